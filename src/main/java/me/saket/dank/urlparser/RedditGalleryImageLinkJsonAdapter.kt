/*
 * Serializes RedditGalleryImageLink as a JSON object with five keys. highQualityUrl and mediaType
 * are required, while lowQualityUrl, previews and title may be absent or null. Each value passes
 * through the Moshi adapter for its type, and one string adapter is shared by the two optional
 * text fields. Reading skips any key outside the five known names, and writing emits all five in
 * the options order.
 */
package me.saket.dank.urlparser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import me.saket.dank.utils.ImageWithMultipleVariants

class RedditGalleryImageLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedditGalleryImageLink>() {

  private val options: JsonReader.Options = JsonReader.Options.of("highQualityUrl", "lowQualityUrl",
      "previews", "mediaType", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "highQualityUrl")

  /**
   * Built from the same String lookup as stringAdapter; only the declared nullability differs, so
   * required strings are enforced by the explicit null checks in fromJson rather than by the
   * adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lowQualityUrl")

  private val nullableImageWithMultipleVariantsAdapter: JsonAdapter<ImageWithMultipleVariants?> =
      moshi.adapter(ImageWithMultipleVariants::class.java, emptySet(), "previews")

  private val typeAdapter: JsonAdapter<Link.Type> = moshi.adapter(Link.Type::class.java,
      emptySet(), "mediaType")

  /**
   * 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RedditGalleryImageLink").append(')')
  }

  override fun fromJson(reader: JsonReader): RedditGalleryImageLink {
    var highQualityUrl: String? = null
    var lowQualityUrl: String? = null
    var previews: ImageWithMultipleVariants? = null
    var mediaType: Link.Type? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          highQualityUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highQualityUrl",
              "highQualityUrl", reader)
        }
        1 -> {
          // No null check here: a JSON null or a missing key both leave lowQualityUrl null, and
          // the constructor accepts that.
          lowQualityUrl = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          previews = nullableImageWithMultipleVariantsAdapter.fromJson(reader)
        }
        3 -> {
          mediaType = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType", "mediaType",
              reader)
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedditGalleryImageLink(
        highQualityUrl = highQualityUrl ?: throw Util.missingProperty("highQualityUrl",
            "highQualityUrl", reader),
        lowQualityUrl = lowQualityUrl,
        previews = previews,
        mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: RedditGalleryImageLink?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("highQualityUrl")
    stringAdapter.toJson(writer, value.highQualityUrl)
    // The optional fields are written even when null; whether the key then appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("lowQualityUrl")
    nullableStringAdapter.toJson(writer, value.lowQualityUrl)
    writer.name("previews")
    nullableImageWithMultipleVariantsAdapter.toJson(writer, value.previews)
    writer.name("mediaType")
    typeAdapter.toJson(writer, value.mediaType)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
