// Stand-in for the store's billing and pay-mail check: no store is reached, so nobody is an ad-free
// customer until a test's own call sets it.
package com.meltarix.portal.manager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PayMailManager @Inject constructor() {
    var isAdFreeCustomer = false
}
