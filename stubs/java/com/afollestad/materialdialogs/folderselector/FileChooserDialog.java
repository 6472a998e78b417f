// Stand-in for Material Dialogs 0.9.x FileChooserDialog (the library is not served for AndroidX): a
// dialog fragment listing the folders and the files of a folder that end with one of the given
// extensions; a folder opens, ".." goes up, and a chosen file goes to the activity's FileCallback.
package com.afollestad.materialdialogs.folderselector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileChooserDialog extends DialogFragment {
    private static final String PATH = "path", EXTENSIONS = "extensions", TAG = "tag";

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> names;

    /** Implemented by the activity that shows the dialog. */
    public interface FileCallback {
        void onFileSelection(FileChooserDialog dialog, File file);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(names);
        // A platform AlertDialog around a ListView, where the library builds its chooser as a
        // MaterialDialog list.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(list)
                .setNegativeButton(android.R.string.cancel, null).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    open(dialog, file);
                } else {
                    FragmentActivity activity = getActivity();
                    dismiss();
                    if (activity instanceof FileCallback) {
                        ((FileCallback) activity).onFileSelection(FileChooserDialog.this, file);
                    }
                }
            }
        });
        open(dialog, new File(requireArguments().getString(PATH)));
        return dialog;
    }

    private void open(AlertDialog dialog, File folder) {
        requireArguments().putString(PATH, folder.getAbsolutePath());
        dialog.setTitle(folder.getAbsolutePath());
        entries.clear();
        entries.addAll(list(folder, requireArguments().getStringArray(EXTENSIONS)));
        names.clear();
        for (File file : entries) names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        if (folder.getParentFile() != null) {
            entries.add(0, folder.getParentFile());
            names.insert("..", 0);
        }
    }

    /** The folders, then the files ending with one of the extensions (all files when none are given), by name. */
    static List<File> list(File folder, String[] extensions) {
        List<File> folders = new ArrayList<>(), files = new ArrayList<>();
        File[] all = folder.listFiles();
        for (File file : all == null ? new File[0] : all) {
            if (file.isDirectory()) {
                folders.add(file);
            } else if (extensions == null) {
                files.add(file);
            } else {
                for (String extension : extensions) {
                    if (file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
                        files.add(file);
                        break;
                    }
                }
            }
        }
        Comparator<File> byName = new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(files, byName);
        folders.addAll(files);
        return folders;
    }

    public FileChooserDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), requireArguments().getString(TAG));
        return this;
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(Context context) {
            args.putString(PATH, "/");
            args.putString(TAG, "FileChooserDialog");
        }

        public Builder initialPath(String path) {
            args.putString(PATH, path);
            return this;
        }

        public Builder extensionsFilter(String... extensions) {
            args.putStringArray(EXTENSIONS, extensions);
            return this;
        }

        public Builder tag(String tag) {
            args.putString(TAG, tag);
            return this;
        }

        public FileChooserDialog build() {
            FileChooserDialog dialog = new FileChooserDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
