package com.meltarix.portal.cocosconfig

/** A part of the app that is configured from the config document [T]. */
interface ConfigBlock<T>
