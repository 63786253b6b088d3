// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind), not served by the registry.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three linked columns: the second shows options2.get(chosen first), the third
 * options3.get(first).get(second). Submit reports the three indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private WheelView wv1;
    private WheelView wv2;
    private WheelView wv3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wv1 != null) {
            fill();
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (wv1 != null) {
            fill();
        }
    }

    @Override
    protected View createBody() {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        wv1 = newWheel(mPickerOptions.cyclic1);
        wv2 = newWheel(mPickerOptions.cyclic2);
        wv3 = newWheel(mPickerOptions.cyclic3);
        body.addView(wv1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        body.addView(wv2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        body.addView(wv3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        wv1.setOnItemPickedListener(new WheelView.OnItemPickedListener() {
            @Override
            public void onItemPicked(int index) {
                fillSecond(index, 0);
                fillThird(index, 0, 0);
            }
        });
        wv2.setOnItemPickedListener(new WheelView.OnItemPickedListener() {
            @Override
            public void onItemPicked(int index) {
                fillThird(wv1.getCurrentItem(), index, 0);
            }
        });
        fill();
        return body;
    }

    private WheelView newWheel(boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        return wheel;
    }

    private void fill() {
        wv1.setItems(options1Items);
        wv1.setCurrentItem(mPickerOptions.option1);
        fillSecond(wv1.getCurrentItem(), mPickerOptions.option2);
        fillThird(wv1.getCurrentItem(), wv2.getCurrentItem(), mPickerOptions.option3);
    }

    private void fillSecond(int first, int select) {
        if (options2Items == null) {
            wv2.setVisibility(View.GONE);
            return;
        }
        wv2.setVisibility(View.VISIBLE);
        wv2.setItems(first < options2Items.size() ? options2Items.get(first) : null);
        wv2.setCurrentItem(select);
    }

    private void fillThird(int first, int second, int select) {
        if (options3Items == null) {
            wv3.setVisibility(View.GONE);
            return;
        }
        wv3.setVisibility(View.VISIBLE);
        List<List<T>> level = first < options3Items.size() ? options3Items.get(first) : null;
        wv3.setItems(level != null && second < level.size() ? level.get(second) : null);
        wv3.setCurrentItem(select);
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem(), submitView);
        }
    }
}
