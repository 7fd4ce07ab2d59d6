// Stand-in for the maker's cocos library (the context model): the builders keep every value that is
// set, and build() returns them as a CocosContext that a caller can read or send.
package com.meltarix.portal.android.cocos.model.context

import com.meltarix.portal.android.cocos.model.context.types.AccountBrand
import com.meltarix.portal.android.cocos.model.context.types.AppBrand

data class CocosContext(
    val app: Map<String, Any?>,
    val appProperties: Map<String, Any?>,
    val generalProperties: Map<String, Any?>,
    val accounts: List<CocosAccount>,
)

data class CocosAccount(
    val brand: AccountBrand?,
    val hashedAccountId: String?,
    val isPaymail: Boolean,
    val properties: Map<String, Any?>,
)

class CocosContextBuilder {
    private val app = linkedMapOf<String, Any?>()
    private val appProperties = linkedMapOf<String, Any?>()
    private val generalProperties = linkedMapOf<String, Any?>()
    private val accounts = mutableListOf<CocosAccount>()

    fun setAppName(appName: String) { app["appName"] = appName }
    fun setDebug(debug: Boolean) { app["debug"] = debug }
    fun setDeviceType(deviceType: String) { app["deviceType"] = deviceType }
    fun setAppBrand(appBrand: AppBrand) { app["appBrand"] = appBrand }
    fun setLanguage(language: String) { app["language"] = language }
    fun setCountry(country: String) { app["country"] = country }
    fun setManufacturer(manufacturer: String) { app["manufacturer"] = manufacturer }
    fun setModel(model: String) { app["model"] = model }
    fun setOsVersion(osVersion: Int) { app["osVersion"] = osVersion }
    fun setVersionName(versionName: String) { app["versionName"] = versionName }
    fun setVersionCode(versionCode: Int) { app["versionCode"] = versionCode }
    fun setElapsedTimeSinceInstall(millis: Long) { app["elapsedTimeSinceInstall"] = millis }
    fun setElapsedTimeSinceUpdate(millis: Long) { app["elapsedTimeSinceUpdate"] = millis }
    fun putAppProperty(name: String, value: Any?) { appProperties[name] = value }
    fun putGeneralProperty(name: String, value: Any?) { generalProperties[name] = value }
    fun addAccount(account: CocosAccount) { accounts.add(account) }

    fun build() = CocosContext(app.toMap(), appProperties.toMap(), generalProperties.toMap(), accounts.toList())
}

class AccountBuilder {
    private var brand: AccountBrand? = null
    private var hashedAccountId: String? = null
    private var isPaymail = false
    private val properties = linkedMapOf<String, Any?>()

    fun setBrand(brand: AccountBrand) { this.brand = brand }
    fun setHashedAccountId(hashedAccountId: String) { this.hashedAccountId = hashedAccountId }
    fun setIsPaymail(isPaymail: Boolean) { this.isPaymail = isPaymail }
    fun putProperty(name: String, value: Any?) { properties[name] = value }

    fun build() = CocosAccount(brand, hashedAccountId, isPaymail, properties.toMap())
}
