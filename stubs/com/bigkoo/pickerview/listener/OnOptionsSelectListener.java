// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind), not served by the registry.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the chosen index of each column when the submit button is tapped. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
