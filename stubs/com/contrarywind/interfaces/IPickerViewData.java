// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind), not served by the registry.
package com.contrarywind.interfaces;

/** An option that gives the text a picker column shows for it (otherwise toString() is shown). */
public interface IPickerViewData {
    String getPickerViewText();
}
