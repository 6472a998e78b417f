/*
 * Keeps app settings in Hawk, with one getter and setter per setting and a static url() helper
 * that can send addresses through an optional server. The object holds no state of its own: each
 * accessor goes straight to Hawk, so any instance sees every write at the next read. A setter and
 * its getter share one key constant and one value type, and the getter supplies the value used
 * when the key is empty. url() reads the stored server through getServer on each call and rewrites
 * the given address with it, so setServer must run before the addresses it should affect are
 * built.
 */
package com.gallelor.lotus.preferences;

import android.text.TextUtils;

import com.gallelor.lotus.TeaMovieApplication;

import com.orhanobut.hawk.Hawk;

/**
 * Typed getters and setters over the keys below. Each getter passes its key and a default to Hawk.get
 * and returns that same default if the call throws, so reads never throw to callers. Setters have
 * no such guard, so anything Hawk.put throws reaches the caller.
 */
public class MoviesPreferences {
    /**
     * Each constant is a storage key, and all of them are distinct, so no two settings share an
     * entry. The accessors depend only on the exact text, so editing a string leaves earlier saved
     * values under the old key and the getter falls back to its default.
     */
    private static final String KEY_TRAKT_TOKEN = "abcdef42";
    private static final String KEY_CATE = "abcdef1";
    private static final String KEY_TIME_SHOW_ADS = "abcdef5";
    private static final String KEY_IS_SHOW = "abcdef4";
    private static final String KEY_SUB_LANGUAGE_CODE = "abcdef2";
    private static final String KEY_SUB_LANGUAGE_TITLE = "abcdef3";
    private static final String KEY_DOWNLOAD_PATH = "abcdef26";
    private static final String KEY_SHOW_LINK_HD_ONLY = "abcdef25";
    private static final String KEY_POS_LANGUAGE_SUB = "teatv_abcdef24";
    private static final String KEY_IS_WARNING = "abcdef28";
    private static final String KEY_IS_FIRST_CHOOSE_LANGUAGE = "abcdef29";
    private static final String KEY_PLAYER_EXTEND = "abcdef30";
    private static final String KEY_START_APP_INDEX = "abcdef31";
    private static final String KEY_START_APP_REVIEW = "abcdef32";
    private static final String KEY_TIME_CONFIG = "abcdef33";
    private static final String KEY_DURATION = "abcdef34";
    private static final String KEY_IS_ADMOB = "abcdef35";
    private static final String KEY_ADMOB_FULL_ID_VIDEO = "abcdef36";
    private static final String KEY_HEYZAP_PUBLISH_ID = "abcdef37";
    private static final String KEY_DOMAIN_FLIXANITY = "abcdef38";
    private static final String KEY_DOMAIN_CARTOON = "abcdef39";
    private static final String KEY_ENABLE_ADULT = "abcdef41";
    private static final String KEY_SLUG_TRAKT = "abcdef43";
    private static final String KEY_USERNAME_TRAKT = "abcdef44";
    private static final String KEY_SHOW_ADS_DETAILS = "abcdef45";
    private static final String KEY_IS_SHOW_SURVEY = "abcdef46";
    private static final String KEY_PATH_CARTOON = "abcdef47";
    private static final String KEY_PATH_FLIXATINI = "abcdef48";
    private static final String KEY_IS_SHOW_WARNING = "abcdef49";
    private static final String KEY_REAL_DEBRID_TOKEN = "abcdef50";
    private static final String KEY_REAL_DEBRID_RF_TOKEN = "abcdef51";
    private static final String KEY_TOKEN_TYPE_REAL_DEBRID = "abcdef52";
    private static final String KEY_CLIENT_ID_REAL_DEBRID = "abcdef53";
    private static final String KEY_CLIENT_SECRET_REAL_DEBRID = "abcdef54";
    private static final String KEY_INDEX_SUB_SIZE_TEXT = "abcdef55";
    private static final String KEY_INDEX_SUB_COLOR = "abcdef56";
    private static final String KEY_IS_PARALLEL = "abcdef57";
    private static final String KEY_IS_WEBSOCKET = "abcdef58";
    private static final String KEY_DOMAIN_WEB_SOCKET = "abcdef59";
    private static final String KEY_DEFAULT_TAB = "abcdef60";
    private static final String KEY_IS_SHOW_TUT = "abcdef61";
    private static final String KEY_HASHKEY = "abcdef62";
    private static final String KEY_API_CARTOON = "abcef63";
    private static final String KEY_FIRST_CHECK_KEYHASH = "abcdef64";
    private static final String KEY_IS_WATCH_RECENT = "abcdef65";
    private static final String KEY_IS_SHOW_NATIVE_PLAYER = "abcdef66";
    private static final String KEY_COUNTRY = "abcdef67";
    private static final String KEY_COLLECTION = "abcdef68";
    private static final String KEY_IS_TARGET_MAIN = "abcdef69";
    private static final String KEY_IS_TARGET_DETAILS = "abcdef70";
    private static final String KEY_LINK_DOWNLOAD = "adcdef71";
    private static final String KEY_IS_TARGET_SEASON = "abcdef72";
    private static final String KEY_TITLE_PLAYER = "abcdef74";
    private static final String KEY_DES_PLAYER = "abcdef75";
    private static final String KEY_LINK_DOWNLOAD_PLAYER = "abcdef76";
    private static final String PACKAGE_NAME_PLAYER = "abcdef77";
    private static final String KEY_LAST_ = "abcdef80";
    private static final String CHECK_GOOGLE_PLAY_SERVICE = "adcdef81";
    private static final String KEY_LIVE_M3U8_LINK = "abcdef82";
    private static final String KEY_LIVE_M3U8_NAME = "abcdef83";
    private static final String KEY_LIVE_M3U8_LAST_LINK = "adcdef84";
    /**
     * getServer reads this key, and url() reaches it through getServer on every call.
     */
    private static final String KEY_SERVER = "server";
    private static final String KEY_ENABLE_INSTALL_PLAYER = "abcdef78";
    private static final String KEY_LANGUAGE_CODE_ALPHA = "abcdef85";
    private static final String KEY_ENABLE_LAST_INSTALl_PLAYER = "abcdef79";
    /**
     * These four keys are public, so other code can reach the same entries through Hawk directly.
     * The setters here write text under the menu pair and booleans under the other two.
     */
    public static final String MENU_TEXT = "abcdef86";
    public static final String MENU_LINK = "abcdef87";
    public static final String SHOW_CUSTOM_ADS = "abcdef88";
    public static final String IS_FORCE_PLAYER = "abcdef89";
    /**
     * Created lazily by getInstance() and then reused. It only gives callers one shared handle,
     * since every value lives in Hawk.
     */
    private static MoviesPreferences filmPreferences;

