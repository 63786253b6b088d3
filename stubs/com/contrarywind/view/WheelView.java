// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind), not served by the registry.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker column: a single-choice list of the option texts (IPickerViewData text, or
 * toString()). The chosen row is the current item.
 */
public class WheelView extends ListView {

    /** Told when the user picks a row. */
    public interface OnItemPickedListener {
        void onItemPicked(int index);
    }

    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    /**
     * Cyclic is only stored here, so the list never wraps around. The library's wheel lets the
     * options scroll round in a loop when cyclic is on.
     */
    private boolean cyclic;
    private OnItemPickedListener onItemPickedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
                if (onItemPickedListener != null) {
                    onItemPickedListener.onItemPicked(position);
                }
            }
        });
    }

    /** Shows these options and selects the first one. */
    public void setItems(List<?> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                labels.add(getContentText(item));
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(position == getCurrentItem() ? textColorCenter : textColorOut);
                }
                return view;
            }
        });
        setCurrentItem(0);
    }

    public static String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    public void setCurrentItem(int index) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count == 0) {
            clearChoices();
            return;
        }
        if (index < 0 || index >= count) {
            index = 0;
        }
        setItemChecked(index, true);
        setSelection(index);
        if (getAdapter() instanceof ArrayAdapter) {
            ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
        }
    }

    /** Index of the chosen row (0 when nothing is shown). */
    public int getCurrentItem() {
        int position = getCheckedItemPosition();
        return position == INVALID_POSITION ? 0 : position;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.onItemPickedListener = listener;
    }
}
