/*
 * A plain mutable holder whose public fields parsers fill in directly.
 */
package com.gallelor.lotus.subtitles;

/**
 * One subtitle line: shown from timeStart to timeEnd (milliseconds); content is HTML, its lines
 * joined with "<br />".
 */
public class Caption {
    public int timeStart;
    public int timeEnd;
    /**
     * Starts empty rather than null, so FormatSRT can append to it and test it for emptiness
     * without a null check.
     */
    public String content = "";
}
