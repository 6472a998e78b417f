/*
 * Keeps app settings and session values in Hawk's key-value store and reads them back with
 * defaults. Callers reach the one AppPreferences through getInstance. The object has no fields of
 * its own, so all shared state lives in Hawk under the string keys declared below, and every later
 * read of a key sees what any caller last wrote there. Each setter writes one key with Hawk.put,
 * and each getter reads the same key with Hawk.get and a fallback, catching any exception and
 * returning that fallback instead. A setter stays paired with its getter only while both use the
 * identical key string.
 */
package com.gallelor.lotus.settings;

import android.text.TextUtils;

import com.gallelor.lotus.TeaMovieApplication;

import com.orhanobut.hawk.Hawk;

/**
 * Singleton holding every app setting under a fixed string key. Each getter passes a fallback
 * value to Hawk.get and returns that same fallback if the read throws, so callers never see an
 * exception from a read.
 */
public class AppPreferences {

    /**
     * Key strings under which Hawk stores each setting. A value can only be reached through its
     * exact string, so editing one leaves the old entry stored but unread, and the matching getter
     * returns its default. Many setters repeat the string as a literal instead of naming the
     * constant, so a change here must also be made at those literals.
     */
    private static final String languageSetting = "abcdef2";
    private static final String languageName = "abcdef3";
    private static final String splashEnabled = "abcdef4";
    private static final String refreshInterval = "abcdef5";
    /**
     * This key has a prefix the others lack; setThemeColor and getThemeColor both use it exactly
     * as written.
     */
    private static final String themeColor = "teatv_abcdef24";
    private static final String tutorialShown = "abcdef25";
    private static final String downloadPath = "abcdef26";
    private static final String legacyKey = "abcdef27";
    private static final String onboardingComplete = "abcdef28";
    private static final String analyticsEnabled = "abcdef29";
    private static final String vpnWarningShown = "abcdef30";
    private static final String seasonIndex = "abcdef31";
    private static final String downloadCount = "abcdef33";
    private static final String wifiOnlyDownloads = "abcdef35";
    private static final String searchQuery = "abcdef36";
    private static final String apiSecret = "abcdef37";
    private static final String primaryServerUrl = "abcdef38";
    private static final String baseWebUrl = "abcdef39";
    /**
     * setApiBaseUrl and getApiBaseUrl both use this string exactly as written.
     */
    private static final String apiBaseUrl = "abcef63";
    private static final String rememberLogin = "abcdef41";
    private static final String lastAccountId = "abcdef42";
    private static final String accountName = "abcdef43";
    private static final String accountToken = "abcdef44";
    private static final String selectedTab = "abcdef45";
    private static final String selectedEpisode = "abcdef46";
    private static final String autoPlayEnabled = "abcdef49";
    private static final String profileId = "abcdef50";
    private static final String userEmail = "abcdef51";
    private static final String userToken = "abcdef52";
    private static final String sessionCookie = "abcdef53";
    private static final String deviceId = "abcdef54";
    private static final String posterColumns = "abcdef55";
    private static final String lastPosition = "abcdef56";
    private static final String darkModeEnabled = "abcdef57";
    private static final String platformName = "abcdef58";
    private static final String lastSearchQuery = "abcdef59";
    private static final String retryCount = "abcdef60";
    private static final String subtitlesEnabled = "abcdef61";
    private static final String displayLanguage = "abcdef62";
    private static final String hdStreamingEnabled = "abcdef64";
    private static final String autoUpdateEnabled = "abcdef65";
    private static final String lastMovieTitle = "abcdef67";
    private static final String lastShowTitle = "abcdef68";
    private static final String notifyOnNew = "abcdef69";
    private static final String offlineModeEnabled = "abcdef70";
    private static final String castEnabled = "abcdef72";
    private static final String cacheDirectory = "abcdef74";
    private static final String lastSourceUrl = "abcdef75";
    private static final String watchHistory = "abcdef76";
    private static final String playerPackage = "abcdef77";
    /**
     * Created lazily by getInstance; it holds no data of its own, so its only role is to give
     * callers one access point.
     */
    private static AppPreferences instance = null;
    private static final String lastEpisodeId = "abcdef78";
    private static final String sessionCount = "abcdef1";
    private static final String lastPlayedId = "abcdef79";
    private static final String privacyAccepted = "abcdef80";
    /**
     * setVersionCode and getVersionCode both use this exact string, as setLastSyncToken and
     * getLastSyncToken do with lastSyncToken.
     */
    private static final String versionCode = "adcdef81";
    private static final String lastCacheKey = "abcdef82";
    private static final String lastReferrer = "abcdef83";
    private static final String lastSyncToken = "adcdef84";
    private static final String subtitleLanguage = "abcdef85";
    /**
     * The last four keys are public, so code outside this class can address the same Hawk entries
     * by name and will share values with the methods here.
     */
    public static final String lastStreamUrl = "abcdef86";
    public static final String lastTrailerUrl = "abcdef87";
    public static final String parentalControlEnabled = "abcdef88";
    public static final String adultFilterEnabled = "abcdef89";

