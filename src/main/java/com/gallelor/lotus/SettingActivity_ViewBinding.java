/*
 * Wires the settings screen's layout to SettingActivity. The constructor looks up each required
 * view by resource id, stores it in a field of the activity, and attaches click listeners that
 * call the activity's handler methods; unbind() later undoes both. Views that carry a click
 * handler are also kept in this object's own fields, because unbind() needs them to detach the
 * listeners after the activity's fields are cleared. The activity reference held here doubles as
 * the marker that unbinding has not yet happened. Construct once, after the layout is set, and
 * unbind at most once.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements the library's Unbinder, so the activity can hold this object as a handle and release
 * every binding through one call. An instance serves exactly one bind and one unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() reads it to find the activity and then
     * sets it to null, so a null value means the bindings are already released.
     */
    private SettingActivity activity;

    /**
     * This field and the ones below hold only views that received a click listener. Many of those
     * views are never stored on the activity (vMediaPosterSize, for example, only gets a listener
     * calling showMediaPosterSize), so these fields are unbind()'s only way to reach them.
     */
    private View loginTraktView;

    private View logoutTraktView;

    private View realDebridLoginView;

    private View playerExtendView;

    private View autoPlayNextEpisodeView;

    private View autoPlaySubView;

    private View mediaPosterSizeView;

    private View verifyCaptchaView;

    private View defaultContinueActionView;

    private View hidePosterView;

    private View hideTitleAndYearView;

    private View syncRecentView;

    private View restoreRecentView;

    private View syncWatchedView;

    private View restoreWatchedView;

    private View syncWatchlistView;

    private View restoreWatchlistView;

    private View onlyRealDebridView;

    private View loginPremiumizeView;

    private View numberLinkAutoView;

    private View donateView;

    private View followTwitterView;

    private View aboutView;

    private View notificationView;

    private View faqView;

    private View updateView;

    private View deleteHistoryView;

    private View subtitleSizeView;

    private View defaultTabView;

    private View subtitleColorView;

    private View allucApiView;

    private View backView;

    private View downloadPathView;

    private View enableAdultView;

    private View hideEpisodeView;

    private View hideSeasonView;

    private View autoSyncWhenUpdateView;

    private View parallelSourcesView;

    private View showHdOnlyView;

    private View warningDataView;

    private View openSubtitleView;

    private View chooseSubLanguageView;

    private View chooseSubLanguageTwoView;

    /**
     * Binds against the window's decor view, so setContentView must already have run; otherwise
     * the lookups in the two-argument constructor find nothing and throw. It must run on the main
     * thread because it touches views.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the field can be cleared at once while the rest of the
        // method still reaches the activity.
        SettingActivity target = this.activity;
        // A second call finds activity already null and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other field is touched. If a later step threw, a repeat call would
        // still be rejected rather than running the clearing again.
        this.activity = null;
        // Nulling the activity's view fields drops its references into the view tree. Activity
        // code that reads these fields after unbind() will see null.
        target.checkBoxShowHDLink = null;
        target.checkboxWarning = null;
        target.tvPathSyncWatched = null;
        target.tvPathSyncRecent = null;
        target.tvPathSyncWatchList = null;
        target.tvPathRestoreWatchList = null;
        target.tvPathRestoreRecent = null;
        target.tvPathRestoreWatched = null;
        target.vAll = null;
        target.tvKeyAlluc = null;
        target.cbEnableAdult = null;
        target.cbSyncWhenUpdate = null;
        target.cbHideEpisode = null;
        target.cbHideSeason = null;
        target.tvLogintrak = null;
        target.imgLoginTrakt = null;
        target.imgLogoutTrakt = null;
        target.tvNameLogin = null;
        target.tvStatusRealDebrid = null;
        target.imgRealDebrid = null;
        target.vExtend = null;
        target.tvPath = null;
        target.tvSubtitle = null;
        target.tvSubtitleTwo = null;
        target.imgColor = null;
        target.tvSubtitleSize = null;
        target.cbParallel = null;
        target.tvDefaultTab = null;
        target.tvPlayer = null;
        target.tvMediaSize = null;
        target.tvOpenSubtitle = null;
        target.cbAutoPlayNextEpisode = null;
        target.cbAutoPlaysub = null;
        target.cbHidePoster = null;
        target.cbHideTitleAndYear = null;
        target.vAutoPlayNextEpisode = null;
        target.vAutoPlaySub = null;
        target.tvNumberOfLinkAutoPlay = null;
        target.cbOnlyShowRealDebrid = null;
        target.tvDefaultContinueAction = null;
        target.tvLoginPremiumize = null;
        target.tvStatusPremiumize = null;
        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture the final target parameter, so leaving them on the views would keep the activity
        // reachable through the view tree. None of these fields can be null here, because the
        // constructor either sets every one or throws. This block must stay in step with the
        // listeners added in the constructor: a view bound there but missed here keeps its
        // listener.
        this.loginTraktView.setOnClickListener(null);
        this.loginTraktView = null;
        this.logoutTraktView.setOnClickListener(null);
        this.logoutTraktView = null;
        this.realDebridLoginView.setOnClickListener(null);
        this.realDebridLoginView = null;
        this.playerExtendView.setOnClickListener(null);
        this.playerExtendView = null;
        this.autoPlayNextEpisodeView.setOnClickListener(null);
        this.autoPlayNextEpisodeView = null;
        this.autoPlaySubView.setOnClickListener(null);
        this.autoPlaySubView = null;
        this.mediaPosterSizeView.setOnClickListener(null);
        this.mediaPosterSizeView = null;
        this.verifyCaptchaView.setOnClickListener(null);
        this.verifyCaptchaView = null;
        this.defaultContinueActionView.setOnClickListener(null);
        this.defaultContinueActionView = null;
        this.hidePosterView.setOnClickListener(null);
        this.hidePosterView = null;
        this.hideTitleAndYearView.setOnClickListener(null);
        this.hideTitleAndYearView = null;
        this.syncRecentView.setOnClickListener(null);
        this.syncRecentView = null;
        this.restoreRecentView.setOnClickListener(null);
        this.restoreRecentView = null;
        this.syncWatchedView.setOnClickListener(null);
        this.syncWatchedView = null;
        this.restoreWatchedView.setOnClickListener(null);
        this.restoreWatchedView = null;
        this.syncWatchlistView.setOnClickListener(null);
        this.syncWatchlistView = null;
        this.restoreWatchlistView.setOnClickListener(null);
        this.restoreWatchlistView = null;
        this.onlyRealDebridView.setOnClickListener(null);
        this.onlyRealDebridView = null;
        this.loginPremiumizeView.setOnClickListener(null);
        this.loginPremiumizeView = null;
        this.numberLinkAutoView.setOnClickListener(null);
        this.numberLinkAutoView = null;
        this.donateView.setOnClickListener(null);
        this.donateView = null;
        this.followTwitterView.setOnClickListener(null);
        this.followTwitterView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
        this.notificationView.setOnClickListener(null);
        this.notificationView = null;
        this.faqView.setOnClickListener(null);
        this.faqView = null;
        this.updateView.setOnClickListener(null);
        this.updateView = null;
        this.deleteHistoryView.setOnClickListener(null);
        this.deleteHistoryView = null;
        this.subtitleSizeView.setOnClickListener(null);
        this.subtitleSizeView = null;
        this.defaultTabView.setOnClickListener(null);
        this.defaultTabView = null;
        this.subtitleColorView.setOnClickListener(null);
        this.subtitleColorView = null;
        this.allucApiView.setOnClickListener(null);
        this.allucApiView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.downloadPathView.setOnClickListener(null);
        this.downloadPathView = null;
        this.enableAdultView.setOnClickListener(null);
        this.enableAdultView = null;
        this.hideEpisodeView.setOnClickListener(null);
        this.hideEpisodeView = null;
        this.hideSeasonView.setOnClickListener(null);
        this.hideSeasonView = null;
        this.autoSyncWhenUpdateView.setOnClickListener(null);
        this.autoSyncWhenUpdateView = null;
        this.parallelSourcesView.setOnClickListener(null);
        this.parallelSourcesView = null;
        this.showHdOnlyView.setOnClickListener(null);
        this.showHdOnlyView = null;
        this.warningDataView.setOnClickListener(null);
        this.warningDataView = null;
        this.openSubtitleView.setOnClickListener(null);
        this.openSubtitleView = null;
        this.chooseSubLanguageView.setOnClickListener(null);
        this.chooseSubLanguageView = null;
        this.chooseSubLanguageTwoView.setOnClickListener(null);
        this.chooseSubLanguageTwoView = null;
    }

    /**
     * Looks up views in source in a fixed order. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException when an id is absent or the view has the wrong class, quoting the
     * description string in the message. The exception stops the constructor partway, so fields
     * and listeners set before the failing lookup stay on the activity, and no binding object is
     * returned that could unbind them.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // Stored first so that unbind() has its target; every later step assigns into this same
        // activity.
        this.activity = target;
        // The lookup key is the layout id, not the field name: checkBoxShowHd fills
        // checkBoxShowHDLink. Renaming an id in the layout requires changing it here, while the
        // quoted text only appears in error messages.
        target.checkBoxShowHDLink = Utils.findRequiredViewAsType(source, R.id.checkBoxShowHd, "field 'checkBoxShowHDLink'", CheckBox.class);
        target.checkboxWarning = Utils.findRequiredViewAsType(source, R.id.checkboxWarning, "field 'checkboxWarning'", CheckBox.class);
        target.tvPathSyncWatched = Utils.findRequiredViewAsType(source, R.id.tvPathSyncWatched, "field 'tvPathSyncWatched'", TextView.class);
        target.tvPathSyncRecent = Utils.findRequiredViewAsType(source, R.id.tvPathSyncRecent, "field 'tvPathSyncRecent'", TextView.class);
        target.tvPathSyncWatchList = Utils.findRequiredViewAsType(source, R.id.tvPathSyncWatchList, "field 'tvPathSyncWatchList'", TextView.class);
        // Ids and fields are named in a different word order here: the id tvRestorePathWatchList
        // fills tvPathRestoreWatchList, and the next two lines follow the same pattern.
        target.tvPathRestoreWatchList = Utils.findRequiredViewAsType(source, R.id.tvRestorePathWatchList, "field 'tvPathRestoreWatchList'", TextView.class);
        target.tvPathRestoreRecent = Utils.findRequiredViewAsType(source, R.id.tvRestorePathRecent, "field 'tvPathRestoreRecent'", TextView.class);
        target.tvPathRestoreWatched = Utils.findRequiredViewAsType(source, R.id.tvRestorePathWatched, "field 'tvPathRestoreWatched'", TextView.class);
        // findRequiredView does no type check, so vAll receives the view as a plain View whatever
        // its class in the layout.
        target.vAll = Utils.findRequiredView(source, R.id.all, "field 'vAll'");
        target.tvKeyAlluc = Utils.findRequiredViewAsType(source, R.id.tvKeyAlluc, "field 'tvKeyAlluc'", TextView.class);
        target.cbEnableAdult = Utils.findRequiredViewAsType(source, R.id.checkboxEnableAdult, "field 'cbEnableAdult'", CheckBox.class);
        target.cbSyncWhenUpdate = Utils.findRequiredViewAsType(source, R.id.cbSynWhenUpdate, "field 'cbSyncWhenUpdate'", CheckBox.class);
        target.cbHideEpisode = Utils.findRequiredViewAsType(source, R.id.cbHideEpisode, "field 'cbHideEpisode'", CheckBox.class);
        target.cbHideSeason = Utils.findRequiredViewAsType(source, R.id.cbHideSeason, "field 'cbHideSeason'", CheckBox.class);
        target.tvLogintrak = Utils.findRequiredViewAsType(source, R.id.tvloginTrakt, "field 'tvLogintrak'", TextView.class);
        // For views that both fill a field and take a click, one lookup serves both uses. The view
        // is found once, cast for the activity's field, and kept in loginTraktView for unbind().
        // The description names both the field and the method, so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.imgLoginTrakt, "field 'imgLoginTrakt' and method 'loginTrakt'");
        // castView throws IllegalStateException if the view with this id is not an ImageView, so
        // changing the element type in the layout breaks binding here.
        target.imgLoginTrakt = Utils.castView(view, R.id.imgLoginTrakt, "field 'imgLoginTrakt'", ImageView.class);
        this.loginTraktView = view;
        // The library's debouncing listener runs doClick only while its enabled flag is set; it
        // then clears the flag and posts a runnable that restores it, so a rapid double tap calls
        // the handler once. The flag is static in the library, so a click on one of these views
        // also ignores clicks on the others until that post runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the activity's handler with no arguments and ignores the clicked view p0.
                // Handlers cannot tell which view fired, which is why each view gets its own
                // listener instance.
                target.loginTrakt();
            }
        });
        // The same local is reused for every lookup below. Each value is copied into its own field
        // before the local is reassigned, so reuse loses nothing.
        view = Utils.findRequiredView(source, R.id.imgLogoutTrakt, "field 'imgLogoutTrakt' and method 'logoutTrakt'");
        target.imgLogoutTrakt = Utils.castView(view, R.id.imgLogoutTrakt, "field 'imgLogoutTrakt'", ImageView.class);
        this.logoutTraktView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutTrakt();
            }
        });
        // tvNameLogin and tvStatusRealDebrid are looked up by type only. Unlike imgRealDebrid
        // below, they take no click, so no copy of them is kept in this object.
        target.tvNameLogin = Utils.findRequiredViewAsType(source, R.id.tvNameLogin, "field 'tvNameLogin'", TextView.class);
        target.tvStatusRealDebrid = Utils.findRequiredViewAsType(source, R.id.tvStatusRealDebrid, "field 'tvStatusRealDebrid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgRealDebrid, "field 'imgRealDebrid' and method 'loginRealDebrid'");
        target.imgRealDebrid = Utils.castView(view, R.id.imgRealDebrid, "field 'imgRealDebrid'", ImageView.class);
        this.realDebridLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginRealDebrid();
            }
        });
        // vExtend is declared as a plain View, so no cast step is needed: the found view goes
        // straight into the activity field and into playerExtendView.
        view = Utils.findRequiredView(source, R.id.vPlayerExtend, "field 'vExtend' and method 'clickExtend'");
        target.vExtend = view;
        this.playerExtendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickExtend();
            }
        });
        // These field-only views get no listener, so unbind() only nulls them on the activity and
        // keeps no copy of them here.
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
        target.tvSubtitleTwo = Utils.findRequiredViewAsType(source, R.id.tvSubtitleTwo, "field 'tvSubtitleTwo'", TextView.class);
        target.imgColor = Utils.findRequiredViewAsType(source, R.id.imgColor, "field 'imgColor'", ImageView.class);
        target.tvSubtitleSize = Utils.findRequiredViewAsType(source, R.id.tvSubtitleSize, "field 'tvSubtitleSize'", TextView.class);
        target.cbParallel = Utils.findRequiredViewAsType(source, R.id.checkboxParallel, "field 'cbParallel'", CheckBox.class);
        target.tvDefaultTab = Utils.findRequiredViewAsType(source, R.id.tvDefaultTab, "field 'tvDefaultTab'", TextView.class);
        target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
        target.tvMediaSize = Utils.findRequiredViewAsType(source, R.id.tvMediaSize, "field 'tvMediaSize'", TextView.class);
        target.tvOpenSubtitle = Utils.findRequiredViewAsType(source, R.id.tvOpenSubtitle, "field 'tvOpenSubtitle'", TextView.class);
        target.cbAutoPlayNextEpisode = Utils.findRequiredViewAsType(source, R.id.cbAutoPlayNextEpisode, "field 'cbAutoPlayNextEpisode'", CheckBox.class);
        target.cbAutoPlaysub = Utils.findRequiredViewAsType(source, R.id.cbAutoPlaySub, "field 'cbAutoPlaysub'", CheckBox.class);
        target.cbHidePoster = Utils.findRequiredViewAsType(source, R.id.cbHidePoster, "field 'cbHidePoster'", CheckBox.class);
        target.cbHideTitleAndYear = Utils.findRequiredViewAsType(source, R.id.cbHideTitleAndYear, "field 'cbHideTitleAndYear'", CheckBox.class);
        // The binding does not connect this row's click to the cbAutoPlayNextEpisode checkbox
        // bound above. Any change to that checkbox on click is up to autoPlayNextEpisode.
        view = Utils.findRequiredView(source, R.id.vAutoPlayNextEpisode, "field 'vAutoPlayNextEpisode' and method 'autoPlayNextEpisode'");
        target.vAutoPlayNextEpisode = view;
        this.autoPlayNextEpisodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.autoPlayNextEpisode();
            }
        });
        view = Utils.findRequiredView(source, R.id.vAutoPlaySub, "field 'vAutoPlaySub' and method 'autoPlaySub'");
        target.vAutoPlaySub = view;
        this.autoPlaySubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.autoPlaySub();
            }
        });
        // The id tvNumberLinkAuto fills tvNumberOfLinkAutoPlay, and cbOnlyShowRealdebrid fills
        // cbOnlyShowRealDebrid. Id spelling, including case, must match the layout exactly, or the
        // lookup throws.
        target.tvNumberOfLinkAutoPlay = Utils.findRequiredViewAsType(source, R.id.tvNumberLinkAuto, "field 'tvNumberOfLinkAutoPlay'", TextView.class);
        target.cbOnlyShowRealDebrid = Utils.findRequiredViewAsType(source, R.id.cbOnlyShowRealdebrid, "field 'cbOnlyShowRealDebrid'", CheckBox.class);
        target.tvDefaultContinueAction = Utils.findRequiredViewAsType(source, R.id.tvDefaultContinueAction, "field 'tvDefaultContinueAction'", TextView.class);
        target.tvLoginPremiumize = Utils.findRequiredViewAsType(source, R.id.tvLoginPremiumize, "field 'tvLoginPremiumize'", TextView.class);
        target.tvStatusPremiumize = Utils.findRequiredViewAsType(source, R.id.tvStatusPremiumize, "field 'tvStatusPremiumize'", TextView.class);
        // From here on, views are bound for clicks only. The description mentions just the method,
        // nothing is assigned on the activity, and this object's field is the only reference
        // unbind() has to the view.
        view = Utils.findRequiredView(source, R.id.vMediaPosterSize, "method 'showMediaPosterSize'");
        this.mediaPosterSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMediaPosterSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgVerifyCaptcha, "method 'verifyCaptcha'");
        this.verifyCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.vDefaultContinueAction, "method 'defaultActionContinue'");
        this.defaultContinueActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.defaultActionContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.vHidePoster, "method 'hidePoster'");
        this.hidePosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hidePoster();
            }
        });
        view = Utils.findRequiredView(source, R.id.vHideTitleAndYear, "method 'hideTitleAndYear'");
        this.hideTitleAndYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideTitleAndYear();
            }
        });
        view = Utils.findRequiredView(source, R.id.vSyncRecent, "method 'syncRecent'");
        this.syncRecentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.syncRecent();
            }
        });
        // The handler name resotreRecent is used as spelled and must match the activity's method.
        // The sync and restore rows each bind to their own handler, and none of these listeners
        // touch the tvPath text views bound earlier.
        view = Utils.findRequiredView(source, R.id.vRestoreRecent, "method 'resotreRecent'");
        this.restoreRecentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resotreRecent();
            }
        });
        view = Utils.findRequiredView(source, R.id.vSyncWatched, "method 'syncWatched'");
        this.syncWatchedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.syncWatched();
            }
        });
        view = Utils.findRequiredView(source, R.id.vRestoreWatched, "method 'restoreWatched'");
        this.restoreWatchedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restoreWatched();
            }
        });
        view = Utils.findRequiredView(source, R.id.vSyncWatchlist, "method 'syncWatchList'");
        this.syncWatchlistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.syncWatchList();
            }
        });
        view = Utils.findRequiredView(source, R.id.vRestoreWatchlist, "method 'restoreWatchList'");
        this.restoreWatchlistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restoreWatchList();
            }
        });
        view = Utils.findRequiredView(source, R.id.vOnlyRealdebrid, "method 'onlyShowRealDebrid'");
        this.onlyRealDebridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onlyShowRealDebrid();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgLoginPremiumize, "method 'loginPremiumize'");
        this.loginPremiumizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginPremiumize();
            }
        });
        // The id vNumberLinkAuto is separate from tvNumberLinkAuto bound above: this one takes the
        // click and the other takes no listener. Both must exist in the layout.
        view = Utils.findRequiredView(source, R.id.vNumberLinkAuto, "method 'showDialogLink'");
        this.numberLinkAutoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFocusDonate, "method 'donate'");
        this.donateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.donate();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFocusFollow, "method 'followTwitter'");
        this.followTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followTwitter();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAbout, "method 'clickAbout'");
        this.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbout();
            }
        });
        // The id imgNotifiation is used as spelled and must match the layout resource name
        // exactly, or the lookup throws when the screen is bound.
        view = Utils.findRequiredView(source, R.id.imgNotifiation, "method 'showNotification'");
        this.notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFaq, "method 'showFaq'");
        this.faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFaq();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgUpdate, "method 'update'");
        this.updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
        view = Utils.findRequiredView(source, R.id.vDeleteHistory, "method 'deleteHistory'");
        this.deleteHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSubtitleSize, "method 'chooseSubtitleSize'");
        this.subtitleSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseSubtitleSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDefaultTab, "method 'openDefaultTab'");
        this.defaultTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDefaultTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSubtitleColor, "method 'changeSubtitleColor'");
        this.subtitleColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSubtitleColor();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAllucApi, "method 'showDialogInputAllucApi'");
        this.allucApiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogInputAllucApi();
            }
        });
        // back() is reached here only through this view's listener; this binding does not involve
        // the system back button.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.vDownloadPath, "method 'chooseFolder'");
        this.downloadPathView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.vEnableAdult, "method 'enableAdult'");
        this.enableAdultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enableAdult();
            }
        });
        view = Utils.findRequiredView(source, R.id.vHideEpisode, "method 'hideEpisode'");
        this.hideEpisodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideEpisode();
            }
        });
        view = Utils.findRequiredView(source, R.id.vHideSeason, "method 'hideSeason'");
        this.hideSeasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSeason();
            }
        });
        view = Utils.findRequiredView(source, R.id.vAutoSynWhenUpdate, "method 'autoSyncWhenUpdate'");
        this.autoSyncWhenUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.autoSyncWhenUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgParallel, "method 'parallelSources'");
        this.parallelSourcesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.parallelSources();
            }
        });
        // imgShowHDOnly takes the click, while checkBoxShowHd, bound into checkBoxShowHDLink, has
        // no listener here, so the click target and the checkbox are different views.
        view = Utils.findRequiredView(source, R.id.imgShowHDOnly, "method 'showHdLinkOnly'");
        this.showHdOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHdLinkOnly();
            }
        });
        view = Utils.findRequiredView(source, R.id.vWarningdata, "method 'warningData'");
        this.warningDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.warningData();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgOpenSubtitle, "method 'loginOpenSubtitle'");
        this.openSubtitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOpenSubtitle();
            }
        });
        // This block and the next bind two separate rows to two separate handlers,
        // showDialogChooseSub and showDialogChooseSubTwo. Each row needs its own id in the layout.
        view = Utils.findRequiredView(source, R.id.vChooseSubLanguage, "method 'showDialogChooseSub'");
        this.chooseSubLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogChooseSub();
            }
        });
        // This is the constructor's last binding. A view added to the layout later needs a field
        // above, a clearing step in unbind(), and a lookup block here; missing any one of the
        // three breaks either binding or release.
        view = Utils.findRequiredView(source, R.id.vChooseSubLanguageTwo, "method 'showDialogChooseSubTwo'");
        this.chooseSubLanguageTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogChooseSubTwo();
            }
        });
    }
}
