/*
 * Binds a single-choice list of departments, hospitals or cities. The row at selectedIndex gets a
 * selected text view and a visible check icon, and every other row gets neither.
 */
package com.meldelia.hcp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelia.hcp.R
import com.meldelia.hcp.model.bean.CityBean
import com.meldelia.hcp.model.bean.DepartmentBean
import com.meldelia.hcp.model.bean.HospitalBean

class SelectorTypeTwoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_selector_type_2) {

    /**
     * Compared with the holder's layout position on each bind; the default -1 leaves every row
     * unchecked.
     */
    var selectedIndex = -1

    override fun convert(holder: BaseViewHolder, item: Any) {
        val tv = holder.getView<TextView>(R.id.tvName)

        if (item is DepartmentBean) {
            tv.text = item.label
        } else if (item is HospitalBean) {
            tv.text = item.name
        } else if (item is CityBean) {
            tv.text = item.name
        }

        val position = holder.layoutPosition
        tv.isSelected = selectedIndex == position
        holder.setVisible(R.id.ivCheck, selectedIndex == position)
    }

}
