/*
 * Lists the .m3u playlist files from two folders under the app's external data directory and lets
 * the user open, mark or delete them. getData rebuilds the shared playlists list that FileAdapter
 * shows, so every change ends by calling it: a picked file, a downloaded link or a deletion. A tap
 * is read against the hosting ListChannelActivity's select mode: in select mode it flips a
 * PlaylistStream's check, and otherwise it sends the file's name and absolute path to
 * StreamActivity. Links typed in the dialog are fetched by DownloadTask on the thread pool and
 * reach getData through its callback.
 */
package com.gallelor.lotus.model.stream;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallelor.lotus.ListChannelActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.StreamActivity;
import com.gallelor.lotus.adapter.FileAdapter;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.callback.DownloadFillCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The playlists kept on the device: the .m3u files of the user's folder "Stream" (picked files and
 * typed links) and of the app's folder "Stream_Teatv" (the app's list), where ListChannelActivity
 * and DownloadTask put them. A tap opens a playlist in StreamActivity; in the activity's select
 * mode it marks the playlist, and deleteSelected deletes the marked files.
 */
public class ListChannelFragment extends BaseFragment {
    /**
     * The adapter holds this same list object, so it is filled in place and never replaced;
     * notifyDataSetChanged redraws from it.
     */
    private final ArrayList<PlaylistStream> playlists = new ArrayList<>();
    private FileAdapter adapter;

    public static ListChannelFragment newInstance() {
        return new ListChannelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_channel;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        RecyclerView rcListChannel = view.findViewById(R.id.rcListChannel);
        rcListChannel.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FileAdapter(playlists, requestManager, new FileAdapter.OnClickFile() {
            @Override
            public void onClickItem(int pos) {
                PlaylistStream playlist = playlists.get(pos);
                // Requires the host activity to be a ListChannelActivity; any other host makes
                // this cast throw ClassCastException.
                if (((ListChannelActivity) getActivity()).isSelectMode()) {
                    playlist.setCheck(!playlist.isCheck());
                    adapter.notifyItemChanged(pos);
                } else {
                    Intent intent = new Intent(context, StreamActivity.class);
                    // The name extra is the file name with ".m3u" removed, so "News.m3u" becomes
                    // "News". replace removes every occurrence, not only the one at the end.
                    intent.putExtra("name", playlist.getFiles().getName().replace(".m3u", ""));
                    intent.putExtra("path", playlist.getFiles().getAbsolutePath());
                    startActivity(intent);
                }
            }
        });
        rcListChannel.setAdapter(adapter);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        getData();
    }

    /** Lists the playlists of both folders again, none of them marked. */
    public void getData() {
        // Clearing and re-adding creates new PlaylistStream objects, so every mark is dropped and
        // the selection starts empty again.
        playlists.clear();
        for (String folder : new String[]{"Stream", "Stream_Teatv"}) {
            File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + context.getPackageName() + "/" + folder).listFiles();
            // listFiles returns null when the folder does not exist or cannot be read, and that
            // folder is then skipped.
            if (files == null) continue;
            // File ordering compares path names, so the list keeps the same order between reloads;
            // the user's folder is always listed before the app's.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".m3u")) playlists.add(new PlaylistStream(file));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A file the user picked; its copy is now in the user's folder. */
    public void getDataUser(File file) {
        getData();
    }

    public void refreshData() {
        getData();
    }

    public void deleteSelected() {
        for (PlaylistStream playlist : playlists) {
            if (playlist.isCheck()) playlist.getFiles().delete();
        }
        // Reloads from disk after deleting, so the list shows only the files that remain, none of
        // them marked.
        getData();
    }

    /** Asks for a playlist link and downloads it into the user's folder, named after the link's file. */
    public void showDialogInputLink() {
        final EditText edtLink = new EditText(getActivity());
        edtLink.setHint(R.string.playlist_link_hint);
        new MaterialDialog.Builder(getActivity()).title(getString(R.string.add_from_link)).customView(edtLink, false)
                .positiveText(R.string.add).negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        String link = edtLink.getText().toString().trim();
                        // Takes the text after the last '/' and drops ".m3u", so a link ending in
                        // "/lists/sports.m3u" gives "sports". With no '/', lastIndexOf returns -1
                        // and the whole link becomes the name.
                        String name = link.substring(link.lastIndexOf('/') + 1).replace(".m3u", "");
                        // executeOnExecutor with the thread pool lets this download run alongside
                        // other tasks instead of waiting in AsyncTask's serial queue.
                        new DownloadTask(getActivity(), new DownloadFillCallback() {
                            @Override
                            public void downloadFileSuccess(String path) {
                                getDataUser(new File(path));
                            }

                            @Override
                            public void downloadFileError() {
                                Toast.makeText(context, R.string.playlist_download_error, Toast.LENGTH_SHORT).show();
                            }
                        }, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link, name);
                    }
                }).show();
    }
}
