/*
 * Shows the erased images as pages in a ViewPager with a dot indicator, built from the mode and
 * path list given to newInstance. The arguments are read and the adapter is built once in
 * onCreate, and the retained instance keeps that adapter while its views are rebuilt.
 * onActivityCreated either returns a result to the calling app and finishes, or hides the empty
 * view and both floating buttons and attaches the adapter.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ellenex.android.lib.common.LibValues;
import com.ellenex.android.photoinfoeraser.activity.R;
import com.ellenex.android.photoinfoeraser.activity.databinding.FragmentExifViewBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Exifを消去した画像をページで表示する。他のアプリから画像を求められた場合（Mode 1, 2）は、
 * 最初の画像を返して終了する。UPとBackで前の画面に戻る。
 */
public class ExifResultFragment extends Fragment {
    private static final String ARG_ACTION_MODE = "param1";
    private static final String ARG_PATH_LIST = "param2";

    private int mActionMode;
    private ArrayList<String> mPathList;
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;

    /**
     * This is the only way to supply the arguments; onCreate reads them and throws on a fragment
     * made without them.
     */
    public static ExifResultFragment newInstance(int mActionMode, ArrayList<String> erasedPaths) {
        ExifResultFragment fragment = new ExifResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTION_MODE, mActionMode);
        args.putStringArrayList(ARG_PATH_LIST, erasedPaths);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, needed so the framework can recreate the fragment.
     */
    public ExifResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ページのFragmentを画面の回転で作り直さないように保持する
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the UP item.
        setHasOptionsMenu(true);

        mActionMode = getArguments().getInt(ARG_ACTION_MODE);
        mPathList = getArguments().getStringArrayList(ARG_PATH_LIST);

        // Uses the child fragment manager because the pages live inside this fragment.
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        customFragmentPagerAdapter.setUriList(mPathList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exif_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 他のアプリに消去後の画像を返す
        if (mActionMode == LibValues.START_MODE_GET_CONTENT
                || mActionMode == LibValues.START_MODE_PICK) {
            Intent intent = new Intent();
            // Only the first path is returned, so the list needs at least one path.
            intent.setData(Uri.fromFile(new File(mPathList.get(0))));
            // Set before finish so that the caller receives it.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }

        FragmentExifViewBinding binding = FragmentExifViewBinding.bind(getView());
        binding.emptyLayout.setVisibility(View.GONE);

        // The host activity must implement this listener, or this cast throws.
        ExifViewFragment.OnFragmentInteractionListener listener =
                (ExifViewFragment.OnFragmentInteractionListener) getActivity();
        // Both buttons are hidden here, and this class never shows them again.
        listener.setFloatingActionButton1Visible(View.GONE);
        listener.setFloatingActionButton2Visible(View.GONE);

        binding.viewPager.setAdapter(customFragmentPagerAdapter);
        binding.indicator.setViewPager(binding.viewPager);
        // Keeps the indicator dots in step with the adapter's page count.
        customFragmentPagerAdapter.registerDataSetObserver(
                binding.indicator.getDataSetObserver());
    }

    /**
     * UP-Buttonで前の画面に戻る
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the previous back-stack entry of the manager that holds this fragment.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
