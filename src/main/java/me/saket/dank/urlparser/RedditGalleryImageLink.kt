/*
 * One gallery image with a required URL and media type; null optional fields are left out of its
 * JSON.
 */
package me.saket.dank.urlparser

import com.squareup.moshi.JsonClass
import me.saket.dank.utils.ImageWithMultipleVariants

@JsonClass(generateAdapter = true)
data class RedditGalleryImageLink(
  val highQualityUrl: String,
  val lowQualityUrl: String?,
  val previews: ImageWithMultipleVariants?,
  val mediaType: Link.Type,
  val title: String?
)
