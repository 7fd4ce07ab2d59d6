/*
 * An empty config block that Dagger can construct for injection.
 */
package com.meltarix.portal.manager

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import javax.inject.Inject

class AppMonConfigBlock @Inject constructor() : ConfigBlock<ConfigDocument>
