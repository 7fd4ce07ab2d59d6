// Stand-in for the maker's cocos library: the account brands.
package com.meltarix.portal.android.cocos.model.context.types

enum class AccountBrand { GMXCOM, EUE, GMXNET, WEBDE, MAILCOM, UNKNOWN }
