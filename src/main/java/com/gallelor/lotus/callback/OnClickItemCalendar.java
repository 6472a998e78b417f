/*
 * Click listener that passes the clicked Calendar object along with its list position.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Calendar;

public interface OnClickItemCalendar {
    void onClickItemCalendar(Calendar results, int position);

}
