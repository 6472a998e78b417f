/*
 * Int codes for a download's state; these fields are mutable statics rather than constants.
 */
package com.gallelor.lotus.commons;

public class DownloadState {
    public static int NEW = 0;
    public static int DOWNLOADING = 1;
    public static int COMPLETE = 2;
    public static int ERROR = 3;
    public static int PAUSE = 4;
}
