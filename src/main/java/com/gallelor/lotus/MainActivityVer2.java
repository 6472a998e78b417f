/*
 * Starts SearchDetailsActivity at once and finishes itself, so this screen only forwards the
 * launch and does not stay on the back stack.
 */
package com.gallelor.lotus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the search screen, the head of the app's chain of screens.
 */
public class MainActivityVer2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SearchDetailsActivity.class));
        finish();
    }
}
