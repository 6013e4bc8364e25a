package com.bribelor.ttqg.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities. Each one is on ActivityStack from onCreate to onDestroy, so
 * currentActivity() is the screen most recently opened that is still alive.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        initLayout();
    }

    protected abstract void initLayout();

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
