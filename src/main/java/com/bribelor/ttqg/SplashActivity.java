/*
 * A splash screen that hides the action bar and, two seconds after each resume, finishes itself
 * and opens ActivityHome. The delayed task is posted to a static main-thread Handler, and onPause
 * clears every pending callback on it, so leaving early cancels the switch.
 */
package com.bribelor.ttqg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.home.view.ActivityHome;

public class SplashActivity extends ActionBarActivity {

  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  @BindView(R.id.left_icon) ImageView mLeftIcon;
  @BindView(R.id.channel) ImageView mChannel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    getSupportActionBar().hide();
  }

  @Override protected void onResume() {
    super.onResume();
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        // Calling finish() before startActivity still launches the new screen; the splash is
        // simply not kept to return to.
        finish();
        startActivity(new Intent(SplashActivity.this, ActivityHome.class));
      }
    }, 2000);
  }

  @Override protected void onPause() {
    super.onPause();
    // The task posted by onResume is dropped, so only the one from the latest resume runs.
    mainHandler.removeCallbacksAndMessages(null);
  }
}
