// Stand-in for the maker's brand library: the lower-case name of a brand id.
package com.meltarix.portal.android.lib.brand

import com.meltarix.portal.android.cocos.model.context.types.AppBrand

object Brand {

    @JvmStatic
    fun getAppBrandName(brandId: Int): String =
        if (brandId in 0..3) AppBrand.entries[brandId].name.lowercase() else "unknown"
}
