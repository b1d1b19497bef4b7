// Stand-in for the SlidingMenu library class com.jeremyfeinstein.slidingmenu.lib.SlidingMenu,
// written for running the app here. It is a FrameLayout that takes over an activity's content,
// keeps it in a content frame, and shows an inflated menu beside it on demand (no animation).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    /** Menu on the left-hand side (the default). */
    private static final int LEFT = 0;
    /** Menu on the right-hand side. */
    public static final int RIGHT = 1;

    /** Swipe opens the menu only when it starts near the menu's edge (the default). */
    private static final int TOUCHMODE_MARGIN = 0;
    /** Swipe anywhere over the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** attachToActivity style: the menu slides beside the activity's content view. */
    public static final int SLIDING_CONTENT = 1;

    /** Width of the edge zone for TOUCHMODE_MARGIN, in dp. */
    private static final int MARGIN_DP = 48;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout contentFrame;
    private final View scrim;
    private final FrameLayout menuFrame;
    private final List<View> ignoredViews = new ArrayList<View>();
    private final int touchSlop;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffsetRes;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;

    // Swipe tracking.
    private boolean tracking;
    private boolean consuming;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Dims the content while the menu shows; a tap on it goes back to the content.
        scrim = new View(context);
        scrim.setVisibility(View.GONE);
        scrim.setClickable(true);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyFade();

        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.GONE);
        menuFrame.setClickable(true); // touches on the menu never fall through to the content
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyMenuLayout();
    }

    /** LEFT (0) or RIGHT: the side the menu appears on. */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalArgumentException("mode must be LEFT or RIGHT: " + mode);
        }
        this.mode = mode;
        applyMenuLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN) {
            throw new IllegalArgumentException("unknown touch mode: " + touchMode);
        }
        touchModeAbove = touchMode;
    }

    /** How much of the content stays visible beside the open menu, from a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        behindOffsetRes = resId;
        behindOffset = getResources().getDimensionPixelSize(resId);
        applyMenuLayout();
    }

    /** Darkness (0..1) laid over the content while the menu is open. */
    public void setFadeDegree(float degree) {
        if (degree < 0f || degree > 1f) {
            throw new IllegalArgumentException("fade degree must be within 0..1: " + degree);
        }
        fadeDegree = degree;
        applyFade();
    }

    /**
     * With SLIDING_CONTENT, moves the activity's current content views into this menu's content
     * frame and puts this menu in their place under android.R.id.content, so the activity's
     * findViewById still finds them (and the menu's views once setMenu is called).
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT: " + slideStyle);
        }
        if (getParent() != null) {
            throw new IllegalStateException("SlidingMenu is already attached");
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            throw new IllegalStateException("activity has no content view");
        }
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            children.add(content.getChildAt(i));
        }
        content.removeAllViews();
        for (View child : children) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            contentFrame.addView(child, lp);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Swipes that start on this view (or its children) never move the menu. */
    public void addIgnoredView(View v) {
        if (v != null && !ignoredViews.contains(v)) {
            ignoredViews.add(v);
        }
    }

    /** Inflates the menu layout into the (initially hidden) menu frame, replacing any old menu. */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    /** Shows the menu; the OnOpenedListener hears of it each time the menu goes from hidden to shown. */
    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        scrim.setVisibility(View.VISIBLE);
        menuFrame.setVisibility(View.VISIBLE);
        menuFrame.bringToFront();
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    /** Hides the menu, leaving only the content. */
    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        menuFrame.setVisibility(View.GONE);
        scrim.setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    // ---- layout helpers ----

    private void applyMenuLayout() {
        LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
        lp.gravity = (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        lp.leftMargin = mode == RIGHT ? behindOffset : 0;
        lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
        menuFrame.setLayoutParams(lp);
    }

    private void applyFade() {
        scrim.setBackgroundColor(Color.argb(Math.round(fadeDegree * 255f), 0, 0, 0));
    }

    // ---- swipe handling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipeRecognised(ev)) {
                    consuming = true;
                    return true;
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startTracking(ev);
            return tracking || super.onTouchEvent(ev);
        }
        if (consuming) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                consuming = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && swipeRecognised(ev)) {
            consuming = true;
            return true;
        }
        boolean wasTracking = tracking;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return wasTracking || super.onTouchEvent(ev);
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        consuming = false;
        tracking = mayStartSwipe(ev);
    }

    private boolean mayStartSwipe(MotionEvent ev) {
        if (isInIgnoredView(ev)) {
            return false;
        }
        if (menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
                getResources().getDisplayMetrics());
        return mode == RIGHT ? ev.getX() >= getWidth() - margin : ev.getX() <= margin;
    }

    /** Opens or closes the menu when the move is a clear horizontal swipe in the right direction. */
    private boolean swipeRecognised(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= 2 * Math.abs(dy)) {
            return false;
        }
        boolean towardsOpen = mode == RIGHT ? dx < 0 : dx > 0;
        if (!menuShowing && towardsOpen) {
            tracking = false;
            showMenu();
            return true;
        }
        if (menuShowing && !towardsOpen) {
            tracking = false;
            showContent();
            return true;
        }
        return false;
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        int x = Math.round(ev.getRawX());
        int y = Math.round(ev.getRawY());
        for (View v : ignoredViews) {
            if (v.isShown() && v.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
