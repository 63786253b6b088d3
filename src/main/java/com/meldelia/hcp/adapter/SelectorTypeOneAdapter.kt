/*
 * Binds a single-choice list of departments or cities, showing each item's label or name, and
 * marks the row whose layout position equals selectedIndex as selected.
 */
package com.meldelia.hcp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelia.hcp.R
import com.meldelia.hcp.model.bean.CityBean
import com.meldelia.hcp.model.bean.DepartmentBean

class SelectorTypeOneAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_selector_type_1) {

    /**
     * -1 selects no row; a changed value only shows once the rows are bound again.
     */
    var selectedIndex = -1

    override fun convert(holder: BaseViewHolder, item: Any) {
        val tv = holder.getView<TextView>(R.id.tvName)
        val position = holder.layoutPosition
        if (item is DepartmentBean) {
            tv.text = item.label
        }else if (item is CityBean){
            tv.text = item.name
        }
        tv.isSelected = selectedIndex == position
    }

}
