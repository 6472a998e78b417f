/*
 * Extracts a zip archive in the background. Directory entries become directories, every .srt entry
 * is written to sub123.srt in the destination, and other entries are skipped. execute takes the
 * zip path and then the destination directory. onPostExecute reports the written file's absolute
 * path through unzipSuccess, or calls unzipError when extraction failed or no .srt was found.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.OnUnzipCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Holds the output path once any .srt is extracted; left empty, onPostExecute treats the run
     * as an error.
     */
    private String urlSubUnzip = "";
    public OnUnzipCallback onUnzipCallback;

    private void createDir(File dir) {
        if (dir.exists()) return;
        // A failed mkdirs throws a RuntimeException, which doInBackground turns into false.
        if (!dir.mkdirs())
            throw new RuntimeException("Can not create dir " + dir);
    }

    private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                            String outputDir) throws IOException {

        if (entry.isDirectory()) {
            createDir(new File(outputDir, entry.getName()));
            return;
        }
        // Every .srt entry goes to the same file name, dropping any folder in the entry name. With
        // a.srt then b.srt in the archive, only b's text remains.
        if (entry.getName().endsWith(".srt")) {
            File outputFile = new File(outputDir, "sub123.srt");
            if (!outputFile.getParentFile().exists()) {
                createDir(outputFile.getParentFile());
            }
            urlSubUnzip = outputFile.getAbsolutePath();
            BufferedInputStream inputStream = new BufferedInputStream(
                    zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(outputFile));

            try {
                CopyStream(inputStream, outputStream);
            } finally {
                // The output is closed first, which flushes its buffered bytes to the file.
                outputStream.close();
                inputStream.close();
            }
        }
    }

    public void CopyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // A read or write error reaches doInBackground, which reports the unzip as failed.
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks; read returns -1 at the end of the entry.
        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1)
            outputStream.write(buffer, 0, length);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        String zipPath = strings[0];
        String zipDest = strings[1];
        File fileZip = new File(zipPath);
        // try-with-resources closes the ZipFile either way. Any exception stops the whole
        // extraction with false, though files already written stay on disk.
        try (ZipFile zipfile = new ZipFile(fileZip)) {
            for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements(); )
                unzipEntry(zipfile, (ZipEntry) e.nextElement(), zipDest);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            // Success needs both a finished extraction and an extracted .srt path.
            if (!TextUtils.isEmpty(urlSubUnzip)) {
                onUnzipCallback.unzipSuccess(urlSubUnzip);
            } else {
                onUnzipCallback.unzipError();
            }
        } else {
            onUnzipCallback.unzipError();
        }
    }

    public void setOnUnzipCallback(OnUnzipCallback onUnzipCallback) {
        this.onUnzipCallback = onUnzipCallback;
    }
}
