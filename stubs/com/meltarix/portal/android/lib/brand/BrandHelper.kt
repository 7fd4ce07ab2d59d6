// Stand-in for the maker's brand library: tells the brand from the package name's second segment.
package com.meltarix.portal.android.lib.brand

object BrandHelper {

    private val BRANDS = listOf("gmx", "web", "mail", "eue")

    /** The brand id (0 gmx, 1 web, 2 mail, 3 eue), -1 when unknown. */
    @JvmStatic
    fun detectBrand(packageName: String): Int = BRANDS.indexOf(packageName.split('.').getOrNull(1))
}
