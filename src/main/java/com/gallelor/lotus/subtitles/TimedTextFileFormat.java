/*
 * Defines how a subtitle format parses an input stream into a TimedTextObject and renders a
 * TimedTextObject back into that format's output.
 */
package com.gallelor.lotus.subtitles;

import java.io.IOException;
import java.io.InputStream;

/**
 * This interface represents a subtitles file format object,
 * and offers methods to read or write these files.
 */
public interface TimedTextFileFormat {
    /**
     * Parses a subtitles file and returns a <code>TimedTextObject</code> having all
     * the information about the subtitles.
     *
     * @param fileName Name of the file
     * @param is       The input stream of the file to be parsed
     * @return TimedTextObject that has all the subtitles
     * @throws IOException            Something went wrong reading files
     * @throws FatalParsingException  Something went wrong while parsing
     */
    TimedTextObject parseFile(String fileName, InputStream is, String type) throws IOException,
            FatalParsingException;

    /**
     * The return type is Object, so each implementation decides what its rendered output is, and
     * callers must know which type their format returns.
     */
    Object toFile(TimedTextObject tto);

}
