// Stand-in for the support library's Fragment (the support library is not served by any reachable registry).
// The work is done by a platform android.app.Fragment, Fragment.Host, which runs the lifecycle and hands
// each callback on to this fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private static final String KEY_CLASS = "android.support.v4.app.Fragment:class";

    Host host;

    public Fragment() {
        host = new Host();
        host.owner = this;
        // Unlike the library, where getArguments gives null until setArguments is called, this
        // stub starts every fragment with an empty Bundle.
        setArguments(new Bundle());
    }

    /** The platform fragment behind a support fragment; one the platform recreates makes its fragment again. */
    public static class Host extends android.app.Fragment {
        Fragment owner;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (owner == null) {
                try {
                    owner = (Fragment) Class.forName(getArguments().getString(KEY_CLASS))
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                owner.host = this;
            }
            owner.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            owner.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return owner.onOptionsItemSelected(item);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            owner.onSaveInstanceState(outState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner.onDestroyView();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            owner.onDetach();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner.onDestroy();
        }
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    /** The arguments also carry this fragment's class, so that a platform recreation can make it again. */
    public void setArguments(Bundle args) {
        // Unlike the library, this writes an extra class-name key into the caller's own Bundle, so
        // the bundle passed in ends up holding one more key.
        args.putString(KEY_CLASS, getClass().getName());
        host.setArguments(args);
    }

    public View getView() {
        return host.getView();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public void setRetainInstance(boolean retain) {
        host.setRetainInstance(retain);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        host.setHasOptionsMenu(hasMenu);
    }

    public final FragmentManager getFragmentManager() {
        // Each call wraps anew, so two calls give different FragmentManager objects, unlike the
        // library, which returns the same manager.
        return new FragmentManager(host.getFragmentManager(), null);
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(null, host);
    }

    public LoaderManager getLoaderManager() {
        return new LoaderManager(host.getLoaderManager());
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }
}
