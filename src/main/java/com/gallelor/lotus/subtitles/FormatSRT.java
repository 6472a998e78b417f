/*
 * Reads an SRT stream line by line into a TimedTextObject and writes one back as SRT text.
 * parseFile keeps one caption open at a time. A time line opens it and text lines are appended to
 * it. A blank line or the next time line closes it through add, which drops empty captions and
 * gives each a unique start key. toFile walks the captions in start order and numbers them from 1.
 */
package com.gallelor.lotus.subtitles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SubRip (.srt): blocks split by blank lines, each an optional number, a line
 * "hh:mm:ss,mmm --> hh:mm:ss,mmm" and the text lines. Blocks without a valid time line are
 * skipped; a file without any caption is a FatalParsingException. type is the file's charset.
 */
public class FormatSRT implements TimedTextFileFormat {
    /**
     * Used with find, so the times may sit among other text on the line. Hours take any number of
     * digits, and the milliseconds may follow a comma or a dot and have one to three digits.
     */
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String type) throws IOException, FatalParsingException {
        TimedTextObject tto = new TimedTextObject();
        // A null or empty type means UTF-8. An unknown charset name makes the reader's constructor
        // throw UnsupportedEncodingException, which is an IOException.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, type == null || type.isEmpty() ? "UTF-8" : type));
        Caption caption = null;
        String line, number = null;
        while ((line = reader.readLine()) != null) {
            // A byte-order mark can lead the first line and would otherwise hide a time line.
            // Trimming also makes whitespace-only lines count as blank.
            line = line.replace("\uFEFF", "").trim();
            Matcher time = TIME.matcher(line);
            if (time.find()) {
                add(tto, caption);
                caption = new Caption();
                caption.timeStart = millis(time, 1);
                caption.timeEnd = millis(time, 5);
                number = null;
            } else if (caption != null && number == null && line.matches("\\d+")) {
                // The next block's number when a time line follows it without a blank line between.
                number = line;
            } else {
                // A held digit line that no time line followed was caption text after all, so it
                // is appended first.
                if (number != null) append(caption, number);
                number = null;
                if (line.isEmpty()) {
                    add(tto, caption);
                    caption = null;
                } else if (caption != null) {
                    append(caption, line);
                }
            }
        }
        // The stream may end right after a held digit line with no closing blank line, so the held
        // text and the open caption are both flushed here.
        if (number != null) append(caption, number);
        add(tto, caption);
        if (tto.captions.isEmpty()) {
            throw new FatalParsingException("No SRT caption in " + fileName);
        }
        return tto;
    }

    private static void append(Caption caption, String line) {
        caption.content = caption.content.isEmpty() ? line : caption.content + "<br />" + line;
    }

    private static int millis(Matcher m, int group) {
        // The millisecond digits are right-padded to three, so 5 becomes 500 and 25 becomes 250.
        // For example, 01:02:03,4 gives ((1*60+2)*60+3)*1000+400 = 3723400. group is 1 for the
        // start time and 5 for the end time.
        String ms = (m.group(group + 3) + "00").substring(0, 3);
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(ms);
    }

    /** Keeps a caption that has text; one starting at the same time as another goes 1 ms later. */
    private static void add(TimedTextObject tto, Caption caption) {
        if (caption == null || caption.content.isEmpty()) return;
        // Two captions that both start at 1000 get keys 1000 and 1001; timeStart itself is left
        // unchanged.
        int key = caption.timeStart;
        while (tto.captions.containsKey(key)) key++;
        tto.captions.put(key, caption);
    }

    @Override
    public Object toFile(TimedTextObject tto) {
        StringBuilder srt = new StringBuilder();
        int index = 1;
        // The TreeMap yields captions in key order, so the written indexes follow start time, not
        // the input's own numbering.
        for (Caption caption : tto.captions.values()) {
            srt.append(index++).append('\n').append(time(caption.timeStart)).append(" --> ")
                    .append(time(caption.timeEnd)).append('\n')
                    .append(caption.content.replace("<br />", "\n")).append("\n\n");
        }
        return srt.toString();
    }

    private static String time(int ms) {
        // Hours are not wrapped: 3723400 gives 01:02:03,400, and more than 99 hours gives a longer
        // hour field.
        return String.format(java.util.Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
