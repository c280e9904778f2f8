/*
 * Pairs a Country with an integer position; equality compares both values.
 */
package com.norbevik.apps4store.worldflags.data

data class CountryGenerated(var pos: Int, var country: Country)
