package com.gallelor.lotus;

import com.gallelor.lotus.base.BaseActivity;

/**
 * A title's detail screen (issue 4 writes it from its binding and callers).
 */
public class DetailActivityMobile extends BaseActivity {
}
