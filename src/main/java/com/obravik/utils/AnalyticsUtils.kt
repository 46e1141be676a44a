/*
 * Records a rate event only as a debug log line.
 */
package com.obravik.utils

object AnalyticsUtils {
    fun rateEvent(value: Boolean) = LogUtil.d("rate event: $value")
}
