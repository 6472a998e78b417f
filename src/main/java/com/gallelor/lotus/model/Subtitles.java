/*
 * Carries one subtitle search result: whoever builds it sets name, source, country and index,
 * while link_dl and encoding are read back to fetch and decode the file. toString joins source,
 * country and name into the label shown for the row.
 */
package com.gallelor.lotus.model;

/**
 * One subtitle found by a source (Opensubtitles or Subscene); link_dl is where its file is
 * downloaded from.
 */
public class Subtitles {
    private String name;
    private String link_dl;
    private String country_name;
    private String source;
    private String encoding;
    private int indexSub;

    public String getLink_dl() {
        return link_dl;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink_dl(String link_dl) {
        this.link_dl = link_dl;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setIndexSub(int indexSub) {
        this.indexSub = indexSub;
    }

    // The row label: "Opensubtitles - English - Name.srt".
    @Override
    public String toString() {
        // A null field appears as the text "null" in the label, because string concatenation
        // writes null that way.
        return source + " - " + country_name + " - " + name;
    }
}
