/*
 * Holds app-wide string keys, ids and numeric codes as static fields, plus small enums. Most of it
 * is plain values with no behaviour. SORT is the only part with logic: it ranks Video objects by
 * their host string so that getListIndex can sort a list in place, lowest rank first.
 */
package com.gallelor.lotus.commons;

import android.text.TextUtils;

import com.gallelor.lotus.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Constants {
    public static final String TIME_ZONE = "time_zone";
    /**
     * TVSHOW and MOVIES use the same values, 1 and 0, as TRAKT_TVSHOW and TRAKT_MOVIE, so an int
     * alone does not tell which set it came from.
     */
    public static final int TVSHOW = 1;
    public static final int MOVIES = 0;

    public static final String ACTION_CAST = "action_cast";
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_GETLINK = "Get link";
    public static final String CATEGORY_GETLINK = "Click detail";
    public static final String CATEGORY_LOGIN_REALDB_SUCCESS = "Login real-debrid";
    /**
     * Unlike the final fields, this and the other non-final static Strings can be reassigned at
     * runtime, and every reader in the process sees the change.
     */
    public static String CONFIG_LITE_MODE = "cf_lite_mode";
    public static String CONFIG_UNT_KEY = "unt_key_10_0_7";
    public static String CONFIG_STA_KEY = "sta_key_10_0_7";
    public static String CONFIG_ZMA_KEY = "zma_key_10_0_7";

    public static final String UPDATE_FORCE = "update_force";
    public static final String UPDATE_CHANGELOG = "update_change_log";
    public static final String UPDATE_LINK_DOWNLOAD = "update_link_download";
    public static final String UPDATE_VERSION_CODE = "update_version_code";

    /**
     * This value differs from the com.gallelor.lotus package that these classes live in.
     */
    public static final String DEFAULT_PACKAGE_NAME = "teavideo.tvplayer.videoallformat";
    public static final String HTTP_CONFIG = "http_config";

    public static final String CONFIG_FULLADS_RATINGAPP = "custom_fullads_ratingapp";
    public static final String CONFIG_FULLADS_TYPE1 = "custom_fullads_type1";
    public static final String CONFIG_FULLADS_ENABLE = "custom_fullads_enable126";
    public static final String CONFIG_FULLADS_VIDEO = "custom_fullads_video";
    public static final String CONFIG_FULLADS_PHOTO = "custom_fullads_photo";
    public static final String CONFIG_FULLADS_TITLEAPP = "custom_fullads_titleapp";
    public static final String CONFIG_FULLADS_ICONAPP = "custom_fullads_iconapp";
    public static final String CONFIG_FULLADS_LINK = "custom_fullads_link";
    public static final String CONFIG_FULLADS_TYPE = "custom_fullads_type";
    public static final String GG_ANALYTICS_KEY = "gg_analytics_keys";

    public static final String HIDE_TITLE_AND_YEAR = "hide_title_and_year";
    public static final String HIDE_EPISODE = "hide_episode";
    public static final String HIDE_SEASON = "hide_season";
    public static final String HIDE_POSTER = "hide_poster";
    public static final String QR_DONATE = "qr_donate";
    public static final String ADDRESS_DONATE = "address_donate";
    public static final String TEXT_DONATE = "text_donate";
    public static final String IMAGE_DRAWER = "image_drawer";

    public static final String AUTO_RUN_SUB = "auto_run_sub";
    public static final String TIME_DELAY_SUBTITLE = "time_delay_subtitle";
    public static final String IS_AUTO_SYNC_WHEN_UPDATE = "auto_sync_when_update";
    public static final String MIXDROP_CONFIG = "mixdrop_config";
    public static final String IS_AUTO_PLAY_NEXT_EPISODE = "auto_play_next_episode";
    public static final String OP_UAG = "op_user_agent";
    public static final String NUMBER_LINK_AUTO_PLAY_NEXT_EPISODE = "number_link_auto_play_next";
    /**
     * This value equals one of the host cases in SORT.getSort, where it ranks SIX, the same as any
     * unknown host.
     */
    public static final String STREAM_MANGO = "streamango";

    /**
     * CARTOON_API ends in a slash while the two other site URLs do not, so paths appended to them
     * need different leading characters.
     */
    public static final String CARTOON_API = "https://api.cartoonhd.biz/";
    public static final String FLIXANITY = "https://flixanity.cc";
    public static final String CARTOONHD = "https://cartoonhd.pw";

    /**
     * Subtitles
     */
    public static final String TOKEN_OPENSUBTITLE_USER = "user_token_opensub";
    public static final String USERNAME_OPENSUBTITLE = "username_opensubtitle";
    public static final String PASSWORD_OPENSUBTITLE = "password_opensubtitle";
    public static final String TOKEN_OPENSUB_DEFAULT = "token_user_default";
    public static final String CONTENT_NOT_SUPPORT_AUDIO = "content_not_support_audio";
    public static final String LINK_NOT_SUPPORT_AUDIO = "link_not_audio";
    public static final String PACKAGE_NOT_SUPPORT_AUDIO = "package_not_support_audio";

    public static final String SUBSCENE = "Subscene";
    public static final String OPENSUBTITLE = "Opensubtitles";

    public static final String SCRET_KEY = "YOUR_SECRET_KEY";

    public static final String SEARCH_TAG = "search";
    public static final String FILTER_TAG = "filter_tag";
    public static final String SORT_TAG = "sort_tag";

    /**
     * The image base URLs differ in their trailing slash: PROFILE_DEFAULT and IMAGE_LINK_DEFAULT
     * end with one and the others do not, so a joined path must match the base it is added to.
     */
    public static final String POSTER_DEFAULT = "http://image.tmdb.org/t/p/w342";
    public static final String PROFILE_DEFAULT = "http://image.tmdb.org/t/p/w185/";
    public static final String COVER_DEFAULT = "http://image.tmdb.org/t/p/w780";
    public static final String COVER_ORIGINAL = "http://image.tmdb.org/t/p/original";

    /**
     * Packaged Name
     */
    public static final String IAB_BIND_PACKAGE = "com.appcoins.wallet";
    public static final String IAB_BIND_ACTION = "com.appcoins.wallet.iab.action.BIND";
    public static final String IAB_UPDATE_ACTION = "";

    public static final String IAB_KEY = "YOUR_IAB_PUBLIC_KEY";
    public static final String IAB_WALLET_ADDR = "YOUR_WALLET_ADDRESS";

    public static String AMZ_APP_KEY = "YOUR_AMZ_APP_KEY";

    public static final String FB_INSTREAM = "YOUR_FB_INSTREAM_PLACEMENT_ID";

    public static final String HEYZAP_PB_ID = "YOUR_HEYZAP_PUBLISHER_ID";
    public static final String INTER_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String NATIVE_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static final String API_KEY = "YOUR_API_KEY";
    public static final String TMAK = "YOUR_TMAK_KEY";
    public static String KEYPRIMEWIRE = "YOUR_PRIMEWIRE_KEY";

    /**
     * The value ends at a query parameter's equals sign, so appending the search text completes
     * the request URL.
     */
    public static final String URL_SEARCH_ANIME = "https://kitsu.io/api/edge/anime?filter[text]=";
    public static String STAKEY = "YOUR_STA_APP_ID";
    public static String UNTKEY = "YOUR_UNT_GAME_ID";
    public static final String ALLUCKEY = "alluckeyteatv";
    public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    public static final String MEDIA_POSTER_SIZE = "media_poster_size";
    public static final String IMAGE_LINK_DEFAULT = "http://image.tmdb.org/t/p/w780/";
    public static final String ATMBPLAID = "YOUR_ATMBPLA_ID";
    public static final String SITE_COOKIE = "site_cookie";
    public static final String OPENLOAD_DOMAIN = "openload_domain";
    public static final String OPENLOAD = "openload";
    public static final String STREAM_RECENT = "stream_recent";
    public static final String CAPTCHA_COOKIE = "captcha_cookie_test";
    public static final String STREAM_FAVORITE = "stream_favorite";
    public static final String APIKEY_LOGIN_PREMIUMIZE = "apikey_login_premiumize";
    public static final String ACTION_REFRESH_RECENT = "com.gallelor.lotus.REFRESH_RECENT";
    public static final String ENABLE_FORCE_PLAYER = "is_force_tplayer";
    public static String COUNTRY_CODE_ALPHA2_TWO = "country_code_alpha2_two";
    public static String COUNTRY_CODE_ALPHA3_TWO = "country_code_alpha3_two";
    public static String COUNTRY_NAME_TWO = "country_name_two";
    public static final String ONLY_SHOW_REAL_DEBRID = "only_show_real_debrid";
    public static String INDEX_LANGUAGE_TWO = "teatv_index_language_two";
    public static final String TMDB_KEY = "tmdb_key_save";
    public static String ENABLE_ADS_ALV = "enable_ads_a";
    public static String ENABLE_ADS_ZMA = "enable_ads_z";
    public static String ENABLE_ADS_STA = "enable_ads_s";
    public static String ENABLE_ADS_UNT = "enable_ads_u";
    public static final String CONTINUE_ACTION_INDEX = "continue_action_index";
    public static String IRS_FULL = "fullvideo";
    public static String IRS_BANNER = "banner";
    public static String IRS_KEY = "YOUR_IRS_APP_KEY";
    public static String IS_BANNER_AUTO = "is_banner_auto_config";
    public static final String TPLAYER_VERSION_BUILD = "tplayer_version_build";
    // trakt
    public static final int TRAKT_MOVIE = 0;
    /**
     * The TRAKT_ codes run 0 to 3 in the order movie, show, season, episode.
     */
    public static final int TRAKT_TVSHOW = 1;
    public static final int TRAKT_SEASON = 2;
    public static final int TRAKT_EPISODE = 3;
    /**
     * The TAB_ values run 0 to 4 with no gaps, so they can double as positions in a five-entry
     * list.
     */
    public static final int TAB_DISCOVER = 0;
    public static final int TAB_MOVIES = 1;
    public static final int TAB_TVSHOW = 2;
    public static final int TAB_HDRELEASE = 3;
    public static final int TAB_WATCHLIST = 4;

    public enum Action {
        REFRESH_RECENT
    }

    public enum TYPE {
        RECENT, FAVORITE,
    }

    /**
     * Declaration order is the ranking. getOrigin returns the ordinal, so FIRST is 0 and SIX is 5,
     * and reordering these constants changes how lists sort.
     */
    public enum SORT {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH,
        SIX;

        /**
         * Sorts the caller's list in place, ascending by host rank. Collections.sort is stable, so
         * videos with equal rank keep their relative order. Example: hosts "cdn", "Direct" and ""
         * rank 2, 0 and 3, and end up ordered "Direct", "cdn", "".
         */
        public static void getListIndex(ArrayList<Video> list) {
            Collections.sort(list, new Comparator<Video>() {
                @Override
                public int compare(Video o1, Video o2) {
                    // Equivalent to Integer.compare on the two ranks; the result is always -1, 0
                    // or 1.
                    if (getOrigin(o1.getHost()) > getOrigin(o2.getHost())) {
                        return 1;
                    } else if (getOrigin(o1.getHost()) < getOrigin(o2.getHost())) {
                        return -1;
                    }
                    return 0;
                }
            });
        }

        /**
         * Maps a host string to a rank from 0 to 5 through getSort. Null or empty gives 3, and any
         * unlisted host gives 5.
         */
        public static int getOrigin(String type) {
            return getSort(type).ordinal();
        }

        private static SORT getSort(String type) {
            // TextUtils.isEmpty is true for null as well as for an empty string, so a missing host
            // never reaches toLowerCase.
            if (!TextUtils.isEmpty(type)) {
                // Lowercasing first makes the match case-insensitive, so "Direct" and "DIRECT"
                // both rank FIRST.
                switch (type.toLowerCase()) {
                    // Two different hosts share FIRST, so among them the original list order
                    // decides.
                    case "googledrive":
                        return FIRST;
                    case "direct":
                        return FIRST;
                    case "googlevideo":
                        return SECOND;
                    case "cdn":
                        return THIRD;
                    case "rapidvideo":
                        return FOURTH;
                    case "putload":
                        return FIFTH;
                    case "streamango":
                        return SIX;
                    case "SD":
                        return SIX;
                    // Every unlisted host falls into SIX, the lowest priority, together with the
                    // last named hosts.
                    default:
                        return SIX;
                }
            }
            // Reached only for null or empty input. Such videos get rank 3, shared with the host
            // mapped to FOURTH, and so sort ahead of FIFTH, SIX and all unknown hosts.
            return FOURTH;
        }
    }


}
