/*
 * Turns either bookmarked WatchList entries or Recent entries into fixed-width grid cells with
 * poster, title, year and a selection check mark. Which list is shown is decided by the type given
 * to setType: getCount and getView both branch on it, so the type and the matching list setter
 * must be set before the grid asks for cells. The poster-hiding and title-hiding preferences are
 * read from TinDB once, in the constructor. The cell width comes from setWidth and is applied only
 * when a new cell is inflated.
 */
package com.gallelor.lotus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.R;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.WatchList;

import java.util.ArrayList;

public class BookmarkAdapter extends ArrayAdapter<Movies> {
    private Context context;
    private final LayoutInflater layoutInflater;
    private RequestManager requestManager;
    private ArrayList<WatchList> bookmarks;
    /**
     * Zero until setWidth is called, and read only when a cell is first inflated, so a later
     * change does not resize cells being reused.
     */
    private int width;
    private int layout;
    private ArrayList<Recent> recents;
    /**
     * Null until setType is called; any value other than FAVORITE, null included, selects the
     * Recent list.
     */
    private Constants.TYPE type;
    private boolean isHidePoster, isHideTitle;


    public BookmarkAdapter(Context context, RequestManager requestManager, int width) {
        super(context, 0);
        this.requestManager = requestManager;
        this.context = context;

        // Both flags are read once here, so changing the preferences later has no effect on this
        // adapter instance.
        TinDB tinDB = new TinDB(context);
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = R.layout.item_watchlist_new;
        isHidePoster = tinDB.getBooleanWithDefaultValue("hide_poster", false);
        isHideTitle = tinDB.getBooleanWithDefaultValue("hide_title_and_year", false);
    }

    @Override
    public int getCount() {
        // FAVORITE counts the bookmarks; every other type counts the recents, and a list not yet
        // set counts as 0 rows.
        if (type == Constants.TYPE.FAVORITE) {
            return bookmarks != null ? bookmarks.size() : 0;
        } else {
            return recents != null ? recents.size() : 0;
        }
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(layout, parent, false);
            // The width is set only on freshly inflated cells; a reused cell keeps the width it
            // was inflated with.
            convertView.getLayoutParams().width = width;
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == Constants.TYPE.FAVORITE) {
            WatchList watchList = bookmarks.get(position);
            String thumb = watchList.getMovieThumb();
            // A relative poster path is prefixed with the image base, so "abc.jpg" becomes the
            // base followed by "abc.jpg"; empty values and full http(s) URLs pass through
            // unchanged.
            if (!TextUtils.isEmpty(thumb) && !thumb.startsWith("http")) {
                thumb = "http://image.tmdb.org/t/p/w780/" + watchList.getMovieThumb();
            }
            // With posters hidden, the placeholder drawable is loaded in place of the poster, so a
            // reused cell does not keep a previous poster.
            if (isHidePoster) {
                requestManager
                        .load(R.drawable.place_holder_film)
                        .into(holder.imgThumb);
            } else {
                Utils.loadImage(requestManager, context, thumb, holder.imgThumb);
            }
            // The plain name is written first; the season and episode branches below overwrite it
            // with a prefixed form.
            if (!isHideTitle)
                holder.tvName.setText(watchList.getMovieName());
            if (watchList.getTrakt_type() == Constants.TRAKT_SEASON) {
                String seasonNumber = "Specials";
                // Season 0 is shown as "Specials"; seasons below 10 are zero-padded, so season 3
                // of "Show" reads "03 Show".
                if (watchList.getSeason_number() != 0) {
                    if (watchList.getSeason_number() < 10) {
                        seasonNumber = "0" + watchList.getSeason_number();
                    } else {
                        seasonNumber = String.valueOf(watchList.getSeason_number());
                    }
                }
                if (!isHideTitle)
                    holder.tvName.setText(seasonNumber + " " + watchList.getMovieName());
            } else if (watchList.getTrakt_type() == Constants.TRAKT_EPISODE) {
                String seasonNumber = "Specials";
                if (watchList.getSeason_number() != 0) {
                    if (watchList.getSeason_number() < 10) {
                        seasonNumber = "0" + watchList.getSeason_number();
                    } else {
                        seasonNumber = String.valueOf(watchList.getSeason_number());
                    }
                }
                // The episode number is always padded to two digits, so season 2 episode 5 reads
                // "02x05 Show" and season 0 episode 12 reads "Specialsx12 Show".
                String epNumber = "";
                if (watchList.getEpisode_number() < 10) {
                    epNumber = "0" + watchList.getEpisode_number();
                } else {
                    epNumber = String.valueOf(watchList.getEpisode_number());
                }
                if (!isHideTitle)
                    holder.tvName.setText(seasonNumber + "x" + epNumber + " " + watchList.getMovieName());
            } else if (watchList.getTrakt_type() == Constants.TRAKT_TVSHOW) {
                if (!isHideTitle)
                    holder.tvName.setText(watchList.getMovieName());
            } else if (watchList.getTrakt_type() == Constants.TRAKT_MOVIE) {
                if (!isHideTitle)
                    holder.tvName.setText(watchList.getMovieName());
            }

            // Both branches set the visibility, so a reused cell never keeps the previous item's
            // check mark.
            if (watchList.isSelected()) {
                holder.imgCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imgCheck.setVisibility(View.GONE);
            }
            // A ranged year such as "2010-2015" shows only "2010". An empty year clears the year
            // text, so a recycled cell does not show another bookmark's.
            if (!TextUtils.isEmpty(watchList.getMovieYear())) {
                if (watchList.getMovieYear().contains("-")) {
                    if (!isHideTitle)
                        holder.tvTime.setText(watchList.getMovieYear().split("-")[0]);
                } else {
                    if (!isHideTitle)
                        holder.tvTime.setText(watchList.getMovieYear());
                }
            } else if (!isHideTitle) {
                holder.tvTime.setText("");
            }
        } else {
            // Recent items use the same poster-path rule but show only the name, with no season
            // prefix and no year.
            Recent recent = recents.get(position);
            String url = recent.getThumbnail();
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://image.tmdb.org/t/p/w780/" + recent.getThumbnail();
            }
            if (isHidePoster) {
                requestManager
                        .load(R.drawable.place_holder_film)
                        .into(holder.imgThumb);
            } else {
                Utils.loadImage(requestManager, context, url, holder.imgThumb);
            }
            if (!isHideTitle)
                holder.tvName.setText(recent.getName());
            if (recent.isSelected()) {
                holder.imgCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imgCheck.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the four child views in the cell's tag, so findViewById runs once per inflated cell.
     */
    static class ViewHolder {
        private ImageView imgThumb, imgCheck;
        private TextView tvName, tvTime;

        public ViewHolder(View view) {
            imgThumb = view.findViewById(R.id.imgThumb);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvYear);
            imgCheck = view.findViewById(R.id.imgCheck);
        }
    }

    public void setBookmarks(ArrayList<WatchList> wl) {
        bookmarks = wl;
    }

    public void setRecents(ArrayList<Recent> recents) {
        this.recents = recents;
    }

    public void setType(Constants.TYPE type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
