// Stand-in for the maker's cocos library: the app brands, in the order of the brand ids.
package com.meltarix.portal.android.cocos.model.context.types

enum class AppBrand { GMX, WEBDE, MAILCOM, EUE, UNKNOWN }
