package com.dorbevan.android.yunpay.http

/**
 * The server's envelope `{status, message, data}`. Kotlin with `out T`, so the Kotlin observers can take
 * a response of a narrower data type (an `HttpObserver<List<X>>` on a `BaseResponse<MutableList<X>>`);
 * plain fields and a no-arg constructor, so Gson fills it and Java reads and writes the fields
 * (CustomGsonResponseBodyConverter builds one for a failed status).
 */
class BaseResponse<out T>(
    @JvmField var status: Int = 0,
    @JvmField var message: String? = null,
    @JvmField var data: @UnsafeVariance T? = null
)
