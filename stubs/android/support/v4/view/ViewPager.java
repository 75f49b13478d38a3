// Stand-in for the support library's ViewPager: shows the adapter's current page, and a horizontal swipe
// moves to the next or previous page and tells the OnPageChangeListeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private Object mCurrentObject;
    private int mCurrentItem;
    private float mDownX;
    private final int mTouchSlop;
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null && mCurrentObject != null) {
            mAdapter.destroyItem(this, mCurrentItem, mCurrentObject);
            mAdapter.finishUpdate(this);
        }
        mAdapter = adapter;
        mCurrentObject = null;
        mCurrentItem = 0;
        showPage(0);
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        // Unlike the library, which clamps an out-of-range item to the first or last page, this
        // stub ignores it and nothing changes.
        if (mAdapter == null || item == mCurrentItem || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        // Only the current page exists here, while the library by default also keeps one
        // neighbouring page on each side.
        mAdapter.destroyItem(this, mCurrentItem, mCurrentObject);
        showPage(item);
        // onPageScrolled and onPageScrollStateChanged are never called by this stub, unlike the
        // library.
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(item);
        }
    }

    private void showPage(int item) {
        mCurrentItem = item;
        if (mAdapter != null && item < mAdapter.getCount()) {
            mCurrentObject = mAdapter.instantiateItem(this, item);
            mAdapter.finishUpdate(this);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop) {
                setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
