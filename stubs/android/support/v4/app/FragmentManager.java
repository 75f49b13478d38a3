// Stand-in for the support library's FragmentManager: hands on to a platform android.app.FragmentManager.
// A child manager is looked up on each call, because the platform makes a retained fragment a new one.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager mManager;
    private final android.app.Fragment mParent;

    FragmentManager(android.app.FragmentManager manager, android.app.Fragment parent) {
        mManager = manager;
        mParent = parent;
    }

    android.app.FragmentManager platform() {
        return mParent != null ? mParent.getChildFragmentManager() : mManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform().beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = platform().findFragmentById(id);
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).owner : null;
    }

    public void popBackStack() {
        platform().popBackStack();
    }
}
