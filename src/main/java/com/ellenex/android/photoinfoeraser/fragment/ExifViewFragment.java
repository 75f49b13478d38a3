/*
 * Shows the chosen image paths in a pager, lets the user pick an image or erase its metadata, and
 * then hands the written copies to a result fragment. The host activity must implement
 * OnFragmentInteractionListener. It is cast in onAttach and sets the title and the two floating
 * buttons from onActivityCreated on. mActionMode and mUriList come from the arguments in onCreate
 * and are restored by Icepick after a re-creation. Erasing shows a spinner and restarts
 * ExifDeleteLoader, which works through mUriList on a background thread and fills static arrays in
 * PhotoInfoEraserCommons. onLoadFinished scans those files and, after a short delay, replaces this
 * fragment with the result fragment.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.common.LibValues;
import com.ellenex.android.lib.exiferaser.EraserLoad;
import com.ellenex.android.photoinfoeraser.activity.OnDispatchKeyEventListener;
import com.ellenex.android.photoinfoeraser.activity.OnFloatingActionButton1Listener;
import com.ellenex.android.photoinfoeraser.activity.OnFloatingActionButton2Listener;
import com.ellenex.android.photoinfoeraser.activity.R;
import com.ellenex.android.photoinfoeraser.activity.databinding.FragmentExifViewBinding;
import com.ellenex.android.photoinfoeraser.common.PhotoInfoEraserCommons;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.Arrays;

public class ExifViewFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<ArrayList<String>>,
        OnDispatchKeyEventListener,
        OnFloatingActionButton1Listener,
        OnFloatingActionButton2Listener {
    /**
     * Argument keys used by newInstance and read back in onCreate; they are separate from the
     * Icepick keys, which use the field names.
     */
    private static final String ARG_ACTION_MODE = "param1";
    private static final String ARG_URI_LIST = "param2";
    /**
     * Start mode from LibValues; it decides the title, which buttons show and whether Back or Up
     * clears the selection. It is public so the Icepick injector in this package can read and
     * write it.
     */
    @State public int mActionMode;
    /**
     * Paths shown in the pager and given to the loader; an empty list shows the empty layout. In
     * this class a selection change always assigns a new list rather than editing the old one.
     */
    @State public ArrayList<String> mUriList = new ArrayList<>();

    /**
     * Set in onActivityCreated, so any view code that runs before that point would see null.
     */
    private FragmentExifViewBinding binding;

    /**
     * The single loader id shared by restartLoader in deleteTag and by destroyLoader in
     * onLoadFinished and onDestroy.
     */
    private static final int LOADER_ID = 0;
    /**
     * Created in onCreate and replaced by a new instance on every selection change; each new
     * instance needs setUriList, setAdapter and the indicator's observer, in that order.
     */
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;

    /**
     * A new dialog is made by each deleteTag; it is dismissed when the load ends or when the view
     * is destroyed.
     */
    private ProgressDialog progressDialog;

    /**
     * Both image-picker paths use REQUEST_UNDER_KITKAT whatever the SDK level, while
     * REQUEST_OVER_KITKAT is the code for the storage permission request; onActivityResult handles
     * both codes the same way.
     */
    private static final int REQUEST_UNDER_KITKAT = 0;
    private static final int REQUEST_OVER_KITKAT = 1;

    /**
     * Set in onAttach and cleared in onDetach, so calls made outside that span would throw a
     * NullPointerException.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Visibility arguments take View constants such as View.VISIBLE and View.GONE, and resource
     * arguments take drawable ids.
     */
    public interface OnFragmentInteractionListener {
        void setTitle(String title);
        void setFloatingActionButton1Visible(int visible);
        void setFloatingActionButton2Visible(int visible);
        void setFloatingActionButton1Resource(int resource);
        void setFloatingActionButton2Resource(int resource);
    }

    /**
     * The values go into the arguments bundle so they survive the system re-creating the fragment
     * through the empty constructor.
     */
    public static ExifViewFragment newInstance(int mActionMode, ArrayList<String> mUriList) {
        ExifViewFragment fragment = new ExifViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTION_MODE, mActionMode);
        args.putStringArrayList(ARG_URI_LIST, mUriList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needed by the framework to re-create the fragment; the values come back through the
     * arguments instead.
     */
    public ExifViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate and its argument reading
        // run once, while onAttach and onActivityCreated run again for each new activity.
        setRetainInstance(true);
        // Without this the Up button would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mActionMode = getArguments().getInt(ARG_ACTION_MODE);
            mUriList = getArguments().getStringArrayList(ARG_URI_LIST);
        }

        // Uses the child fragment manager, so the fragments this adapter manages are nested in
        // this fragment rather than in the activity.
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logs one analytics event, with a single value of 1, each time the view is created.
        FirebaseAnalytics mAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle mAnalyticsBundle = new Bundle();
        mAnalyticsBundle.putInt("value", 1);
        mAnalytics.logEvent("exif_view_fragment", mAnalyticsBundle);

        return inflater.inflate(R.layout.fragment_exif_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound here rather than in onCreateView because getView returns the view only after
        // onCreateView has returned.
        binding = FragmentExifViewBinding.bind(getView());
        binding.emptyLayout.setFadeinAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        binding.emptyLayout.setFadeoutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

        // Icons are set before the mode check, which then decides only their visibility.
        mListener.setFloatingActionButton1Resource(R.drawable.ic_action_erase);
        mListener.setFloatingActionButton2Resource(R.drawable.ic_action_folder_open);

        // Runs after onCreate has read the arguments, so a saved mode and list take priority over
        // them.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        // Normal, get-content and pick modes show the empty layout and hide both buttons when the
        // list is empty, and otherwise hide the layout and show both. Send modes always hide the
        // layout and show only the erase button. Any other mode changes neither the layout nor the
        // buttons.
        if(mActionMode == LibValues.START_MODE_NORMAL) {
            if (mUriList.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);

                mListener.setFloatingActionButton1Visible(View.GONE);
                mListener.setFloatingActionButton2Visible(View.GONE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);

                mListener.setFloatingActionButton1Visible(View.VISIBLE);
                mListener.setFloatingActionButton2Visible(View.VISIBLE);
            }
        } else if(mActionMode == LibValues.START_MODE_SEND
                || mActionMode == LibValues.START_MODE_SEND_MULTI) {
            mListener.setTitle(getString(R.string.app_name3));

            binding.emptyLayout.setVisibility(View.GONE);

            mListener.setFloatingActionButton1Visible(View.VISIBLE);
            mListener.setFloatingActionButton2Visible(View.GONE);
        } else if(mActionMode == LibValues.START_MODE_GET_CONTENT
                || mActionMode == LibValues.START_MODE_PICK) {
            mListener.setTitle(getString(R.string.app_name2));
            if (mUriList.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);

                mListener.setFloatingActionButton1Visible(View.GONE);
                mListener.setFloatingActionButton2Visible(View.GONE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);

                mListener.setFloatingActionButton1Visible(View.VISIBLE);
                mListener.setFloatingActionButton2Visible(View.VISIBLE);
            }
        }
        
        // From API 23 on, storage access must be granted at run time. The pager gets its adapter
        // only once both permissions are held, either here or later in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int permissionCheckW = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheckR = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            
            if (permissionCheckW == PackageManager.PERMISSION_GRANTED
                    && permissionCheckR == PackageManager.PERMISSION_GRANTED) {
                customFragmentPagerAdapter.setUriList(mUriList);

                binding.viewPager.setAdapter(customFragmentPagerAdapter);
                customFragmentPagerAdapter.notifyDataSetChanged();
            } else {
                // This is the fragment's own requestPermissions, so the answer returns to this
                // fragment's onRequestPermissionsResult under REQUEST_OVER_KITKAT.
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, REQUEST_OVER_KITKAT);
            }
        } else {
            customFragmentPagerAdapter.setUriList(mUriList);

            binding.viewPager.setAdapter(customFragmentPagerAdapter);
            customFragmentPagerAdapter.notifyDataSetChanged();
        }

        // This runs even while the adapter is still waiting for permission. The observer goes on
        // the current adapter, so every adapter made later registers it again itself.
        binding.indicator.setViewPager(binding.viewPager);
        customFragmentPagerAdapter.registerDataSetObserver(
                binding.indicator.getDataSetObserver());

        // Tapping the empty layout opens the same picker as button 2, and its result arrives in
        // onActivityResult.
        binding.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the picker is wrapped in a titled chooser; both branches use the
                // same request code.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent,
                            getString(R.string.share_dialog_title)),
                            REQUEST_UNDER_KITKAT);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_UNDER_KITKAT);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_OVER_KITKAT:
                // An empty array comes back when the request is interrupted, hence the length
                // check. Indexes 0 and 1 follow the write-then-read order of the request, and a
                // denial leaves the pager without an adapter.
                if (grantResults.length >= 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    customFragmentPagerAdapter.setUriList(mUriList);

                    binding.viewPager.setAdapter(customFragmentPagerAdapter);
                    customFragmentPagerAdapter.notifyDataSetChanged();
                    //save権限、有り
                } else {
                    //save権限、無し
                }
                break;
        }
    }

    /**
     * Exif情報を消去
     */
    public void deleteTag(){
        // The dialog cannot be cancelled, so it stays up until onLoadFinished or onDestroyView
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.delete_taglist_execute_title);
        progressDialog.setMessage(getString(R.string.delete_taglist_execute_message));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // restartLoader, unlike initLoader, starts a fresh load over the current mUriList even if
        // a loader with this id still exists.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    /**
     * 画像選択の結果を受け取る
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Under both request codes, a successful pick with data replaces the whole selection with
        // a one-item list.
        if (requestCode == REQUEST_OVER_KITKAT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    //ボタン変更
                    mListener.setFloatingActionButton1Visible(View.VISIBLE);
                    mListener.setFloatingActionButton2Visible(View.VISIBLE);

                    if (data != null) {
                        Uri uri = data.getData();
                        // The returned string is the form the pager and the loader work with, not
                        // the raw content URI.
                        String path = PhotoInfoEraserCommons.getImageModel(getActivity(), uri);

                        mUriList = new ArrayList<>();

                        mUriList.add(path);

                        binding.emptyLayout.setVisibility(View.GONE);

                        // A new adapter is built rather than the old one being updated, following
                        // the same steps as the other selection resets.
                        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(
                                getChildFragmentManager());
                        customFragmentPagerAdapter.setUriList(mUriList);

                        binding.viewPager.setAdapter(customFragmentPagerAdapter);

                        customFragmentPagerAdapter.registerDataSetObserver(
                                binding.indicator.getDataSetObserver());
                        customFragmentPagerAdapter.notifyDataSetChanged();

                        // Written back into the arguments so that a re-created fragment reads the
                        // picked list in onCreate instead of the launch list.
                        getArguments().putStringArrayList(ARG_URI_LIST, mUriList);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    //NOP
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_UNDER_KITKAT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    //ボタン変更
                    mListener.setFloatingActionButton1Visible(View.VISIBLE);
                    mListener.setFloatingActionButton2Visible(View.VISIBLE);
                    // Same steps as the branch above: a one-item list, a new adapter with its
                    // observer, and updated arguments.
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = PhotoInfoEraserCommons.getImageModel(getActivity(), uri);

                        mUriList = new ArrayList<>();

                        mUriList.add(path);

                        binding.emptyLayout.setVisibility(View.GONE);

                        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(
                                getChildFragmentManager());
                        customFragmentPagerAdapter.setUriList(mUriList);

                        binding.viewPager.setAdapter(customFragmentPagerAdapter);

                        customFragmentPagerAdapter.registerDataSetObserver(
                                binding.indicator.getDataSetObserver());
                        customFragmentPagerAdapter.notifyDataSetChanged();

                        getArguments().putStringArrayList(ARG_URI_LIST, mUriList);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    //NOP
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * UP-Button選択時の処理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //UP-Buttonを押された時
            case android.R.id.home:
                // With nothing selected, Up finishes the activity. With a selection in normal,
                // get-content or pick mode it clears back to the empty layout, and in send modes
                // it finishes. For example, SEND mode with two images finishes the activity.
                if (mUriList.size() == 0) {
                    getActivity().finish();
                } else if (mActionMode == LibValues.START_MODE_NORMAL
                        || mActionMode == LibValues.START_MODE_GET_CONTENT
                        || mActionMode == LibValues.START_MODE_PICK) {

                    // Unlike onActivityResult, this leaves the arguments alone, so they still hold
                    // the last picked or launch list.
                    mUriList = new ArrayList<>();

                    customFragmentPagerAdapter = new CustomFragmentPagerAdapter(
                            getChildFragmentManager());
                    customFragmentPagerAdapter.setUriList(mUriList);

                    binding.viewPager.setAdapter(customFragmentPagerAdapter);

                    customFragmentPagerAdapter.registerDataSetObserver(
                            binding.indicator.getDataSetObserver());
                    customFragmentPagerAdapter.notifyDataSetChanged();

                    binding.emptyLayout.setVisibility(View.VISIBLE);

                    mListener.setFloatingActionButton1Visible(View.GONE);
                    mListener.setFloatingActionButton2Visible(View.GONE);
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // The superclass result is returned even when home was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * スクリーンの向きを変えたり、バックグランドからFrontにViewを戻す際に、
     * 前画面の状態を保持しとくのに使う
     * @param outState Bundle Object
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Icepick writes mActionMode and mUriList through the ExifViewFragment$$Icepick injector,
        // and onActivityCreated reads them back.
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * 親Activityと連絡するためのListenerを取得する
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means later mListener calls can assume that the host implements the
        // interface.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The retained instance outlives each activity, so the reference is dropped here and set
        // again on the next attach.
        mListener = null;
    }

    /**
     * round button press
     * @param view View
     */
    @Override
    public void onFloatingActionButton2Click(View view) {
        // The picker result always arrives in onActivityResult under REQUEST_UNDER_KITKAT, on
        // every SDK level.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent,
                    getString(R.string.share_dialog_title)),
                    REQUEST_UNDER_KITKAT);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_UNDER_KITKAT);
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public void onFloatingActionButton1Click(View view) {
        // When the confirmation preference is on, the user is asked first; ticking the dialog's
        // check box turns confirmation off both in shared preferences and in the static field.
        // Otherwise the erase starts at once.
        if (LibCommons.mPreferenceCheckBoxMode == LibValues.CHECKBOX_SHOW_ON_MODE){
            final View layoutView = getActivity().getLayoutInflater().inflate(
                    R.layout.dialog_checkbox_view, null);

            ((TextView) layoutView.findViewById(R.id.dialog_text_view)).setText(R.string.delete_taglist_message);

            // Made non-cancelable so that only OK or Cancel closes it.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete_taglist_title)
                    .setView(layoutView)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (((CheckBox)layoutView.findViewById(R.id.dialog_check_box)).isChecked()){
                                Toast.makeText(getActivity(), "check box on", Toast.LENGTH_LONG).show();
                                LibCommons.setSharedPreferences(getActivity(), LibValues.PREFERENCE_DELETE_CHECK_MSG_FLAG,
                                        String.valueOf(LibValues.CHECKBOX_SHOW_OFF_MODE));

                                LibCommons.mPreferenceCheckBoxMode = LibValues.CHECKBOX_SHOW_OFF_MODE;
                            }

                            deleteTag();

                            // The buttons are hidden only on the confirmed path; the direct path
                            // leaves them as they were.
                            mListener.setFloatingActionButton1Visible(View.GONE);
                            mListener.setFloatingActionButton2Visible(View.GONE);
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //NOP
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            deleteTag();
        }
    }

    /**
     * マシンのBackButton押下を感知して、画像が選択されていれば選択を解除し、空の画面に戻す
     * @param event KeyEvent Object
     * @return 画面を戻した場合はtrue
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // It becomes true only when a selection was cleared. It stays false for key-down events,
        // other keys, an empty list and send modes.
        boolean changeView = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                // Only the up event of Back is acted on, so one press clears the selection once
                // and not twice.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // With nothing selected, nothing happens and false is returned.
                    if (mUriList.size() == 0) {
                    } else if (mActionMode == LibValues.START_MODE_NORMAL
                            || mActionMode == LibValues.START_MODE_GET_CONTENT
                            || mActionMode == LibValues.START_MODE_PICK) {
                        mUriList = new ArrayList<>();

                        //初期化
                        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(
                                getChildFragmentManager());
                        customFragmentPagerAdapter.setUriList(mUriList);

                        binding.viewPager.setAdapter(customFragmentPagerAdapter);

                        customFragmentPagerAdapter.registerDataSetObserver(
                                binding.indicator.getDataSetObserver());
                        customFragmentPagerAdapter.notifyDataSetChanged();

                        binding.emptyLayout.setVisibility(View.VISIBLE);

                        mListener.setFloatingActionButton1Visible(View.GONE);
                        mListener.setFloatingActionButton2Visible(View.GONE);
                        changeView = true;
                    }
                    break;
                }
            // A key-up that is not Back falls through to here, leaving changeView false.
            default:
                break;
        }

        return changeView;
    }

    /**
     * AsyncTaskLoaderを利用してExif情報の削除処理 選択中のURIリストを渡している
     */
    @Override
    public Loader<ArrayList<String>> onCreateLoader(final int id, Bundle args) {
        // The loader keeps the list reference it is given here. Because selection changes assign a
        // new list, a running load goes on with the list it started with.
        return new ExifDeleteLoader(getActivity(), mUriList);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<String>> loader,
                               final ArrayList<String> data) {
        // An empty result means no file was written, so no scan or navigation happens; only the
        // dialog is closed.
        if(data.size() < 1) {
            progressDialog.dismiss();
        } else {
            //scan mobile
            MediaScannerConnection.scanFile(getActivity().getApplicationContext(),
                    PhotoInfoEraserCommons.tempFullPathFileName,
                    PhotoInfoEraserCommons.mMineType,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("MediaScannerConnection", "Scanned " + path + ":");
                            Log.d("MediaScannerConnection", "-> mUri=" + uri);
                        }
                    });

            // Created on the main thread, where onLoadFinished runs, so the posted runnable also
            // runs there.
            Handler handler = new Handler();

            // The media scan started above is not waited for; after 300 ms the dialog goes away
            // and the result fragment replaces this one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();

                    // The result fragment receives the same mode and the list of written paths.
                    ExifResultFragment mExifResultFragment =
                            ExifResultFragment.newInstance(mActionMode, data);

                    FragmentManager mFragmentManager = getFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.setCustomAnimations(
                            R.anim.fragment_slide_setting_right_enter,
                            R.anim.fragment_slide_setting_left_exit,
                            R.anim.fragment_slide_setting_left_enter,
                            R.anim.fragment_slide_setting_right_exit);
                    mFragmentTransaction.replace(R.id.fragment_contents,
                            mExifResultFragment, LibValues.FRAGMENT_TAG_CONTENTS);
                    // Adds a back stack entry, so Back from the result screen returns to this
                    // fragment.
                    mFragmentTransaction.addToBackStack(null);
                    // The app may have been left within the delay, after its state was saved
                    mFragmentTransaction.commitAllowingStateLoss();
                }
            }, 300);
        }
        // Destroyed after every result, written or not, so the next deleteTag starts clean and no
        // cached result is delivered again on restart.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<String>> loader) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity whose views go away here
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and drops any load still running once the fragment is finally destroyed.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    /**
     * Wrapper Class for AsyncTaskLoader
     */
    private static class ExifDeleteLoader extends AsyncTaskLoader<ArrayList<String>> {
        /**
         * The last delivered result, kept so that onStartLoading can hand it over again without
         * reloading; onReset clears it.
         */
        private ArrayList<String> data;
        /**
         * The context given at creation, passed to EraserLoad.load for each path.
         */
        private Context context;
        /**
         * The list reference handed in at creation; loadInBackground only reads it.
         */
        private ArrayList<String> mUriList;

        /**
         * exifを消去
         * @param context Activity Object
         */
        ExifDeleteLoader(Context context, ArrayList<String> mUriList) {
            super(context);
            this.context = context;
            this.mUriList = mUriList;
        }

        /**
         * exifから情報を削除してファイルを保存
         * @return ArrayList<String> 情報削除後のURI
         */
        @Override
        public ArrayList<String> loadInBackground() {

            // Runs on a background thread. It writes static fields in PhotoInfoEraserCommons that
            // onLoadFinished later reads. The list is its own until it is delivered, so a load
            // cancelled part way leaves no cached result.
            ArrayList<String> data = new ArrayList<>();

            int count = mUriList.size();
            // Sized to the input count because the number of written copies is known only after
            // the loop.
            PhotoInfoEraserCommons.tempFullPathFileName = new String[count];
            PhotoInfoEraserCommons.mMineType = new String[count];
            // Only the written copies go into the arrays for the scan. For example, with 3 inputs
            // where the second fails, data and the arrays hold the same 2 paths.
            for (int i=0; i<count; i++) {
                String uri = mUriList.get(i);
                EraserLoad el = new EraserLoad();
                Pair<Uri, String> pair = el.load(context, uri);
                // A null Uri in the pair means that input was not written, and its string is then
                // left out.
                if (pair.first != null) {
                    data.add(pair.second);
                    PhotoInfoEraserCommons.tempFullPathFileName[data.size() - 1] = pair.second;
                    PhotoInfoEraserCommons.mMineType[data.size() - 1] = "image/jpeg";
                }
            }
            // Arrays.copyOf trims the unused tail to the written count; when none was written,
            // both arrays become empty.
            PhotoInfoEraserCommons.tempFullPathFileName =
                    Arrays.copyOf(PhotoInfoEraserCommons.tempFullPathFileName, data.size());
            PhotoInfoEraserCommons.mMineType = Arrays.copyOf(PhotoInfoEraserCommons.mMineType, data.size());

            return data;
        }

        /**
         * loaderのデータを渡す
         * @param data 情報削除後のURI、あるいはnullが渡される
         */
        @Override
        public void deliverResult(ArrayList<String> data) {
            if (isReset()) {
                // A result came in after the loader was reset
                return;
            }
            // Cached before being passed on, so a later onStartLoading can deliver it again.
            this.data = data;
            super.deliverResult(data);
        }

        /**
         * スタート時の処理
         */
        @Override
        protected void onStartLoading() {
            // On a restart a cached result is delivered at once; a new load starts only if the
            // content changed or nothing is cached yet.
            if (data != null) {
                deliverResult(data);
            }

            if (takeContentChanged() || data == null) {
                forceLoad();
            }
        }

        /**
         * ストップ時にキャンセル処理
         */
        @Override
        protected void onStopLoading() {
            // A load cancelled this way reports through onCanceled rather than deliverResult, so
            // its partial list is not cached.
            cancelLoad();
        }

        /**
         * データを空にする
         */
        @Override
        protected void onReset() {
            // Stops first and then drops the cache, so starting again after a reset runs a fresh
            // load.
            super.onReset();
            onStopLoading();
            data = null;
        }
    }
}
