/*
 * Shows the details of one cast member. initView reads the Cast parcelable from the launching
 * intent under castExtraKey and looks up the header views. initData then sets the title to the
 * cast name, wires the back button, and places a CastDetailFragment into the container, passing it
 * the same Cast as an argument. initData uses the views and cast that initView fills in, so it has
 * to run after initView.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.fragment.CastDetailFragment;
import com.gallelor.lotus.model.credit.Cast;

public class CastDetailActivity extends BaseActivity {


    private CastDetailFragment castFragment;

    /**
     * The intent extra and the fragment argument use the same key, so the fragment receives the
     * Cast under the name the activity read it from.
     */
    public static String castExtraKey = "cast";
    private Cast cast;

    private ImageView imgBack;
    private ImageView imgDelete;
    private ImageView imgSelect;
    private TextView tvTitle;


    private void showCastFragment() {
        castFragment = CastDetailFragment.newInstance();
        Bundle b = new Bundle();
        b.putParcelable(castExtraKey, cast);
        castFragment.setArguments(b);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container already held, and addToBackStack records
        // the change.
        fragmentTransaction.replace(R.id.containerRecent,
                castFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            cast = getIntent().getParcelableExtra(castExtraKey);
        }
        imgBack = findViewById(R.id.imgBack);
        imgDelete = findViewById(R.id.imgDelete);
        imgSelect = findViewById(R.id.imgSelect);
        tvTitle = findViewById(R.id.tvTitle);
        imgDelete.setVisibility(View.GONE);
        imgSelect.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Needs a Cast in the intent; if the extra was absent, cast stays null when this runs.
        tvTitle.setText(cast.getName());
        imgDelete.setVisibility(View.GONE);
        showCastFragment();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of popping the fragment back stack, so a single
        // back press leaves the screen even though showCastFragment added a back-stack entry.
        finish();
    }

}
