/*
 * Mutable value record of one country: name, codes, capital and two ints.
 */
package com.norbevik.apps4store.worldflags.data

data class Country( var id: Int, var name: String, var iso2: String, var flag: Int, var map: Int, var iso3: String, var isoon: String, var capital: String )
