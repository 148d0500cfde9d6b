/*
 * Hosts a swipeable gallery of image URLs, each page an ImageDetailFragment. The URL list and the
 * start index come from the launching Intent, under the keys "list" and "position". A TextView
 * shows "current/total". It is updated both in the page-change listener and once directly after
 * the start page is set.
 */
package com.melladex.jyysh.activity.show;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.widget.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

    private ImageViewPager mPager;
    private int position;
    List<String> list = new ArrayList<String>();
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        position = getIntent().getIntExtra("position", 0);
        // The extra must be a Serializable List of URL strings; the cast is unchecked.
        list = (List<String>) getIntent().getSerializableExtra("list");
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), list);

        mPager = (ImageViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The indicator counts from 1, so the first of three images reads "1/3" and the
                // last "3/3".
                indicator.setText(new StringBuilder(String.valueOf(arg0 + 1)).append("/").append(list.size()).toString());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mPager.setAdapter(mAdapter);

        // A saved-state bundle, when present, overrides the Intent's start index with the page
        // that was showing before recreation.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }

        // The indicator is also set by hand here, because selecting the page that is already
        // current, such as index 0 on a fresh pager, fires no onPageSelected. Start index 2 of
        // five images reads "3/5".
        mPager.setCurrentItem(position);
        indicator.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(list.size()).toString());
    }

    /**
     * A state adapter creates a fresh fragment per page on demand and may discard off-screen ones,
     * keeping only their saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList_ = new ArrayList<String>();

        public ImagePagerAdapter(FragmentManager fm, List<String> list) {

            super(fm);
            fileList_ = list;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash in getCount.
            return fileList_ == null ? 0 : fileList_.size();
        }

        @Override
        public Fragment getItem(int position) {
            final String url = fileList_.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }
}