    public static AppPreferences getInstance() {
        // The first call creates the object and each later call returns that same one; since all
        // data lives in Hawk, any instance would read and write the same values.
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Overwrites the previous value under the key, which getTrailerUrl returns afterwards.
     */
    public void setTrailerUrl(String url) {
        Hawk.put(lastTrailerUrl, url);
    }

    /**
     * Overwrites the stream URL entry; because lastStreamUrl is public, other code may read this
     * same entry directly.
     */
    public void setStreamUrl(String url) {
        Hawk.put(lastStreamUrl, url);
    }

    public String getTrailerUrl() {
        // Hawk.get returns its second argument when nothing is stored under the key, so on a fresh
        // install this yields an empty string.
        try {
            return Hawk.get(lastTrailerUrl, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getStreamUrl() {
        try {
            return Hawk.get(lastStreamUrl, "");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Empty until setLastReferrer stores a value.
     */
    public String getLastReferrer() {
        try {
            return Hawk.get(lastReferrer, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getPlayerPackage() {
        try {
            // Falls back to a fixed package name until setPlayerPackage stores another.
            return Hawk.get(playerPackage, "teavideo.tvplayer.videoallformat");
        } catch (Exception unused) {
            return "teavideo.tvplayer.videoallformat";
        }
    }

    public void setPlayerPackage(String packageName) {
        // Writes the literal that equals the playerPackage constant, which is the key
        // getPlayerPackage reads.
        Hawk.put("abcdef77", packageName);
    }

    public void setLanguageSetting(String languageCode) {
        Hawk.put("abcdef2", languageCode);
    }

    public void setLanguageName(String name) {
        Hawk.put("abcdef3", name);
    }

    /**
     * The interval is saved as a String; getRefreshInterval parses it back to an int, so a value
     * that is not a base-10 integer is read back as 60.
     */
    public void setRefreshInterval(String interval) {
        Hawk.put("abcdef5", interval);
    }

    public void setDownloadPath(String path) {
        Hawk.put("abcdef26", path);
    }

    public void setAutoUpdateEnabled(boolean enabled) {
        Hawk.put("abcdef65", enabled);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        Hawk.put("abcdef49", enabled);
    }

    /**
     * Stored as an Integer; getSelectedTab returns 1 until this is first called.
     */
    public void setSelectedTab(int tab) {
        Hawk.put("abcdef45", tab);
    }

    public void setSelectedEpisode(String episode) {
        Hawk.put("abcdef46", episode);
    }

    public void setSplashEnabled(boolean enabled) {
        Hawk.put("abcdef4", enabled);
    }

    public void setOnboardingComplete(boolean complete) {
        Hawk.put("abcdef28", complete);
    }

    public void setVpnWarningShown(boolean shown) {
        Hawk.put("abcdef30", shown);
    }

    public void setWifiOnlyDownloads(boolean wifiOnly) {
        Hawk.put("abcdef35", wifiOnly);
    }

    /**
     * Stored as an Integer under the prefixed key; getThemeColor returns 23 until a value is set.
     */
    public void setThemeColor(int color) {
        Hawk.put("teatv_abcdef24", color);
    }

    public void setTutorialShown(boolean shown) {
        Hawk.put("abcdef25", shown);
    }

    public void setProfileId(String id) {
        Hawk.put("abcdef50", id);
    }

    public void setUserEmail(String email) {
        Hawk.put("abcdef51", email);
    }

    public void setUserToken(String token) {
        Hawk.put("abcdef52", token);
    }

    public void setSessionCookie(String cookie) {
        Hawk.put("abcdef53", cookie);
    }

    public void setDeviceId(String id) {
        Hawk.put("abcdef54", id);
    }

    /**
     * Stored as an Integer under posterColumns; this single entry covers both orientations.
     */
    public void setPosterColumns(int columns) {
        Hawk.put("abcdef55", columns);
    }

    public void setLastPosition(int position) {
        Hawk.put("abcdef56", position);
    }

    public void setDarkModeEnabled(boolean enabled) {
        Hawk.put("abcdef57", enabled);
    }

    /**
     * isAnalyticsEnabled returns false until this stores true.
     */
    public void setAnalyticsEnabled(boolean enabled) {
        Hawk.put("abcdef29", enabled);
    }

    public void setPlatformName(String name) {
        Hawk.put("abcdef58", name);
    }

    public void setLastSearchQuery(String query) {
        Hawk.put("abcdef59", query);
    }

    public void setRetryCount(int count) {
        Hawk.put("abcdef60", count);
    }

    public void setSubtitlesEnabled(boolean enabled) {
        Hawk.put("abcdef61", enabled);
    }

    public void setDisplayLanguage(String language) {
        Hawk.put("abcdef62", language);
    }

    public void setApiBaseUrl(String url) {
        // The literal matches the apiBaseUrl constant that getApiBaseUrl reads.
        Hawk.put("abcef63", url);
    }

    public void setHdStreamingEnabled(boolean enabled) {
        Hawk.put("abcdef64", enabled);
    }

    public void setLastMovieTitle(String title) {
        Hawk.put("abcdef67", title);
    }

    public void setLastShowTitle(String title) {
        Hawk.put("abcdef68", title);
    }

    public void setCastEnabled(boolean enabled) {
        Hawk.put("abcdef72", enabled);
    }

    public void setOfflineModeEnabled(boolean enabled) {
        Hawk.put("abcdef70", enabled);
    }

    public void setLastEpisodeId(String id) {
        Hawk.put("abcdef78", id);
    }

    public void setLastPlayedId(String id) {
        Hawk.put("abcdef79", id);
    }

    public void setNotifyOnNew(boolean notify) {
        Hawk.put("abcdef69", notify);
    }

    public void setPrivacyAccepted(boolean accepted) {
        Hawk.put("abcdef80", accepted);
    }

    public void setParentalControlEnabled(boolean enabled) {
        Hawk.put("abcdef88", enabled);
    }

    // An empty value or "0" turns the filter off, anything else turns it on
    public void setAdultFilterEnabled(String value) {
        // TextUtils.isEmpty also returns true for null, so null behaves like an empty string. The
        // comparison with "0" is exact, so " 0" or "00" turn the filter on. For example, "1"
        // stores true and "0" stores false.
        if (TextUtils.isEmpty(value) || value.equals("0")) {
            Hawk.put("abcdef89", false);
        } else {
            Hawk.put("abcdef89", true);
        }
    }

    /**
     * Written as an Integer; getVersionCode returns 0 until then.
     */
    public void setVersionCode(int code) {
        Hawk.put("adcdef81", code);
    }

    public void setSessionCount(int count) {
        Hawk.put("abcdef1", count);
    }

    public void setLastCacheKey(String cacheKey) {
        Hawk.put("abcdef82", cacheKey);
    }

    public void setCacheDirectory(String directory) {
        Hawk.put("abcdef74", directory);
    }

    public void setLastSourceUrl(String url) {
        Hawk.put("abcdef75", url);
    }

    public void setLastReferrer(String referrer) {
        Hawk.put("abcdef83", referrer);
    }

    public void setLastSyncToken(String token) {
        Hawk.put("adcdef84", token);
    }

    public void setSubtitleLanguage(String language) {
        Hawk.put("abcdef85", language);
    }

    public void setWatchHistory(String history) {
        Hawk.put("abcdef76", history);
    }

    public void setSearchQuery(String query) {
        Hawk.put("abcdef36", query);
    }

    public void setAccountName(String name) {
        Hawk.put("abcdef43", name);
    }

    public void setAccountToken(String token) {
        Hawk.put("abcdef44", token);
    }

    public void setLastAccountId(String id) {
        Hawk.put("abcdef42", id);
    }

    public void setRememberLogin(boolean remember) {
        Hawk.put("abcdef41", remember);
    }

    public void setBaseWebUrl(String url) {
        Hawk.put("abcdef39", url);
    }

    public void setPrimaryServerUrl(String url) {
        Hawk.put("abcdef38", url);
    }

    public void setApiSecret(String secret) {
        Hawk.put("abcdef37", secret);
    }

    /**
     * The season index is kept as a String, not an int; getSeasonIndex returns "0" when none is
     * stored.
     */
    public void setSeasonIndex(String index) {
        Hawk.put("abcdef31", index);
    }

    public void setDownloadCount(int count) {
        Hawk.put("abcdef33", count);
    }

    public void setTmdbKey(String tmdbKey) {
        // This key is written as a literal with no matching constant; getTmdbKey reads the same
        // literal.
        Hawk.put("tmdb_key_save", tmdbKey);
    }

    public String getUserEmail() {
        try {
            return Hawk.get(userEmail, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getUserToken() {
        try {
            return Hawk.get(userToken, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getSessionCookie() {
        try {
            return Hawk.get(sessionCookie, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getLanguageSetting() {
        try {
            // The fallback language code "en" matches the "English" fallback of getLanguageName,
            // so the two agree before either setter runs.
            return Hawk.get("abcdef2", "en");
        } catch (Exception unused) {
            return "en";
        }
    }

    public String getLanguageName() {
        try {
            return Hawk.get("abcdef3", "English");
        } catch (Exception unused) {
            return "English";
        }
    }

    public String getWatchHistory() {
        try {
            return Hawk.get(watchHistory, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public int getVersionCode() {
        try {
            return Hawk.get(versionCode, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    public String getLastSyncToken() {
        try {
            return Hawk.get(lastSyncToken, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getLastCacheKey() {
        try {
            return Hawk.get(lastCacheKey, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getSeasonIndex() {
        try {
            // Returned as a String, so callers that need a number must parse it; the fallback "0"
            // parses to 0.
            return Hawk.get(seasonIndex, "0");
        } catch (Exception unused) {
            return "0";
        }
    }

    public String getSelectedEpisode() {
        try {
            // Same String-with-"0"-fallback shape as getSeasonIndex; the value comes from
            // setSelectedEpisode.
            return Hawk.get(selectedEpisode, "0");
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * Reads the key written by setLastAccountId, not a separate account-id entry.
     */
    public String getAccountId() {
        try {
            return Hawk.get(lastAccountId, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getAccountName() {
        try {
            return Hawk.get(accountName, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getAccountToken() {
        try {
            return Hawk.get(accountToken, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getProfileId() {
        try {
            return Hawk.get(profileId, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getSubtitleLanguage() {
        try {
            return Hawk.get(subtitleLanguage, "eng");
        } catch (Exception unused) {
            return "eng";
        }
    }

    public String getLastSearchQuery() {
        try {
            return Hawk.get(lastSearchQuery, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getDisplayLanguage() {
        try {
            // The fallback "aa" differs from the "en" of getLanguageSetting; the two methods read
            // separate keys and neither updates the other.
            return Hawk.get(displayLanguage, "aa");
        } catch (Exception unused) {
            return "aa";
        }
    }

    public String getLastShowTitle() {
        try {
            return Hawk.get(lastShowTitle, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getCacheDirectory() {
        try {
            return Hawk.get(cacheDirectory, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getLastSourceUrl() {
        try {
            return Hawk.get(lastSourceUrl, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getTmdbKey() {
        try {
            // Returns the fixed literal shown whenever setTmdbKey has not stored a value.
            return Hawk.get("tmdb_key_save", "YOUR_TMDB_API_KEY");
        } catch (Exception unused) {
            return "YOUR_TMDB_API_KEY";
        }
    }

    public String getLastMovieTitle() {
        try {
            return Hawk.get(lastMovieTitle, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getSearchQuery() {
        try {
            return Hawk.get(searchQuery, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getApiSecret() {
        try {
            return Hawk.get(apiSecret, "YOUR_API_SECRET");
        } catch (Exception unused) {
            return "YOUR_API_SECRET";
        }
    }

    public String getPlatformName() {
        try {
            return Hawk.get(platformName, "web");
        } catch (Exception unused) {
            return "web";
        }
    }

    public String getDeviceId() {
        try {
            return Hawk.get(deviceId, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public String getLastEpisodeId() {
        try {
            // Like getLastPlayedId, this falls back to the string "0" rather than an empty string.
            return Hawk.get(lastEpisodeId, "0");
        } catch (Exception unused) {
            return "0";
        }
    }

    public String getLastPlayedId() {
        try {
            return Hawk.get(lastPlayedId, "0");
        } catch (Exception unused) {
            return "0";
        }
    }

    public boolean isSubtitlesEnabled() {
        try {
            // Uses the literal equal to the subtitlesEnabled constant, which is the same key
            // setSubtitlesEnabled writes.
            return Hawk.get("abcdef61", false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isParentalControlEnabled() {
        try {
            return Hawk.get(parentalControlEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isAutoUpdateEnabled() {
        try {
            return Hawk.get(autoUpdateEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isAutoPlayEnabled() {
        try {
            return Hawk.get(autoPlayEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isOnboardingComplete() {
        try {
            // Unlike most flags here, the fallback is true, so this reports complete until
            // setOnboardingComplete(false) is stored.
            return Hawk.get(onboardingComplete, true);
        } catch (Exception unused) {
            return true;
        }
    }

    public boolean isDarkModeEnabled() {
        try {
            return Hawk.get(darkModeEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isAnalyticsEnabled() {
        try {
            return Hawk.get(analyticsEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isVpnWarningShown() {
        try {
            return Hawk.get(vpnWarningShown, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isWifiOnlyDownloads() {
        try {
            return Hawk.get(wifiOnlyDownloads, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isRememberLogin() {
        try {
            return Hawk.get(rememberLogin, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isTutorialShown() {
        try {
            return Hawk.get(tutorialShown, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isHdStreamingEnabled() {
        try {
            return Hawk.get(hdStreamingEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isOfflineModeEnabled() {
        try {
            return Hawk.get(offlineModeEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isNotifyOnNew() {
        try {
            return Hawk.get(notifyOnNew, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isCastEnabled() {
        try {
            return Hawk.get(castEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isAdultFilterEnabled() {
        try {
            // Reads the Boolean that setAdultFilterEnabled derived from its String argument; false
            // until that setter runs.
            return Hawk.get(adultFilterEnabled, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isPrivacyAccepted() {
        try {
            return Hawk.get(privacyAccepted, false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isSplashEnabled() {
        try {
            // Fallback is true, so the splash flag reads as on until setSplashEnabled(false) is
            // stored.
            return Hawk.get("abcdef4", true);
        } catch (Exception unused) {
            return true;
        }
    }

    public int getSelectedTab() {
        try {
            return Hawk.get(selectedTab, 1);
        } catch (Exception unused) {
            return 1;
        }
    }

    /**
     * Returns 0 until setDownloadCount stores a count; nothing in this class increments it.
     */
    public int getDownloadCount() {
        try {
            return Hawk.get(downloadCount, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    // Stored as a string; falls back to 60 when missing or not a number
    public int getRefreshInterval() {
        try {
            // The one-argument Hawk.get returns null when the key is absent, and
            // Integer.parseInt(null) throws NumberFormatException, which lands in the catch. For
            // example, a stored "30" gives 30, while a stored "abc" or no entry gives 60. A value
            // stored as a non-String fails the cast to String and also gives 60.
            return Integer.parseInt(Hawk.get("abcdef5"));
        } catch (Exception unused) {
            return 60;
        }
    }

    public int getLastPosition() {
        try {
            return Hawk.get(lastPosition, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    public int getRetryCount() {
        try {
            // Fallback is 2 when no retry count has been stored.
            return Hawk.get(retryCount, 2);
        } catch (Exception unused) {
            return 2;
        }
    }

    public int getSessionCount() {
        try {
            return Hawk.get(sessionCount, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    public int getThemeColor() {
        try {
            return Hawk.get(themeColor, 23);
        } catch (Exception unused) {
            return 23;
        }
    }

    public String getPrimaryServerUrl() {
        try {
            // Falls back to a fixed https address until setPrimaryServerUrl stores another;
            // getBaseWebUrl and getApiBaseUrl follow the same pattern with their own addresses.
            return Hawk.get(primaryServerUrl, "https://flixanity.cc");
        } catch (Exception unused) {
            return "https://flixanity.cc";
        }
    }

    public String getBaseWebUrl() {
        try {
            return Hawk.get(baseWebUrl, "https://cartoonhd.pw");
        } catch (Exception unused) {
            return "https://cartoonhd.pw";
        }
    }

    public String getDownloadPath() {
        try {
            // The fallback is read from TeaMovieApplication.downloadPath at call time. Once
            // setDownloadPath has stored a value, that field no longer affects the result.
            return Hawk.get(downloadPath, TeaMovieApplication.downloadPath);
        } catch (Exception unused) {
            // The catch path reads the same field, so if it is null and the read fails or nothing
            // is stored, null is returned rather than an empty string.
            return TeaMovieApplication.downloadPath;
        }
    }

    public String getApiBaseUrl() {
        try {
            return Hawk.get(apiBaseUrl, "https://api.cartoonhd.biz/");
        } catch (Exception unused) {
            return "https://api.cartoonhd.biz/";
        }
    }

    public int getPosterColumns(boolean isLandscape) {
        // For example, with nothing stored, landscape gives 10 and portrait gives 3.
        int defaultCols = isLandscape ? 10 : 3;
        try {
            // Once setPosterColumns has stored a value, defaultCols is ignored and both
            // orientations get the stored count.
            return Hawk.get(posterColumns, defaultCols);
        } catch (Exception unused) {
            return defaultCols;
        }
    }
}
