/*
 * Reads an M3U playlist file into channels. filter then copies the matching channels into shown
 * and their names into the list adapter, keeping both in the same order. A tap uses its position
 * to pick from shown, saves that channel as a recent stream and opens the player with its URL.
 * readPlaylist must run before filter, which loadData does by filtering with an empty query.
 */
package com.gallelor.lotus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallelor.lotus.PlayerActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.stream.M3UItem;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The channels of one M3U playlist (arguments "name" and "path"), narrowed by filter(). A tap keeps
 * the channel among the recent streams and plays it in PlayerActivity.
 */
public class StreamFragment extends BaseFragment {
    /**
     * Captures the quoted value of tvg-logo; an #EXTINF line without it gets an empty icon.
     */
    private static final Pattern LOGO = Pattern.compile("tvg-logo=\"([^\"]*)\"");

    private final ArrayList<M3UItem> channels = new ArrayList<>();
    /**
     * Holds the filtered channels in the adapter's order, so list position i is shown.get(i).
     */
    private final ArrayList<M3UItem> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static StreamFragment newInstance() {
        return new StreamFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stream;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ListView lvChannel = view.findViewById(R.id.lvChannel);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        lvChannel.setAdapter(adapter);
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                M3UItem channel = shown.get(i);
                new FilmDatabaseHelper(context).saveStreamRecent(channel, Constants.STREAM_RECENT);
                startActivity(new Intent(context, PlayerActivity.class).putExtra("url", MoviesPreferences.url(channel.getItemUrl())));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        readPlaylist(getArguments().getString("name"), getArguments().getString("path"));
        filter("");
    }

    /** An #EXTINF line (attributes, then the name after the first comma outside quotes) and the URL line after it. */
    private void readPlaylist(String name, String path) {
        channels.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            M3UItem channel = null;
            // A channel is pending between its #EXTINF line and its URL line. Another #EXTINF
            // before a URL replaces the pending one, and comment lines such as #EXTM3U are
            // skipped.
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    int comma = -1;
                    boolean quoted = false;
                    // Commas inside quotes are skipped: in #EXTINF:-1 tvg-logo="a.png"
                    // group-title="News, World",Channel One the comma found is the one before
                    // Channel One, which gives the name "Channel One". With no comma outside
                    // quotes, comma stays -1 and the whole line becomes the name.
                    for (int i = 0; i < line.length() && comma < 0; i++) {
                        if (line.charAt(i) == '"') quoted = !quoted;
                        else if (line.charAt(i) == ',' && !quoted) comma = i;
                    }
                    Matcher logo = LOGO.matcher(line);
                    channel = new M3UItem();
                    channel.setItemName(line.substring(comma + 1).trim());
                    channel.setItemIcon(logo.find() ? logo.group(1) : "");
                    channel.setChanel_name(name);
                    channel.setChanel_path(path);
                } else if (channel != null && !line.isEmpty() && !line.startsWith("#")) {
                    channel.setItemUrl(line);
                    channels.add(channel);
                    channel = null;
                }
            }
        } catch (IOException e) {
            // A read error keeps the channels parsed so far.
            e.printStackTrace();
        }
    }

    /** Shows the channels whose name contains the (lower-case) query. */
    public void filter(String query) {
        shown.clear();
        adapter.clear();
        for (M3UItem channel : channels) {
            // The query is matched as given, so callers pass it in lower case; the empty query
            // matches every name.
            if (channel.getItemName().toLowerCase().contains(query)) {
                shown.add(channel);
                adapter.add(channel.getItemName());
            }
        }
    }
}
