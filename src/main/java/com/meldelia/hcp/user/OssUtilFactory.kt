/*
 * Function object that builds a fresh OSSUtil on each invocation.
 */
package com.meldelia.hcp.user

import com.meldelia.hcp.utils.OSSUtil

internal object OssUtilFactory: () -> OSSUtil {
    override fun invoke(): OSSUtil = OSSUtil()
}
