/*
 * Pairs a full name with an id; Moshi generates its JSON adapter.
 */
package me.saket.dank.ui.compose

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleIdentifiable(val fullName: String, val id: String)
