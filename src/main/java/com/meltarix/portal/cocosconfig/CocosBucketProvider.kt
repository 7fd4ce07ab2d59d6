/*
 * Draws a bucket in 0..99 on the first call and stores it, so later calls return the same value.
 */
package com.meltarix.portal.cocosconfig

import android.content.Context
import kotlin.random.Random

/** The cocos bucket: a number from 0 to 99, drawn once and kept. */
class CocosBucketProvider(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("cocos", Context.MODE_PRIVATE)

    fun getBucket(): Int {
        if (!sharedPreferences.contains(KEY_BUCKET)) {
            sharedPreferences.edit().putInt(KEY_BUCKET, Random.nextInt(100)).apply()
        }
        // apply updates memory at once, so the default 0 is not used after the first draw.
        return sharedPreferences.getInt(KEY_BUCKET, 0)
    }

    private companion object {
        const val KEY_BUCKET = "bucket"
    }
}
