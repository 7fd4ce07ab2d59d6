/*
 * Pairs an account's brand with its country code.
 */
package com.meltarix.portal.android.mail.tracking.data

data class TrackingBrand(val brand: String, val country: String)
