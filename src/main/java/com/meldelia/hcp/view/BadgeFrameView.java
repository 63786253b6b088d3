package com.meldelia.hcp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A FrameLayout that carries a small red count badge over its children (a tab icon, a chat
 * avatar, or nothing at all). The badge is a child of this view, kept on top; its corner is set
 * with badgeGravity. Showing and hiding is left to the callers: either this whole view or the
 * badge view alone.
 */
public class BadgeFrameView extends FrameLayout {

    /** Corners accepted by badgeGravity. */
    public static final int GRAVITY_TOP_START = 1;
    public static final int GRAVITY_TOP_END = 2;
    public static final int GRAVITY_BOTTOM_START = 3;
    public static final int GRAVITY_BOTTOM_END = 4;
    public static final int GRAVITY_CENTER = 5;

    private final BadgeView badgeView;

    public BadgeFrameView(@NonNull Context context) {
        this(context, null);
    }

    public BadgeFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgeView = new BadgeView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Children from XML are added after the badge in the constructor, so it is moved back on top.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        badgeView.bringToFront();
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    /**
     * Moves the badge to a corner: 1 top-start, 2 top-end, 3 bottom-start, 4 bottom-end,
     * 5 centre. Any other value leaves it where it is.
     */
    public BadgeFrameView badgeGravity(int gravity) {
        int g;
        switch (gravity) {
            case GRAVITY_TOP_START:
                g = Gravity.TOP | Gravity.START;
                break;
            case GRAVITY_TOP_END:
                g = Gravity.TOP | Gravity.END;
                break;
            case GRAVITY_BOTTOM_START:
                g = Gravity.BOTTOM | Gravity.START;
                break;
            case GRAVITY_BOTTOM_END:
                g = Gravity.BOTTOM | Gravity.END;
                break;
            case GRAVITY_CENTER:
                g = Gravity.CENTER;
                break;
            default:
                return this;
        }
        LayoutParams params = (LayoutParams) badgeView.getLayoutParams();
        params.gravity = g;
        badgeView.setLayoutParams(params);
        return this;
    }

    /**
     * The badge itself: white count on a red pill. With no text it draws nothing, so an unset
     * badge does not show as an empty dot.
     */
    public static class BadgeView extends AppCompatTextView {

        public BadgeView(@NonNull Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF3A3A"));
            background.setCornerRadius(9 * density);
            setBackground(background);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setGravity(Gravity.CENTER);
            setMinWidth((int) (18 * density));
            setMinHeight((int) (18 * density));
            int padding = (int) (4 * density);
            setPadding(padding, 0, padding, 0);
            setIncludeFontPadding(false);
        }

        /** Sets the count shown, e.g. "3". */
        public BadgeView text(String text) {
            setText(text);
            return this;
        }

        @Override
        public void draw(Canvas canvas) {
            if (TextUtils.isEmpty(getText())) {
                return;
            }
            super.draw(canvas);
        }
    }
}
