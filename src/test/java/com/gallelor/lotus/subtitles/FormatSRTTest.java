/*
 * Turns SRT text into bytes in a chosen charset, parses it with FormatSRT, and checks the
 * resulting times in milliseconds, the joined lines and the dropped blocks, and that a file with
 * no caption is rejected.
 */
package com.gallelor.lotus.subtitles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

public class FormatSRTTest {
    private static TimedTextObject parse(String srt, String charset) throws Exception {
        return new FormatSRT().parseFile("t.srt", new ByteArrayInputStream(srt.getBytes(Charset.forName(charset))), charset);
    }

    @Test
    public void readsTimesLinesAndCharsetOfEachBlock() throws Exception {
        TimedTextObject tto = parse("\uFEFF1\r\n01:02:03,004 --> 01:02:04.5\r\nCaf\u00e9 <i>one</i>\r\ntwo\r\n\r\n"
                + "2\r\nno time here\r\nlost\r\n\r\n3\r\n00:00:01,000 --> 00:00:02,000\r\nearly\r\n"
                + "4\r\n00:00:01,000 --> 00:00:03,000\r\nsame start\r\n", "windows-1252");
        // 01:02:03,004 gives 3600000 + 120000 + 3000 + 4 = 3723004; block 4 repeats start 1000 and
        // is kept at 1001, and the keys come back in ascending order.
        assertArrayEquals(new Integer[]{1000, 1001, 3723004}, tto.captions.keySet().toArray());
        Caption first = tto.captions.get(3723004);
        // In the end time 01:02:04.5, the single digit after the dot counts as 500 ms.
        assertEquals(3724500, first.timeEnd);
        assertEquals("Caf\u00e9 <i>one</i><br />two", first.content);
        assertEquals("early", tto.captions.get(1000).content);
        assertEquals(3000, tto.captions.get(1001).timeEnd);
    }

    @Test(expected = FatalParsingException.class)
    public void aFileWithoutCaptionsIsFatal() throws Exception {
        parse("1\nno time\ntext\n", "UTF-8");
    }
}
