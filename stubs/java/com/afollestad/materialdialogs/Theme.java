// Stand-in for Material Dialogs' Theme (the library is not served for AndroidX): the dialog's light
// or dark look.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
