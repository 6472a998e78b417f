// Stand-in for Material Dialogs' DialogAction (the library is not served for AndroidX): names a
// dialog button.
package com.afollestad.materialdialogs;

/**
 * Has no NEUTRAL, which the library's DialogAction also has.
 */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
