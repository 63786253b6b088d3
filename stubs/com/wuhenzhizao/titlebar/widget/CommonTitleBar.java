// Stand-in for wuhenzhizao titlebar (com.wuhenzhizao.titlebar.widget.CommonTitleBar), not served by the registry.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a left text or button, a centre title or search box, and a right text or button.
 * Taps are reported to the OnTitleBarListener with an action code (ACTION_*).
 *
 * The stand-in has no attrs resource, so it reads these attributes by name, in any namespace
 * (write them without a prefix, e.g. centerText="@string/x"):
 * leftType / centerType / rightType (none|textView|imageButton|searchView, or 0|1|2),
 * leftText, leftTextColor, leftDrawable, leftImageResource,
 * centerText, centerTextColor, centerSearchHint,
 * rightText, rightTextColor, rightDrawable, rightImageResource, titleBarColor.
 * Defaults: left is a text view, centre is a text view, right is a text view when rightText is
 * given, else nothing.
 */
public class CommonTitleBar extends RelativeLayout {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    /**
     * The library also reports taps on the search box and on its voice and delete buttons, with
     * codes 5, 7 and 8; this stub has no such codes, and its search box is a plain EditText that
     * reports only this submit action.
     */
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_CENTER_TEXT = 9;

    public static final int TYPE_NONE = 0;
    /**
     * Only types 1 and 2 get a view in this stub, so a side or centre type of 3, which the library
     * uses for a custom view, leaves that slot empty with no error.
     */
    public static final int TYPE_TEXT_VIEW = 1;
    /** imageButton for the sides, searchView for the centre. */
    public static final int TYPE_SECOND = 2;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private TextView leftTextView;
    private ImageButton leftImageButton;
    private TextView centerTextView;
    private EditText centerSearchEditText;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private OnTitleBarListener listener;
    private AttributeSet attrs;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        setMinimumHeight(dp(48));
        int barColor = color("titleBarColor", Color.WHITE);
        setBackgroundColor(barColor);
        buildLeft();
        buildRight();
        buildCenter();
        this.attrs = null;
    }

    // ---- building ----

    private void buildLeft() {
        String text = text("leftText");
        int type = type("leftType", TYPE_TEXT_VIEW);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        if (type == TYPE_TEXT_VIEW) {
            leftTextView = sideText(text, color("leftTextColor", 0xFF333333), resource("leftDrawable"), true);
            leftTextView.setId(generateViewId());
            leftTextView.setOnClickListener(click(ACTION_LEFT_TEXT));
            addView(leftTextView, lp);
        } else if (type == TYPE_SECOND) {
            leftImageButton = sideButton(resource("leftImageResource"));
            leftImageButton.setId(generateViewId());
            leftImageButton.setContentDescription("back");
            leftImageButton.setOnClickListener(click(ACTION_LEFT_BUTTON));
            addView(leftImageButton, lp);
        }
    }

    private void buildRight() {
        String text = text("rightText");
        int type = type("rightType", text != null ? TYPE_TEXT_VIEW : TYPE_NONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        if (type == TYPE_TEXT_VIEW) {
            rightTextView = sideText(text, color("rightTextColor", 0xFF333333), resource("rightDrawable"), false);
            rightTextView.setId(generateViewId());
            rightTextView.setOnClickListener(click(ACTION_RIGHT_TEXT));
            addView(rightTextView, lp);
        } else if (type == TYPE_SECOND) {
            rightImageButton = sideButton(resource("rightImageResource"));
            rightImageButton.setId(generateViewId());
            rightImageButton.setOnClickListener(click(ACTION_RIGHT_BUTTON));
            addView(rightImageButton, lp);
        }
    }

    private void buildCenter() {
        int type = type("centerType", TYPE_TEXT_VIEW);
        View left = leftTextView != null ? leftTextView : leftImageButton;
        View right = rightTextView != null ? rightTextView : rightImageButton;
        if (type == TYPE_TEXT_VIEW) {
            centerTextView = new TextView(getContext());
            centerTextView.setText(text("centerText"));
            centerTextView.setTextColor(color("centerTextColor", 0xFF333333));
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            centerTextView.setSingleLine(true);
            centerTextView.setGravity(Gravity.CENTER);
            centerTextView.setOnClickListener(click(ACTION_CENTER_TEXT));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(centerTextView, lp);
        } else if (type == TYPE_SECOND) {
            centerSearchEditText = new EditText(getContext());
            centerSearchEditText.setSingleLine(true);
            centerSearchEditText.setHint(text("centerSearchHint"));
            centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            centerSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (listener != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        listener.onClicked(v, ACTION_SEARCH_SUBMIT, getSearchKey());
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_VERTICAL);
            if (left != null) {
                lp.addRule(END_OF, left.getId());
            } else {
                lp.addRule(ALIGN_PARENT_START);
            }
            if (right != null) {
                lp.addRule(START_OF, right.getId());
            } else {
                lp.addRule(ALIGN_PARENT_END);
            }
            addView(centerSearchEditText, lp);
        }
    }

    private TextView sideText(String text, int color, int drawable, boolean start) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setPadding(dp(12), 0, dp(12), 0);
        if (drawable != 0) {
            if (start) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
            } else {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0);
            }
        }
        return tv;
    }

    private ImageButton sideButton(int image) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), 0, dp(12), 0);
        if (image != 0) {
            button.setImageResource(image);
        }
        return button;
    }

    private OnClickListener click(final int action) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, action, null);
                }
            }
        };
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- attributes by name ----

    private int index(String name) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private String text(String name) {
        int i = index(name);
        if (i < 0) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getResources().getString(res) : attrs.getAttributeValue(i);
    }

    private int resource(String name) {
        int i = index(name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    private int color(String name, int defValue) {
        int i = index(name);
        if (i < 0) {
            return defValue;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            return getResources().getColor(res, getContext().getTheme());
        }
        String value = attrs.getAttributeValue(i);
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return attrs.getAttributeIntValue(i, defValue);
        }
    }

    private int type(String name, int defValue) {
        int i = index(name);
        if (i < 0) {
            return defValue;
        }
        String value = attrs.getAttributeValue(i);
        if ("none".equals(value)) {
            return TYPE_NONE;
        }
        if ("textView".equals(value)) {
            return TYPE_TEXT_VIEW;
        }
        if ("imageButton".equals(value) || "searchView".equals(value)) {
            return TYPE_SECOND;
        }
        return attrs.getAttributeIntValue(i, defValue);
    }

    // ---- API ----

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /** The text typed into the centre search box ("" when there is none). */
    public String getSearchKey() {
        return centerSearchEditText == null ? "" : centerSearchEditText.getText().toString();
    }
}
