/*
 * Department tree node that returns its nested children; id, order and parent may be null.
 */
package com.meldelia.hcp.model.bean

class DepartmentBean(
    val label: String,
    val value: String,
    val children: List<DepartmentBean>?,
    val id: String?, val order: Int?, val parent: String?
) :
    ChildBean {

    override fun getChildNode(): List<DepartmentBean>? = children
}
