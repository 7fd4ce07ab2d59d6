package com.meltarix.portal.android.mail.mailutils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The resource id that the theme attribute [attrRes] points to, 0 when the theme does not set it. */
fun Context.resolveAttributeRes(@AttrRes attrRes: Int): Int {
    val typedValue = TypedValue()
    // true follows references to the final value; if nothing resolves, resourceId stays 0.
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.resourceId
}
