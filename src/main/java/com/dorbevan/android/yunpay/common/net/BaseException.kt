package com.dorbevan.android.yunpay.common.net

/**
 * A response whose status is not a success one: carries the server's status as [code] and its message.
 */
class BaseException(val code: Int, message: String?) : Exception(message)
