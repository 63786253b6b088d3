/*
 * City tree node; its children list is transient, so serializers that honour transient fields skip
 * it.
 */
package com.meldelia.hcp.model.bean

class CityBean(val name: String, val value: String, @Transient var children: List<CityBean>?) :
    ChildBean {
    override fun getChildNode(): List<CityBean>? {
        return children
    }
}
