/*
 * Pairs a playlist File with a check flag that starts false; the File is fixed at construction and
 * only the flag changes.
 */
package com.gallelor.lotus.model.stream;

import java.io.File;

/**
 * A playlist file in the list of playlists; check marks it as selected.
 */
public class PlaylistStream {
    private File files;
    private boolean check;

    public PlaylistStream(File files) {
        this.files = files;
    }

    public File getFiles() {
        return files;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
