/*
 * Full-screen host for WebFragment. It reads the "url" query parameter from the launching intent's
 * data, builds a root LinearLayout carrying a fixed id, and adds a WebFragment for that url into
 * it.
 */
package com.bribelor.ttqg.base.url;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.LinearLayout;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;

public class ActivityWeb extends ActionBarActivity {
	/**
	 * A resource id reused as the id of the root view built in code, so the fragment transaction
	 * can target that view.
	 */
	private final int containerId = R.id.activity_web_container_id;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hidden because the fragment inflates its own custom action bar.
		getSupportActionBar().hide();

		url = getIntent().getData().getQueryParameter("url");
		Log.d("aaa", "aaa" + url);

		LinearLayout root = new LinearLayout(this);
		root.setId(containerId);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.setContentView(root);

		if (findViewById(containerId) != null) {
			// 仅在首次创建时添加Fragment，重建时由系统恢复
			if (savedInstanceState == null) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(containerId,
						WebFragment.newInstance(url));
				transaction.commit();
			}
		}
	}

}
