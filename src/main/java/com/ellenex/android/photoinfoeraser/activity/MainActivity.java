/*
 * Hosts one content area and two floating buttons. On first creation it turns the launching
 * Intent's action into a start mode. It also turns any shared image URIs into file paths with
 * PhotoInfoEraserCommons.getImageModel, then puts an ExifViewFragment built from the mode and
 * paths into the content container. Button clicks and key events go to whatever fragment is in
 * that container at the time, if it implements the matching listener interface. The fragment sets
 * the title and the buttons back through the listener methods at the end.
 */
package com.ellenex.android.photoinfoeraser.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.common.LibValues;
import com.ellenex.android.photoinfoeraser.activity.databinding.MainExiflist1Binding;
import com.ellenex.android.photoinfoeraser.common.PhotoInfoEraserCommons;
import com.ellenex.android.photoinfoeraser.fragment.ExifViewFragment;

import java.util.ArrayList;

/**
 * アプリの画面。起動のIntentから読み込みのModeと画像を決めて、ExifViewFragmentを表示する。
 * フローティングボタンとキーイベントは、表示中のFragmentに渡す。
 */
public class MainActivity extends FragmentActivity
        implements ExifViewFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate before any other use; holds the two buttons and the fragment container of
     * main_exiflist_1.
     */
    private MainExiflist1Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LibCommons.getSharedPreferences(this);
        // The theme is set before the content view is inflated, so the inflated views take it.
        setTheme(LibCommons.getTheme());
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.main_exiflist_1);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation: after recreation the fragment manager restores the fragment it
        // held, and replacing it again would throw away that fragment's state.
        if (savedInstanceState == null) {
            // Any other action, such as a normal launch, keeps this mode and an empty list.
            int mode = LibValues.START_MODE_NORMAL;
            ArrayList<String> list = new ArrayList<>();
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_GET_CONTENT.equals(action)) {
                mode = LibValues.START_MODE_GET_CONTENT;
            } else if (Intent.ACTION_PICK.equals(action)) {
                mode = LibValues.START_MODE_PICK;
            } else if (Intent.ACTION_SEND.equals(action)) {
                mode = LibValues.START_MODE_SEND;
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // The path may be null when the provider gives no cursor or no row for the DATA
                // column.
                list.add(PhotoInfoEraserCommons.getImageModel(this, uri));
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                mode = LibValues.START_MODE_SEND_MULTI;
                ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                // One path per URI, in the order the sender gave them.
                for (Uri uri : uris) {
                    list.add(PhotoInfoEraserCommons.getImageModel(this, uri));
                }
            }
            // The container id is the same one getContentsFragment looks up later.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_contents, ExifViewFragment.newInstance(mode, list),
                            LibValues.FRAGMENT_TAG_CONTENTS)
                    .commit();
        }

        // Set on every creation, since the binding's views are new each time; the target fragment
        // is looked up at click time, and the click is ignored when it does not implement the
        // listener.
        binding.floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getContentsFragment();
                if (fragment instanceof OnFloatingActionButton1Listener) {
                    ((OnFloatingActionButton1Listener) fragment).onFloatingActionButton1Click(view);
                }
            }
        });
        binding.floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getContentsFragment();
                if (fragment instanceof OnFloatingActionButton2Listener) {
                    ((OnFloatingActionButton2Listener) fragment).onFloatingActionButton2Click(view);
                }
            }
        });

        LibCommons.showUpdateInfoDialog(this);
    }

    private Fragment getContentsFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_contents);
    }

    /**
     * 表示中のFragmentが処理しなかったキーイベントは、通常の処理に回す
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment fragment = getContentsFragment();
        // The fragment gets the event first and returns true to consume it.
        if (fragment instanceof OnDispatchKeyEventListener
                && ((OnDispatchKeyEventListener) fragment).dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setFloatingActionButton1Visible(int visible) {
        binding.floatingActionButton1.setVisibility(visible);
    }

    @Override
    public void setFloatingActionButton2Visible(int visible) {
        binding.floatingActionButton2.setVisibility(visible);
    }

    @Override
    public void setFloatingActionButton1Resource(int resource) {
        // Puts the drawable at the left of the button text; the three zeros leave the other sides
        // without a drawable.
        binding.floatingActionButton1.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
    }

    @Override
    public void setFloatingActionButton2Resource(int resource) {
        binding.floatingActionButton2.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
    }
}
