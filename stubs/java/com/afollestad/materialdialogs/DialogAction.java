// Stand-in for Material Dialogs' DialogAction (the library is not served): names a dialog button.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
