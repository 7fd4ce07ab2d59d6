/*
 * Pairs a TC string with an AC string, in the form ConsentStorage persists them.
 */
package com.meltarix.portal.network.responses

data class TracoResponse(val tcString: String, val acString: String)
