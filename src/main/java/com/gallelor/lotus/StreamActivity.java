/*
 * Shows a stream screen built from a name and path taken from the launching intent, with the name
 * as the title and a StreamFragment hosted below it. The fragment gets those two values plus an
 * is_player flag set to false. The search icon swaps the title for a filter field, and each text
 * change is lower-cased and passed to the fragment's filter. Back first clears and hides that
 * field, and finishes the activity only when the field is already hidden. Orientation is locked to
 * sensor landscape or sensor portrait depending on the device.
 */
package com.gallelor.lotus;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.fragment.StreamFragment;
import com.gallelor.lotus.utils.DeviceUtils;
import com.gallelor.lotus.widget.EditTextNotifyKeyboard;

public class StreamActivity extends BaseActivity {
    @BindView(R.id.edtFilter)
    EditTextNotifyKeyboard edtFilter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.imgSearch)
    ImageView imgSearch;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Both start empty, but getStringExtra returns null for a missing extra, so after initViews
     * either may be null and that null reaches the title and the fragment arguments.
     */
    private String streamName = "";
    private String streamPath = "";

    /**
     * Assigned in showStreamFragment, which runs after the text watcher is registered, so the
     * watcher checks for null before filtering.
     */
    private StreamFragment streamFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stream;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            streamName = getIntent().getStringExtra("name");
            streamPath = getIntent().getStringExtra("path");
        }

        tvTitle.setText(streamName);

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the field is hidden, so tapping search again while filtering
                // changes nothing.
                if (edtFilter.getVisibility() == View.GONE) {
                    edtFilter.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        edtFilter.setKeyboardListener(new EditTextNotifyKeyboard.KeyboardListener() {
            @Override
            public void onKeyboardNotify() {

            }
        });
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (streamFragment != null) {
                    // Lower-casing uses the default locale; for example, typing "Sport" sends
                    // "sport" to the fragment.
                    streamFragment.filter(s.toString().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showStreamFragment();

    }

    @OnClick({R.id.imgBack})
    void backApp() {
        finish();
    }

    /**
     * The bundle keys "name", "path" and "is_player" must match what StreamFragment reads. The
     * fragment replaces whatever is in content_fragment_stream and is tagged "stream".
     */
    private void showStreamFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        streamFragment = StreamFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("name", streamName);
        bundle.putString("path", streamPath);
        bundle.putBoolean("is_player", false);
        streamFragment.setArguments(bundle);
        fragmentManager.beginTransaction().addToBackStack("stream");
        fragmentManager.beginTransaction().replace(R.id.content_fragment_stream, streamFragment, "stream").commit();
    }

    @Override
    public void onBackPressed() {
        if (edtFilter.getVisibility() == View.VISIBLE) {
            // Clearing the text fires onTextChanged with an empty string, so the fragment receives
            // filter("") and drops its filter before the field is hidden.
            edtFilter.setText("");
            edtFilter.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void lockOrientation(Bundle savedInstanceState) {
        // The sensor variants still allow turning the device to either landscape (or either
        // portrait) side while keeping it in one orientation class.
        if (DeviceUtils.isLandscapeDevice(getApplicationContext()))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
