package com.gallelor.lotus;

import com.gallelor.lotus.base.BaseActivity;

/**
 * The links screen (issue 8 writes it from its binding, its pieces and its callers).
 */
public class LinkActivity extends BaseActivity {

    public interface LinkSelectListener {
        void onLinkSelected(int position, String item);
    }
}
