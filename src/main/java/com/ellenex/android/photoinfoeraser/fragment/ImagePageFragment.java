/*
 * Shows one image file and its EXIF tags in a list. onCreate reads the file path from the
 * arguments and builds the adapter. onActivityCreated then binds the layout, shows an empty list
 * and the path as the title, and starts ExifLoader. The loader decodes a downsampled bitmap on a
 * background thread, works out its orientation, and parses tags for JPEG files. For any other file
 * it builds a single placeholder tag. onLoadFinished displays the bitmap through a fit-to-window
 * matrix and hands the tag list to the adapter, keeping it in adapterArray for Icepick.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crash.FirebaseCrash;
import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.common.LibValues;
import com.ellenex.android.lib.exifreader.ExifListAdapter;
import com.ellenex.android.lib.exifreader.ExifLoad;
import com.ellenex.android.lib.exifreader.HexCodeToString;
import com.ellenex.android.lib.exifreader.TagModel;
import com.ellenex.android.lib.exifreader.TagName;
import com.ellenex.android.photoinfoeraser.activity.R;
import com.ellenex.android.photoinfoeraser.activity.databinding.FragmentImagePageBinding;
import com.ellenex.android.photoinfoeraser.common.LoadExifModel;
import com.ellenex.android.photoinfoeraser.common.PhotoInfoEraserCommons;

import icepick.State;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImagePageFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<LoadExifModel> {
    /**
     * この値は変えない様に.
     */
    private static int LOADER_ID = 0;

    /**
     * Bundle key for the image path; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_PATH = "param1";
    private OnFragmentInteractionListener mListener;
    private String mPath;
    public FragmentImagePageBinding binding;
    /**
     * Holds the last tag list delivered by the loader, and is marked for Icepick state saving.
     */
    @State
    public ArrayList<TagModel> adapterArray;
    private ExifListAdapter mAdapter;

    public ImagePageFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the path through the arguments, not a field, keeps it available when the framework
     * rebuilds the fragment through the empty constructor.
     */
    public static ImagePageFragment newInstance(String path) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mPath and mAdapter across configuration changes, because
        // onCreate is not called again for it.
        setRetainInstance(true);
        if (getArguments() != null) {
            mPath = getArguments().getString(ARG_PATH);
        }
        // Created here because onActivityCreated attaches it to the list, so this step must come
        // first.
        mAdapter = new ExifListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_page, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // レイアウトのバインド.
        binding = FragmentImagePageBinding.bind(getView());

        // Starts with an empty list, so stale rows are not shown before the loader delivers.
        mAdapter.setContentsList(new ArrayList<TagModel>());
        binding.exifList.setAdapter(mAdapter);
        binding.exifList.setDrawingCacheEnabled(false);

        // Exif情報の取得.
        // タイトルの設定.
        binding.titleView.setText(mPath);
        // restartLoader drops any existing loader with this id, so every new view decodes and
        // parses the file again.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a retained instance this runs only when the fragment is really finished, releasing
        // the loader and its cached result.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public Loader<LoadExifModel> onCreateLoader(int id, Bundle args) {
        // The path is copied into the loader when it is built, so a loader created earlier keeps
        // the path it was given.
        return new ExifLoader(getActivity(), mPath);
    }

    @Override
    public void onLoadFinished(Loader<LoadExifModel> loader, LoadExifModel data) {
        // Both branches put the new tag list in the adapter; only a decoded bitmap also updates
        // the image view.
        adapterArray = data.adapterArray;
        if (data.bitmap == null) {
            mAdapter.setContentsList(adapterArray);
            mAdapter.notifyDataSetChanged();
        } else {
            binding.realImage.setImageBitmap(data.bitmap);
            // The matrix is built from the orientation, the view's size, the downsampled bitmap
            // size and the original size. For example, a 4000x3000 file is decoded at 1000x750.
            Matrix mMatrix = PhotoInfoEraserCommons.fitImageToWindow(data.direction,
                    binding.realImage.getWidth(), binding.realImage.getHeight(),
                    data.bitmap.getWidth(), data.bitmap.getHeight(), data.orgWidth, data.orgHeight);
            binding.realImage.setImageMatrix(mMatrix);
            mAdapter.setContentsList(adapterArray);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<LoadExifModel> loader) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Caches its last delivered result in data, so restarting after a stop redelivers it instead
     * of decoding the file again.
     */
    private static class ExifLoader extends AsyncTaskLoader<LoadExifModel> {
        private Context context;
        private ContentResolver res;
        private String path;
        private LoadExifModel data;

        ExifLoader(Context context, String path) {
            super(context);
            this.context = context;
            res = context.getContentResolver();
            this.path = path;
        }

        @Override
        public LoadExifModel loadInBackground() {

            // Its own until delivered, so a load cancelled part way leaves no cached result
            LoadExifModel data = new LoadExifModel();

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            // Setting the source and target density to the same value means the image gets no
            // density scaling. RGB_565 uses 2 bytes per pixel instead of 4.
            mOptions.inDensity = dm.densityDpi;
            mOptions.inTargetDensity = dm.densityDpi;
            mOptions.inScreenDensity = dm.densityDpi;
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            mOptions.inScaled = true;
            mOptions.inSampleSize = 1;

            // 画像のサイズのみを取得.
            mOptions.inJustDecodeBounds = true;
            InputStream is;
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            // The first pass decodes bounds only: it returns no bitmap but fills outWidth,
            // outHeight and outMimeType.
            try {
                is = res.openInputStream(uri);
                BitmapFactory.decodeStream(is, null, mOptions);
                if (is != null)
                    is.close();
                data.orgWidth = mOptions.outWidth;
                data.orgHeight = mOptions.outHeight;

                // 実際に画像を読み込む.
                mOptions.inJustDecodeBounds = false;
                // The stream is opened again because the first pass used it up. A sample size of 4
                // quarters each side, so the bitmap has 1/16 of the pixels.
                mOptions.inSampleSize = 4;
                is = res.openInputStream(uri);
                data.bitmap = BitmapFactory.decodeStream(is, null, mOptions);
                if (is != null)
                    is.close();
                if (data.bitmap != null) {
                    // Only a JPEG gets MIME_TYPE_JPG; 0 marks any other type and later selects the
                    // placeholder list.
                    if (mOptions.outMimeType.equals("image/jpeg")) {
                        data.imageMimeType = LibValues.MIME_TYPE_JPG;
                    } else {
                        data.imageMimeType = 0;
                    }
                    data.direction = 0;
                    if (path != null) {
                        int imageDirection = LibCommons.getExifOrientation(path);
                        // The EXIF orientation tag of the file is turned into the rotation used
                        // when fitting the image.
                        data.direction = LibCommons.getDirection(0, imageDirection);
                    }
                } else {
                    data.imageMimeType = 0;
                }
            } catch (IOException e) {
                // After an IOException is reported, loading still goes on to the file name and tag
                // list.
                FirebaseCrash.report(e.fillInStackTrace());
            }

            data.fileName = PhotoInfoEraserCommons.getImageModel(context, uri);

            new TagName(context);
            // Only a JPEG is parsed for tags; any other file gets a one-row list with a notice.
            if (data.imageMimeType == LibValues.MIME_TYPE_JPG) {
                new HexCodeToString();
                ExifLoad exifLoad = new ExifLoad();
                data.adapterArray = exifLoad.load(context, uri);
            } else {
                data.adapterArray = new ArrayList<>();
                TagModel tm = new TagModel();
                tm.taginfo = "Not JPEG image.";
                tm.valueStr = "";
                tm.sectionPosition = 0;
                tm.listPosition = 2;
                tm.titlename = "Not JPEG image";
                tm.titleId = 1L;
                data.adapterArray.add(tm);
            }
            return data;
        }

        @Override
        public void deliverResult(LoadExifModel data) {
            // A result that arrives after a reset is dropped and not cached.
            if (isReset()) {
                // load is canceled
                return;
            }
            // Caching here lets onStartLoading hand back the same result without a new load.
            this.data = data;
            super.deliverResult(data);
        }

        @Override
        protected void onStartLoading() {
            // A cached result goes to the caller straight away, for example when the fragment
            // starts again.
            if (data != null) {
                deliverResult(data);
            }

            // takeContentChanged also clears the changed flag, so a single change causes only one
            // reload.
            if (takeContentChanged() || data == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();
            // Clearing the cache makes the next start load the file from scratch.
            data = null;
        }
    }
}
