/*
 * A checked exception, so callers of parseFile must handle an unreadable file explicitly.
 */
package com.gallelor.lotus.subtitles;

/**
 * Thrown when a subtitles file cannot be read as its format at all.
 */
public class FatalParsingException extends Exception {
    public FatalParsingException(String message) {
        super(message);
    }
}
