/*
 * A gallery URL with its ordered images, each encoded as a nested object.
 */
package me.saket.dank.urlparser

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedditGalleryLink(val galleryUrl: String, val imageList: List<RedditGalleryImageLink>)
