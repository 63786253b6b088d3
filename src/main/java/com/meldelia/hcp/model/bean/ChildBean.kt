/*
 * Common interface for tree-shaped beans, returning their child nodes or null.
 */
package com.meldelia.hcp.model.bean

interface ChildBean {
    fun getChildNode(): List<ChildBean>?
}