    /**
     * Public, so more instances can be made; they read and write the same Hawk entries as the
     * shared one.
     */
    public MoviesPreferences() {
    }

    /**
     * The first call creates the instance after a plain null check, and every later call returns
     * that same object.
     */
    static public MoviesPreferences getInstance() {

        if (filmPreferences == null)
            filmPreferences = new MoviesPreferences();
        return filmPreferences;
    }
    /**
     * Hawk returns the given default for a key with no value, so an empty string here means no
     * menu link has been saved.
     */
    public String getMenuLink() {
        try {
            return  Hawk.get(MENU_LINK, "");
        } catch (Exception e) {
            return "";
        }
    }  public String getMenuText() {
        try {
            return  Hawk.get(MENU_TEXT, "");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * There is no cache in this class, so the next getMenuLink call reads the value written here.
     */
    public void setMenuLink(String textUpdate) {
            Hawk.put(MENU_LINK,textUpdate);
    }  public void setMenuText(String textUpdate) {
            Hawk.put(MENU_TEXT,textUpdate);
    }

    public String getKeySlugTrakt(){
        try {
            return Hawk.get(KEY_SLUG_TRAKT, "");
        } catch (Exception e) {
           return "";
        }
    }

    /**
     * Reads the flag that setKeyIsParallel writes under the same key; false until that setter
     * stores true.
     */
    public boolean isParallel(){
        try {
            return Hawk.get(KEY_IS_PARALLEL, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the int that getColorSubtitle returns. Because that getter's default is 0, a stored 0
     * reads the same as no color saved.
     */
    public void setColorSubtitle(int color){
            Hawk.put(KEY_INDEX_SUB_COLOR,color);
    }
    /**
     * Writes the one key that getIndexSubtitle reads for both values of isBig.
     */
    public void setSubtitleIndex(int index){
            Hawk.put(KEY_INDEX_SUB_SIZE_TEXT,index);
    }

    public int getColorSubtitle(){
        try {
            return Hawk.get(KEY_INDEX_SUB_COLOR, 0);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Both branches read the same key, so only the default differs. With nothing stored, true
     * gives 10 and false gives 3. After setSubtitleIndex(5), both give 5. If a non-integer was
     * stored under this key, the implicit cast inside the try fails and the matching default comes
     * back.
     */
    public int getIndexSubtitle(boolean isBig){
        try {
            if (isBig)
                return Hawk.get(KEY_INDEX_SUB_SIZE_TEXT, 10);

            else
                return Hawk.get(KEY_INDEX_SUB_SIZE_TEXT, 3);

        } catch (Exception e) {
            // Repeats the defaults above, so a failed read gives the same result as an empty key.
            return isBig ? 10 : 3;
        }
    }
    public void setRealDebridToken(String tokenRealDebrid){
            Hawk.put(KEY_REAL_DEBRID_TOKEN,tokenRealDebrid);
    }
    public void setRfTokenRealDebrid(String rfTokenRealDebrid){
            Hawk.put(KEY_REAL_DEBRID_RF_TOKEN,rfTokenRealDebrid);
    }
    /**
     * Reads what setRealDebridToken writes; the two names differ in case but use the same key.
     */
    public String getRealdebridToken(){
        try {
            return Hawk.get(KEY_REAL_DEBRID_TOKEN, "");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Pairs with setRfTokenRealDebrid. This is a separate entry from the token above, so setting
     * one leaves the other as it was.
     */
    public String getRealdebridRFToken(){
        try {
            return Hawk.get(KEY_REAL_DEBRID_RF_TOKEN, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setTokenTypeRealDebrid(String tokenTypeRealDebrid){
            Hawk.put(KEY_TOKEN_TYPE_REAL_DEBRID,tokenTypeRealDebrid);
    }


    /**
     * Empty means no token type has been saved through setTokenTypeRealDebrid.
     */
    public String getTokenTypeRealDebrid(){
        try {
            return Hawk.get(KEY_TOKEN_TYPE_REAL_DEBRID, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setClientIDRealDebrid(String clientIdRealDebrid){
            Hawk.put(KEY_CLIENT_ID_REAL_DEBRID,clientIdRealDebrid);
    }


    public String getClientIdRealDebrid(){
        try {
            return Hawk.get(KEY_CLIENT_ID_REAL_DEBRID, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Despite the different spelling, this writes the key that getClientSecretRealDebrid reads.
     */
    public void setClientSecretReadDebrid(String clientSecretReadDebrid){
            Hawk.put(KEY_CLIENT_SECRET_REAL_DEBRID,clientSecretReadDebrid);
    }


    public String getClientSecretRealDebrid(){
        try {
            return Hawk.get(KEY_CLIENT_SECRET_REAL_DEBRID, "");
        } catch (Exception e) {
            return "";
        }
    }


    // Custom ads are always stored as disabled, whatever is passed in.
    public void setShowCustomAds(boolean isShow) {
        Hawk.put(SHOW_CUSTOM_ADS,false);
    }
    /**
     * The result is the constant false and does not depend on what is stored under
     * SHOW_CUSTOM_ADS.
     */
    public boolean isShowCustomAds(){

        return false;

    }


    // The forced player is always stored as disabled, whatever is passed in.
    public void setForcePlayer(String isForce) {

        if (!TextUtils.isEmpty(isForce)){
            if(isForce.equals("0"))
                Hawk.put(IS_FORCE_PLAYER,false);
            else
                Hawk.put(IS_FORCE_PLAYER,false);
        }else
            Hawk.put(IS_FORCE_PLAYER,false);
    }
    /**
     * Like isShowCustomAds, this returns false without reading IS_FORCE_PLAYER.
     */
    public boolean isForcePlayer(){
        return false;

    }


    public void setKeyIsParallel(boolean isParallel) {
        Hawk.put(KEY_IS_PARALLEL,isParallel);
    }

    public void setKeySlugTrakt(String slugTrakt) {
        Hawk.put(KEY_SLUG_TRAKT,slugTrakt);
    }

    public void setTrakToken(String traktToken) {
        Hawk.put(KEY_TRAKT_TOKEN,traktToken);
    }
    /**
     * Pairs with setTrakToken through KEY_TRAKT_TOKEN; empty until a token is saved.
     */
    public String getTrakToken() {
        try {
            return  Hawk.get(KEY_TRAKT_TOKEN, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setCountry(String country) {
        Hawk.put(KEY_COUNTRY,country);
    }
    public String getCountry() {
        try {
            return  Hawk.get(KEY_COUNTRY, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setCollectionCate(String collectionCate) {
        Hawk.put(KEY_COLLECTION,collectionCate);
    }
    /**
     * The collection value is stored and returned as text; empty until setCollectionCate runs.
     */
    public String getCollectionCate() {
        try {
            return  Hawk.get(KEY_COLLECTION, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setTargetMain(boolean isTargetMain) {
        Hawk.put(KEY_IS_TARGET_MAIN,isTargetMain);
    }
    /**
     * Main, details and season each keep their own key. Setting one of these flags leaves the
     * other two unchanged, and each reads false until it is set.
     */
    public boolean isTargetMain() {
        try {
            return  Hawk.get(KEY_IS_TARGET_MAIN, false);
        } catch (Exception e) {
            return false;
        }
    }

    public void setTargetDetails(boolean isTargetDetails) {
        Hawk.put(KEY_IS_TARGET_DETAILS,isTargetDetails);
    }
    public boolean isTargetDetails() {
        try {
            return  Hawk.get(KEY_IS_TARGET_DETAILS, false);
        } catch (Exception e) {
            return false;
        }
    }


    public void setIsTargetSeason(boolean isTargetSeason) {
        Hawk.put(KEY_IS_TARGET_SEASON,isTargetSeason);
    }
    public boolean isTargetSeason() {
        try {
            return  Hawk.get(KEY_IS_TARGET_SEASON, false);
        } catch (Exception e) {
            return false;
        }
    }



    public void setKeyUsernameTrakt(String usernameTrakt) {
        Hawk.put(KEY_USERNAME_TRAKT,usernameTrakt);
    }
    /**
     * Pairs with setKeyUsernameTrakt; the two names differ, but both use KEY_USERNAME_TRAKT.
     */
    public String getUsernameTrakt() {
        try {
            return  Hawk.get(KEY_USERNAME_TRAKT, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setEnableAdult(boolean isShowAdult) {
        Hawk.put(KEY_ENABLE_ADULT,isShowAdult);
    }
    public boolean isEnableAdult() {
        try {
            return  Hawk.get(KEY_ENABLE_ADULT, false);
        } catch (Exception e) {
            return false;
        }
    }

  /**
   * The value stored under KEY_CATE is an int, and isTvshows returns that int, or 0 when nothing
   * is stored.
   */
  public void setTvshows(int isTvshows){Hawk.put(KEY_CATE,isTvshows);}

    public int isTvshows(){
        try {
            return Hawk.get(KEY_CATE, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setIsShowNativePlayer(String isShowNativePlayer){Hawk.put(KEY_IS_SHOW_NATIVE_PLAYER,isShowNativePlayer);}

    /**
     * The value is text, so an absent key reads as "0", the same as a stored "0".
     */
    public String isShowNativePlayer(){
        try {
            return Hawk.get(KEY_IS_SHOW_NATIVE_PLAYER, "0");
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Returns the built-in address until setCartoon stores one; setCartoon is the matching setter
     * even though the names differ.
     */
    public String getDomainCartoonhd() {
        try {
            return  Hawk.get(KEY_DOMAIN_CARTOON, "https://cartoonhd.pw");
        } catch (Exception e) {
            return "https://cartoonhd.pw";
        }
    }
    public void setApi_cartoon(String api_cartoon){

        Hawk.put(KEY_API_CARTOON,api_cartoon);
    }

    /**
     * Unlike the getDomainCartoonhd default, this built-in default ends with a slash.
     */
    public String getApiCartoon() {
        try {
            return  Hawk.get(KEY_API_CARTOON, "https://api.cartoonhd.biz/");
        } catch (Exception e) {
            return "https://api.cartoonhd.biz/";
        }
    }

    public void setFlixanity(String domain_flixanity) {
        Hawk.put(KEY_DOMAIN_FLIXANITY,domain_flixanity);
    }
    /**
     * Pairs with setFlixanity through KEY_DOMAIN_FLIXANITY.
     */
    public String getDomainFlix() {
        try {
            return  Hawk.get(KEY_DOMAIN_FLIXANITY, "https://flixanity.cc");
        } catch (Exception e) {
            return "https://flixanity.cc";
        }
    }
    public String getLinkDownloadPlayer() {
        try {
            return  Hawk.get(KEY_LINK_DOWNLOAD_PLAYER, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setLinkDownloadPlayer(String linkDownloadPlayer) {
        Hawk.put(KEY_LINK_DOWNLOAD_PLAYER,linkDownloadPlayer);
    }

    /**
     * Uses KEY_LINK_DOWNLOAD, which is a separate entry from KEY_LINK_DOWNLOAD_PLAYER used by
     * getLinkDownloadPlayer.
     */
    public String getLinkDownloadHash() {
        try {
            return  Hawk.get(KEY_LINK_DOWNLOAD, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setLinkDownloadHash(String linkDownload) {
        Hawk.put(KEY_LINK_DOWNLOAD,linkDownload);
    }
    public String getTitlePlayer() {
        try {
            return  Hawk.get(KEY_TITLE_PLAYER, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setTitlePlayer(String titlePlayer) {
        Hawk.put(KEY_TITLE_PLAYER,titlePlayer);
    }
    /**
     * Returns a fixed package-name string until setPackageNamePlayer stores another.
     */
    public String getPackageNamePlayer() {
        try {
            return  Hawk.get(PACKAGE_NAME_PLAYER, "teavideo.tvplayer.videoallformat");
        } catch (Exception e) {
            return "teavideo.tvplayer.videoallformat";
        }
    }
    public void setPackageNamePlayer(String packageNamePlayer) {
        Hawk.put(PACKAGE_NAME_PLAYER,packageNamePlayer);
    }
    public String getDescriptionPlayer() {
        try {
            return  Hawk.get(KEY_DES_PLAYER, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setDescriptionPlayer(String descriptionPlayer) {
        Hawk.put(KEY_DES_PLAYER,descriptionPlayer);
    }

    public void setCartoon(String cartoon) {
        Hawk.put(KEY_DOMAIN_CARTOON,cartoon);
    }
    /**
     * The default is a path that starts with a slash, not a full address. The same holds for
     * getPathCartoon.
     */
    public String getPathFlixatiny() {
        try {
            return  Hawk.get(KEY_PATH_FLIXATINI, "/ajax/gonlflhyad.php");
        } catch (Exception e) {
            return "/ajax/gonlflhyad.php";
        }
    }
    public void setPathFlixatiny(String pathFlixatiny) {
        Hawk.put(KEY_PATH_FLIXATINI,pathFlixatiny);
    }
    public String getPathCartoon() {
        try {
            return  Hawk.get(KEY_PATH_CARTOON, "/ajax/vsozrflxcw.php");
        } catch (Exception e) {
            return "/ajax/vsozrflxcw.php";
        }
    }
    public void setPathCartoon(String domain_cartoon) {
        Hawk.put(KEY_PATH_CARTOON,domain_cartoon);
    }
    public void setIsShowWarning(boolean isShowWarning) {
       Hawk.put(KEY_IS_SHOW_WARNING,isShowWarning);
    }
    /**
     * KEY_IS_SHOW_WARNING is a separate entry from KEY_IS_WARNING, which setIsWarning and
     * isWarningData use.
     */
    public boolean getIsShowWarning() {
        try {
            return Hawk.get(KEY_IS_SHOW_WARNING, false);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * The parameter shares its name with the warning setters, but the value goes only to
     * KEY_IS_WATCH_RECENT.
     */
    public void setIsWatchRecent(boolean isShowWarning) {
       Hawk.put(KEY_IS_WATCH_RECENT,isShowWarning);
    }
    public boolean isWatchRecent() {
        try {
            return Hawk.get(KEY_IS_WATCH_RECENT, false);
        } catch (Exception e) {
            return false;
        }
    }

    public void setIsWarning(boolean isShowWarning) {
        Hawk.put(KEY_IS_WARNING,isShowWarning);
    }

    /**
     * Unlike most flags here, an absent value reads as true, so it stays true until
     * setIsWarning(false) is called.
     */
    public boolean isWarningData(){
        try {
            return Hawk.get(KEY_IS_WARNING, true);
        } catch (Exception e) {
            return true;
        }
    }

    public void setShowLinkHDOnly(boolean isHD){
        Hawk.put(KEY_SHOW_LINK_HD_ONLY,isHD);
    }
    public boolean isShowHDOnly(){
        try {
            return Hawk.get(KEY_SHOW_LINK_HD_ONLY, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes false whatever is passed, so isFirstChooseLanguage reads false after any call here.
     */
    public void setFirstChooseLanguage(boolean isFirstChooseLanguage) {
        Hawk.put(KEY_IS_FIRST_CHOOSE_LANGUAGE,false);
    }
    public boolean isFirstChooseLanguage() {
        try {
            return Hawk.get(KEY_IS_FIRST_CHOOSE_LANGUAGE, false);
        } catch (Exception e) {
            return false;
        }
    }

    public void setPosSubtitleLanguage(int posLanguage){
        Hawk.put(KEY_POS_LANGUAGE_SUB,posLanguage);
    }


    /**
     * An absent position reads as 23. The setter accepts any int with no range check.
     */
    public int getPosLanguageSubtitle(){
        try {
            return Hawk.get(KEY_POS_LANGUAGE_SUB, 23);
        } catch (Exception e) {
            return 23;
        }
    }

    public void setLanguageCodeAlpha2(String codeAlpha2){
        Hawk.put(KEY_SUB_LANGUAGE_CODE,codeAlpha2);
    }
    /**
     * The two-letter code, the three-letter code and the title each keep their own key, with
     * defaults "en", "eng" and "English". Setting one leaves the others unchanged.
     */
    public String getLanguageCodeAlpha2() {
        try {
            return Hawk.get(KEY_SUB_LANGUAGE_CODE, "en");
        } catch (Exception e) {
            return "en";
        }
    }

    public void setLanguageCodeAlpha3(String codeAlpha3){
        Hawk.put(KEY_LANGUAGE_CODE_ALPHA,codeAlpha3);
    }
    public String getLanguageCodeAlpha3() {
        try {
            return Hawk.get(KEY_LANGUAGE_CODE_ALPHA, "eng");
        } catch (Exception e) {
            return "eng";
        }
    }
    public void setLanguageTitle(String titleLanguage){
        Hawk.put(KEY_SUB_LANGUAGE_TITLE,titleLanguage);
    }

    /**
     * Uses a literal key rather than a constant, so setTMDBKey and getTMDBKey must keep the same
     * text.
     */
    public void setTMDBKey(String tmdbkey){
        Hawk.put("tmdb_key_save", tmdbkey);
    }

    public String getLanguageTitle() {
        try {
            return Hawk.get(KEY_SUB_LANGUAGE_TITLE, "English");
        } catch (Exception e) {
            return "English";
        }
    }
    /**
     * Returns the built-in default text until setTMDBKey has stored a value.
     */
    public String getTMDBKey() {
        try {
            return Hawk.get("tmdb_key_save", "YOUR_TMDB_API_KEY");
        } catch (Exception e) {
            return "YOUR_TMDB_API_KEY";
        }
    }

    /**
     * Reads KEY_IS_SHOW, which setIsShowAds only ever writes as false.
     */
    public boolean isShowAds() {
        try {
            return Hawk.get(KEY_IS_SHOW, false);
        } catch (Exception e) {
            return false;
        }
    }
    // The stored value is a String; anything unreadable counts as 0.
    public int getTimeShowAds() {
        try {
            // For an absent key, Hawk.get without a default returns null. Casting null to String
            // passes, then parseInt(null) throws, and the catch turns that into 0.
            String time = (String) Hawk.get(KEY_TIME_SHOW_ADS);
            // A stored "10" gives 10. " 10", "10s" or "" throw NumberFormatException and read as
            // 0.
            return Integer.parseInt(time);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setIsShowAds(boolean isShowAds) {
        Hawk.put(KEY_IS_SHOW, false);
    }

    /**
     * The value must stay a String. If an Integer were stored under this key, the cast in
     * getTimeShowAds would throw, and the time would read as 0.
     */
    public void saveTimeShowAds(String timeShowAds) {
        Hawk.put(KEY_TIME_SHOW_ADS,timeShowAds);
    }


    /**
     * The default is read from TeaMovieApplication.downloadPath on every call, so it tracks that
     * field until a path is stored.
     */
    public String getDownloadPath() {
        try {
            return Hawk.get(KEY_DOWNLOAD_PATH, TeaMovieApplication.downloadPath);
        } catch (Exception e) {
            return TeaMovieApplication.downloadPath;
        }
    }

    public void setDownloadPath(String path) {
        Hawk.put(KEY_DOWNLOAD_PATH,path);
    }

    public boolean isPlayerExtend() {
        try {
            return Hawk.get(KEY_PLAYER_EXTEND, false);
        } catch (Exception e) {
            return false;
        }
    }
    public void setPlayerExtend(boolean isPlayerExtend) {
        Hawk.put(KEY_PLAYER_EXTEND,isPlayerExtend);
    }

    /**
     * Start index and review are stored as text, with defaults "0" and "1". Nothing here parses
     * them.
     */
    public String getStartAppIndex() {
        try {
            return Hawk.get(KEY_START_APP_INDEX, "0");
        } catch (Exception e) {
            return "0";
        }
    }

    public void setStartAppIndex(String startId) {
        Hawk.put(KEY_START_APP_INDEX,startId);
    }

    public String getReview() {
        try {
            return Hawk.get(KEY_START_APP_REVIEW, "1");
        } catch (Exception e) {
            return "1";
        }
    }

    public void setReview(String review) {
        Hawk.put(KEY_START_APP_REVIEW,review);
    }

    public void setTimeConfig(int timeConfig) {
        Hawk.put(KEY_TIME_CONFIG,timeConfig);
    }

    /**
     * An absent or unreadable value reads as 0, the same as a stored 0.
     */
    public int getTimeConfig()
    {
        try {
            return Hawk.get(KEY_TIME_CONFIG, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The duration is text with a default of "60". Unlike getTimeShowAds, it is returned without
     * parsing.
     */
    public String getDuration() {
        try {
            return Hawk.get(KEY_DURATION, "60");
        } catch (Exception e) {
            return "60";
        }
    }
    public void setDuration(String duration) {
        Hawk.put(KEY_DURATION,duration);
    }

    /**
     * Returns the constant false without reading KEY_IS_ADMOB; setIsAdmob only ever stores false
     * there.
     */
    public boolean isAdmob() {
        return false;
    }
    public void setIsAdmob(boolean keyAdmobIdVideo) {
        Hawk.put(KEY_IS_ADMOB,false);
    }

    public String getKeyAdMobFullIDVideo() {
        try {
            return Hawk.get(KEY_ADMOB_FULL_ID_VIDEO, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setKeyAdmobFullIdVideo(String keyAdmobIdVideo) {
        Hawk.put(KEY_ADMOB_FULL_ID_VIDEO,keyAdmobIdVideo);
    }
    public String getKeyHeyzapPublishId() {
        try {
            return Hawk.get(KEY_HEYZAP_PUBLISH_ID, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setKeyHeyzapPublishId(String keyHeyzapPublishId) {
        Hawk.put(KEY_HEYZAP_PUBLISH_ID,keyHeyzapPublishId);
    }

    /**
     * The value is text, not a boolean; it reads "web" until setIsWebsocket stores something else.
     */
    public String getIsWebSocket() {
       try{
           return Hawk.get(KEY_IS_WEBSOCKET, "web");
       }catch (Exception e){
           return "web";
       }
    }
    public void setIsWebsocket(String isWebsocket) {
        Hawk.put(KEY_IS_WEBSOCKET,isWebsocket);
    }

    public String getKeyDomainWebSocket() {
        try {
           return Hawk.get(KEY_DOMAIN_WEB_SOCKET, "");
        } catch (Exception e) {
            return "";
        }
    }
    public void setDomainWebsocket(String domainWebsocket) {
        Hawk.put(KEY_DOMAIN_WEB_SOCKET,domainWebsocket);
    }

    /**
     * An absent value reads as tab position 2. The setter stores any int without a range check.
     */
    public int getDefaultTab() {
        try{
            return Hawk.get(KEY_DEFAULT_TAB, 2);
        }catch (Exception e){
            return 2;
        }
    }
    public void setDefaultTab(int position) {
        Hawk.put(KEY_DEFAULT_TAB, position);
    }

    public boolean isShowtut() {
        try{
            return Hawk.get(KEY_IS_SHOW_TUT, false);
        }catch (Exception e){
            return false;
        }
    }
    public void setShowTut(boolean isShowTut) {
         Hawk.put(KEY_IS_SHOW_TUT,isShowTut);
    }
    /**
     * Returns "aa" until setKeyhash stores a value.
     */
    public String getKeyHash() {
        try {
            return Hawk.get(KEY_HASHKEY, "aa");
        } catch (Exception e) {
            return "aa";
        }

    }
    public void setKeyhash(String keyhash) {
        Hawk.put(KEY_HASHKEY,keyhash);
    }


    /**
     * Reads true when absent, and setFirstCheckKeyhash stores true whatever it is passed, so this
     * reads true before and after any call there.
     */
    public boolean isFirstCheckKeyhash() {
        try{
            return Hawk.get(KEY_FIRST_CHECK_KEYHASH, true);
        }catch (Exception e){
            return true;
        }
    }

    public void setFirstCheckKeyhash(boolean isFirst) {
        Hawk.put(KEY_FIRST_CHECK_KEYHASH,true);
    }

    public void setEnableInstallPlayer(String isShow){
        Hawk.put(KEY_ENABLE_INSTALL_PLAYER,isShow);
    }

    /**
     * The flag is text with a default of "0". The "last" variant below uses its own key with the
     * same default.
     */
    public String getEnableInstallPlayer(){
        try {
            return Hawk.get(KEY_ENABLE_INSTALL_PLAYER,"0");
        }catch (Exception e){
            return "0";
        }

    }

    public void setLinkM3u(String linkM3u){
        Hawk.put(KEY_LIVE_M3U8_LINK,linkM3u);

    }
    /**
     * Link and name keep separate keys. setLinkM3u and setNameM3u are independent writes, so a
     * caller that sets only one leaves the other as before.
     */
    public String getLinkM3U(){
        try {
            return Hawk.get(KEY_LIVE_M3U8_LINK,"");
        }catch (Exception e){
            return "";
        }

    }


    public void setNameM3u(String nameM3u){
        Hawk.put(KEY_LIVE_M3U8_NAME,nameM3u);

    }
    public String getNameM3U(){
        try {
            return Hawk.get(KEY_LIVE_M3U8_NAME,"");
        }catch (Exception e){
            return "";
        }

    }
    public void setGooglePlayService(int isCheck){
        Hawk.put(CHECK_GOOGLE_PLAY_SERVICE,isCheck);
    }
    /**
     * Pairs with setGooglePlayService; the names differ, but both use the same int key, which
     * defaults to 0.
     */
    public int getGooglePlayerService(){
        try {
            return Hawk.get(CHECK_GOOGLE_PLAY_SERVICE,0);
        }catch (Exception e){
            return 0;
        }

    }
    public void setLastEnableInstallPlayer(String isShow){
        Hawk.put(KEY_ENABLE_LAST_INSTALl_PLAYER,isShow);
    }

    public String getLastEnableInstallPlayer(){
        try {
            return Hawk.get(KEY_ENABLE_LAST_INSTALl_PLAYER,"0");
        }catch (Exception e){
            return "0";
        }

    }

    public void setLastLinkm3u8(String linkm3u){
        Hawk.put(KEY_LIVE_M3U8_LAST_LINK,linkm3u);
    }

    /**
     * KEY_LIVE_M3U8_LAST_LINK is a separate entry from the current link that getLinkM3U reads.
     */
    public String getLastlinkm3u8(){
        try {
            return Hawk.get(KEY_LIVE_M3U8_LAST_LINK,"");
        }catch (Exception e){
            return "";
        }
    }

    public void setLastQuestion(boolean isLastQuestion){
        Hawk.put(KEY_LAST_,isLastQuestion);
    }

    /**
     * Pairs with setLastQuestion through KEY_LAST_ and reads false until set.
     */
    public boolean isLastQuestion(){
        try {
            return Hawk.get(KEY_LAST_,false);
        }catch (Exception e){
            return false;
        }
    }

    public void setSurveyID(String id){
        Hawk.put(KEY_IS_SHOW_SURVEY,id);
    }
    /**
     * The survey id is stored as text under KEY_IS_SHOW_SURVEY, with a default of "0".
     */
    public String getSurveyId() {
        try {
            return Hawk.get(KEY_IS_SHOW_SURVEY,"0");
        }catch (Exception e){
            return "0";
        }
    }
    /**
     * Replaces the count. To increment it, read getCountShowAdsDetails, add one, and write the
     * result back.
     */
    public void setCountShowAdsDetails(int count){
        Hawk.put(KEY_SHOW_ADS_DETAILS,count);
    }

    public int getCountShowAdsDetails(){
        try {
            return Hawk.get(KEY_SHOW_ADS_DETAILS,0);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * An address, as "http://host:port", that replaces every outside host: url() sends each request
     * there in place of the real host. Empty (the default) means the real hosts.
     */
    public String getServer() {
        try {
            return Hawk.get(KEY_SERVER, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stored exactly as given. url() adds its own "/", so a value that ends in "/" gives a double
     * slash in every rewritten address.
     */
    public void setServer(String server) {
        Hawk.put(KEY_SERVER, server);
    }

    /**
     * The address to use for a real URL: itself, or with a server set, that server followed by the
     * URL's host and path ("https://host/path" becomes "SERVER/host/path").
     */
    public static String url(String url) {
        // Reads the server on each call, so a setServer change applies to the next url() call.
        String server = getInstance().getServer();
        // A null url comes back as null, and an empty or null server returns every url unchanged.
        if (TextUtils.isEmpty(server) || url == null) return url;
        return server + "/" + url.replaceFirst("^[a-zA-Z]+://", "");
    }
}
