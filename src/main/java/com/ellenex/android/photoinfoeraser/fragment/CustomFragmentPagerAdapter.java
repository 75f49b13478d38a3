/*
 * Pager adapter that makes one ImagePageFragment per path in its list; FragmentStatePagerAdapter
 * saves and drops the pages that move out of view.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 画像のパス1つにつき1ページ（ImagePageFragment）を表示するアダプタ
 */
public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so the count is 0 until setUriList is called.
     */
    private ArrayList<String> mUriList = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUriList(ArrayList<String> mUriList) {
        // Keeps the caller's list itself; a later change to it needs notifyDataSetChanged.
        this.mUriList = mUriList;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(mUriList.get(position));
    }

    @Override
    public int getCount() {
        return mUriList.size();
    }
}
