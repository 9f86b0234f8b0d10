/*
 * Converts RedditGalleryLink to and from a JSON object with a galleryUrl string and an imageList
 * array. The array is handled by a list adapter that Moshi builds for
 * List<RedditGalleryImageLink>. That list adapter resolves an adapter for each element, so each
 * image is decoded by its own type's rules. Both keys must be present and non-null when reading.
 */
package me.saket.dank.urlparser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedditGalleryLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedditGalleryLink>() {

  private val options: JsonReader.Options = JsonReader.Options.of("galleryUrl", "imageList")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "galleryUrl")
  /**
   * Types.newParameterizedType supplies the generic List type that a plain class literal cannot
   * express, so Moshi can pick a collection adapter for the element type.
   */
  private val listOfRedditGalleryImageLinkAdapter: JsonAdapter<List<RedditGalleryImageLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RedditGalleryImageLink::class.java),
          emptySet(), "imageList")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("RedditGalleryLink").append(')')
  }

  override fun fromJson(reader: JsonReader): RedditGalleryLink {
    var galleryUrl: String? = null
    var imageList: List<RedditGalleryImageLink>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          galleryUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("galleryUrl",
              "galleryUrl", reader)
        }
        1 -> {
          // An empty array is accepted and yields an empty list; only a JSON null or a missing key
          // fails.
          imageList = listOfRedditGalleryImageLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "imageList", "imageList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedditGalleryLink(
        galleryUrl = galleryUrl ?: throw Util.missingProperty("galleryUrl", "galleryUrl",
            reader),
        imageList = imageList ?: throw Util.missingProperty("imageList", "imageList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RedditGalleryLink?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("galleryUrl")
    stringAdapter.toJson(writer, value.galleryUrl)
    writer.name("imageList")
    listOfRedditGalleryImageLinkAdapter.toJson(writer, value.imageList)
    writer.endObject()
  }
}
