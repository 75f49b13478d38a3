/*
 * A LinearLayout that plays a fade-in animation when it goes from GONE or INVISIBLE to VISIBLE,
 * and a fade-out when it leaves VISIBLE. Both animations are optional and set through the setters;
 * while one is null, that direction changes visibility without animating.
 */
package com.ellenex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class AnimationLinearLayout extends LinearLayout {

    private Animation mAnimFadein;
    private Animation mAnimFadeout;
    private LinearLayout mLinearLayout;

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAnimFadein = null;
        mAnimFadeout = null;
        mLinearLayout = this;
    }

    public void setFadeinAnimation(Animation anim) {
        mAnimFadein = anim;
    }
    public void setFadeoutAnimation(Animation anim) {
        mAnimFadeout = anim;
    }


    @Override
    public void setVisibility(int visibility) {

        if (visibility == VISIBLE) {
            if (mAnimFadein != null) {
                if (getVisibility() == View.GONE
                        || getVisibility() == View.INVISIBLE) {
                    mLinearLayout.startAnimation(mAnimFadein);
                }
            }
        } else {
            if (mAnimFadeout != null) {
                if (getVisibility() == View.VISIBLE) {
                    mLinearLayout.startAnimation(mAnimFadeout);
                }
            }
        }
        // This comes last, so the checks above still see the old visibility. VISIBLE to GONE fades
        // out, while GONE to INVISIBLE plays nothing.
        super.setVisibility(visibility);
    }


}
