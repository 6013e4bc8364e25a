/*
 * Hosts one fragment named in the launching intent, with or without the custom action bar.
 * startFragmentActivity packs the argument bundle, the container id, the fragment class name and
 * the action bar flag into an intent and starts this activity for result with request code 1.
 * onCreate reads these back and, when a container id is given, builds a FrameLayout that carries
 * that id. It then adds the fragment with its class name as tag, or reattaches a detached fragment
 * already under that tag.
 */
package com.bribelor.ttqg.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 只使用ActivityFragmentBase来包装Fragment
 *
 */
public class ActivityFragmentBase extends ActionBarActivity {

    /**
     * Taken from the launching intent at the start of each onCreate, so every instance, also a
     * recreated one, uses the value it was launched with.
     */
    private static boolean showActionBar = false;

    public static void startFragmentActivity(Context context, Bundle argumentBundle, int containerViewId,
                                             String fragmentName, boolean showActionBar) {
        // context must be an Activity, because it is cast to one to start for result.
        Intent intent = new Intent(context, ActivityFragmentBase.class);
        intent.putExtra("activity_bundle_key", argumentBundle);
        intent.putExtra("activity_container_id_key", containerViewId);
        intent.putExtra("class_name", fragmentName);
        // The action bar flag travels under the "no_title_window" key, and onCreate reads that
        // same key, so true means the bar is shown.
        intent.putExtra("no_title_window", showActionBar);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate, since window features must be set
        // before any content is added.
        showActionBar = getIntent().getBooleanExtra("no_title_window", false);
        if (!showActionBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.onCreate(savedInstanceState);

        if (showActionBar) {
            super.initActionBar();
        } else {
            // 隐藏Actionbar
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra("class_name");
        int layoutId = intent.getIntExtra("activity_container_id_key", 0);
        Bundle args = intent.getBundleExtra("activity_bundle_key");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // With layoutId 0 no content view is set here, and the fragment is added without a
        // container.
        if (layoutId != 0) {
            // 将layoutId变成容器的ID
            FrameLayout frameLayout = new FrameLayout(this);
            // The new FrameLayout takes the passed id, on every create, so a fragment added below or
            // restored after recreation finds it as its container.
            frameLayout.setId(layoutId);
            this.setContentView(frameLayout);
        }
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so no second instance is created.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        if (fragment == null) {// 第一次打开页面
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment f = Fragment.instantiate(this, fragmentName, args);
            if (layoutId == 0) {
                // 第一次的打开页面放在Activity的根部
                transaction.add(f, fragmentName);
            } else {
                transaction.add(layoutId, f, fragmentName);
            }
            transaction.commit();

        } else if (fragment.isDetached()) {
            // 不是第一次打开的页面，将之前的fragment显示
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.attach(fragment);
            transaction.commit();
        }

    }

    @Override
    protected void initLayout() {
    }

}
