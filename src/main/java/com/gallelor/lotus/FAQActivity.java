/*
 * Displays a fixed frequently-asked-questions text on a screen whose back arrow closes it.
 * initViews renders the HTML string into tvContent, so the view binding has to run before it for
 * the field to be set.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallelor.lotus.base.BaseActivity;

/**
 * initData does nothing; all setup happens in initViews.
 */
public class FAQActivity extends BaseActivity {
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Markup for the help text. The \n characters become plain whitespace once rendered as HTML,
     * so line breaks and spacing come only from the <br/> tags, and <b> marks the bold question
     * headings.
     */
    private String faqHtml = "\n" +
            "        <b>1. What is TeaTV</b>\n" +
            "<br/>\n" +
            "Answer: TeaTV is an application allow you to watch movies and tv shows online. TeaTV does not host any movie/tv shows.\n" +
            "TeaTV works best on Android device, include Amazon Fire TV, Fire Stick, Samsung phones and tablet, Huawei, LG, Sony, etc.\n" +
            "\n" +
            "<br/><br/>\n" +
            "\n" +
            "<b>2.Got no link?</b>\n" +
            "<br/>\n" +
            "Answer: First, please exit app and re-open then try to get link again. If still no link available, you should use VPN app to change your IP<br/><br/>\n" +
            "<b>3. What’s Real-Debrid account?</b>\n" +
            "Answer: Real-Debrid account to activate Real-Debrid - which is is an unrestricted downloader that allows you to download files instantly and at the best of your Internet speed. Moreover, Real-Debrid allows us to find a larger number of reliable sources and increases their streaming experience.<br/><br/>\n" +
            "\n" +
            "<b>4. What’s Trakt account and what I can do with this?</b>\n" +
            "<br/>\n" +
            "Answer: The Trakt account is used to login to Trakt.TV. Trakt.TV is a service that keeps track of the movies and TV shows you watch, connecting you with recommendations based on your history and aiding you in discovering content highly-rated by the community\n" +
            "<br/><br/>\n" +
            "<b>5. Can not cast on TV?</b>\n" +
            "<br/>\n" +
            "Answer: If other devices (e.g. phones, tablets) can't cast successfully, then it's likely an issue with your router or network. Try rebooting your Wi-Fi router by unplugging and plugging the power source. Make sure that your Chromecast device and other devices are connected to the same network.\n" +
            "Note: Sometime the link not allow to cast.\n" +
            "<br/><br/>\n" +
            "<b>6. Can I install it on my LG or Samsung devices?</b>\n" +
            "<br/>\n" +
            "Answer:\n" +
            "- App only supports devices using Android Operating System. (Device using WEB OS or TIZEN OS can not install it.)\n" +
            "<br/><br/>\n" +
            "<b>7. “Download subtitle fail.” How can I fix that.</b>\n" +
            "<br/>\n" +
            "Answer:\n" +
            "If you got download subtitle failed from opensubtitle, please register an opensubtitles.org account. It's totally free.\n" +
            "After that, go to setting of TeaTV and login with your account. Then you can download subtitle from opensubtitles.\n" +
            "<br/><br/>\n" +
            "<b>8. Download failed or slow?</b>\n" +
            "<br/>\n" +
            "Answer: We’re highly recommend using Advanced Download Manager for the best performance.\n" +
            "<br/><br/>\n" +
            "<b>9. Live TV not working.</b>\n" +
            "<br/>\n" +
            "Answer: Some channel may not work normally. We’ll update it asap.\n" +
            "<br/><br/>\n" +
            "<b>10. Can i delete my watchlist, recent, search history?</b>\n" +
            "<br/>\n" +
            "Yes, you can.";


    /**
     * Back arrow simply finishes the activity, with no result returned.
     */
    @OnClick(R.id.imgBack)
    void finishFaq(){
        finish();
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // Html.fromHtml turns the tags into styled text and collapses the Java string's own line
        // breaks.
        tvContent.setText(Html.fromHtml(faqHtml));
    }

    @Override
    public int getLayoutId() {
        // The layout must contain tvContent and imgBack, or the binding's lookups throw.
        return R.layout.activity_faq;
    }
}
