/*
 * Callback that hands over a chosen Lang together with its list position.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Lang;

public interface LanguageSelectListener {

    void onLanguageSelected(Lang results, int position);


}
