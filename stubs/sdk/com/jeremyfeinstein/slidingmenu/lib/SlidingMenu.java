// Stand-in for the SlidingMenu library class com.jeremyfeinstein.slidingmenu.lib.SlidingMenu,
// written for running the app here. It is a FrameLayout that takes over an activity's content,
// keeps it in a content frame, and shows an inflated menu beside it on demand (no animation, no swipe).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Menu on the right-hand side (the left is the default). */
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** attachToActivity style: the menu slides beside the activity's content view. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout contentFrame;
    private final View scrim;
    private final FrameLayout menuFrame;
    private int mode;
    private int offset;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Dims the content while the menu shows; a tap on it goes back to the content.
        scrim = new View(context);
        scrim.setVisibility(View.GONE);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.GONE);
        menuFrame.setClickable(true);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The side the menu appears on. */
    public void setMode(int mode) {
        this.mode = mode;
        place();
    }

    /** Swipes are not followed here, so the touch mode changes nothing. */
    public void setTouchModeAbove(int touchMode) {
    }

    /** How much of the content stays visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        offset = getResources().getDimensionPixelSize(resId);
        place();
    }

    private void place() {
        LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
        lp.gravity = (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        lp.leftMargin = mode == RIGHT ? offset : 0;
        lp.rightMargin = mode == RIGHT ? 0 : offset;
    }

    /** Darkness (0..1) laid over the content while the menu is open. */
    public void setFadeDegree(float degree) {
        scrim.setBackgroundColor(Color.argb(Math.round(degree * 255f), 0, 0, 0));
    }

    /** Moves the activity's content into this view's content frame and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            contentFrame.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Swipes are not followed here, so no view needs to be kept out of them. */
    public void addIgnoredView(View v) {
    }

    /** Inflates the menu layout into the (hidden) menu frame. */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        scrim.setVisibility(View.VISIBLE);
        menuFrame.setVisibility(View.VISIBLE);
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    public void showContent() {
        menuShowing = false;
        menuFrame.setVisibility(View.GONE);
        scrim.setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }
}
