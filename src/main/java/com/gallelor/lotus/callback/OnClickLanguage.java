package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Lang;

public interface OnClickLanguage {

    void onClickLanguage(Lang results, int position);


}
