/*
 * Callback interface with a single action that takes and returns nothing.
 */
package com.meldelia.hcp.utils

interface LimitCallback {
    fun action()
}
