/*
 * A Runnable that requests a video's URL and reads Content-Length. It stores the raw length,
 * guesses a quality label from the size in MB using one of two threshold tables chosen by type,
 * and sets a readable size. It then posts the Video to the handler. Unlisted status codes or any
 * exception null mVideo, and nothing is posted.
 */
package com.gallelor.lotus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.Video;

import java.net.HttpURLConnection;
import java.net.URL;

public class GetFileSizeTask implements Runnable {
    public final String TAG = GetFileSizeTask.class.getSimpleName();

    Video mVideo;
    Handler handler;
    /**
     * A value of 0 selects the larger thresholds below; any other value selects the smaller ones.
     */
    int type;

    public GetFileSizeTask(Video video, Handler handler, int type) {
        this.handler = handler;
        mVideo = video;
        this.type = type;
    }


    private Video checkVideo(String fileUrl) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            // Asking for identity encoding makes Content-Length the raw byte size rather than a
            // compressed one.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");

            final int responseCode = urlConnection.getResponseCode();

            // Redirect codes and 503 are accepted too, so the size comes from whatever length
            // those responses report.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    final int contentLength = urlConnection.getContentLength();

                    // The raw value is stored even when it is -1.
                    mVideo.setRealSize(contentLength);

                    if (contentLength > 0) {	// If Content-Length is not present it will be -1

                        double fileSizeInBytes = contentLength;

                        double fileSizeInKB = fileSizeInBytes / 1024;

                        double fileSizeInMB = fileSizeInKB / 1024;

                        // The MB value is truncated. For example, 1572864000 bytes gives 1500 MB,
                        // which is 720p when type is 0.
                        int mb = (int) fileSizeInMB;

                        if (type == 0) {
                            // Exact boundary values (500, 900 and 1700 here; 300, 500 and 1000
                            // below) match no branch, so the quality is left as it was.
                            if (mb < 500) {
                                mVideo.setQuality("360p");
                            } else if (mb > 500 && mb < 900) {
                                mVideo.setQuality("480p");
                            } else if (mb > 900 && mb < 1700) {
                                mVideo.setQuality("720p");
                            } else if (mb > 1700) {
                                mVideo.setQuality("1080p");
                            }
                        } else {
                            if (mb < 300) {
                                mVideo.setQuality("360p");
                            } else if (mb > 300 && mb < 500) {
                                mVideo.setQuality("480p");
                            } else if (mb > 500 && mb < 1000) {
                                mVideo.setQuality("720p");
                            } else if (mb > 1000) {
                                mVideo.setQuality("1080p");
                            }
                        }

                        // Sizes under 1 MB truncate to 0 and set no size. Sizes under 1024 MB read
                        // like "734 MB", and larger ones are formatted by Utils.convertFileSize.
                        if (mb > 0 && mVideo != null) {
                            if (mb < 1024) {
                                mVideo.setFileSize(mb + " MB");
                            } else {
                                String fileSize = Utils.convertFileSize(fileSizeInBytes);
                                mVideo.setFileSize(fileSize);
                            }
                        }

                    } else if (mVideo != null) {
                        // Without a usable length, only the label "HQ" is set and no size.
                        mVideo.setQuality("HQ");
                    }

                    break;
                default:
                    // Nulling the field makes run post nothing for this status.
                    this.mVideo = null;
                    break;
            }

            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            this.mVideo = null;
        }

        return mVideo;
    }

    public void run() {
        // The URL is read before checkVideo can null mVideo.
        Video video = checkVideo(mVideo.getUrl());
        if(video != null){
            sendMessage("GetFileSizeTask", video);
        }
    }

    public void sendMessage(String taskId, Video video){
        // The message carries what=1 with taskId as obj, and the Video travels in the Bundle under
        // "video".
        Message msg = handler.obtainMessage( 1, taskId );
        Bundle data = new Bundle();
        data.putParcelable("video", video);
        msg.setData( data );
        // The message is handled on the handler's own thread, not on the thread that ran this
        // task.
        msg.sendToTarget();
    }
}
