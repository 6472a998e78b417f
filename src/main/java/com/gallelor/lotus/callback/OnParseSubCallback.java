/*
 * Delivers the parsed subtitle data as a TimedTextObject once parsing has succeeded.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.subtitles.TimedTextObject;

public interface OnParseSubCallback {
    void parseSubSuccess(TimedTextObject file) ;
}
