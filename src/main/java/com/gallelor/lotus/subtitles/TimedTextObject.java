/*
 * A TreeMap iterates in key order, so walking the captions yields the earliest start first.
 */
package com.gallelor.lotus.subtitles;

import java.util.TreeMap;

/**
 * A parsed subtitles file: its captions keyed and ordered by start time (milliseconds).
 */
public class TimedTextObject {
    public TreeMap<Integer, Caption> captions = new TreeMap<>();
}
