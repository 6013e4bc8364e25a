/*
 * Full-screen photo browser that pages through a list of image URLs in a ViewPager, starting at a
 * given index. initView reads the list and the start index from the fragment arguments under
 * URL_PHOTO_URLS and URL_PHOTO_POS. ButterKnife binds photoBroswer in onCreateView and releases it
 * in onDestroyView. initView uses photoBroswer, so it depends on that binding already being in
 * place.
 */
package com.bribelor.ttqg.photo.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.loadimage.ImageLoader;

import java.util.List;

/**
 * 图片浏览
 */

public class FragmentPhotoBroswer extends BaseFragment {

    @BindView(R.id.photo_broswer)
    ViewPager photoBroswer;
    /**
     * Set in onCreateView and released by onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Null when the arguments carry no list, and getCount then reports 0 pages.
     */
    private List<String> photoUrls;

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_photo_broswer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Unchecked cast, so the arguments must hold a List<String> under this key.
        photoUrls = (List<String>) getArguments().getSerializable("URL_PHOTO_URLS");
        // Defaults to 0 when the key is absent, which opens the browser on the first photo.
        int currentItem = getArguments().getInt("URL_PHOTO_POS");
        photoBroswer.setAdapter(new PhotoPagerAdapter());
        photoBroswer.setCurrentItem(currentItem);
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by their own view, which is the object instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout, and ImageLoader fills its mIv view with the URL
            // at this position.
            View view = View.inflate(getContext(), R.layout.item_photo_broswer, null);
            ImageLoader.load(view.findViewById(R.id.mIv), photoUrls.get(position));
            container.addView(view);
            return view;
        }

        // Takes the page view out of the container again
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView() can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second call throws IllegalStateException, because the binding clears its target on the
        // first call.
        unbinder.unbind();
    }
}
