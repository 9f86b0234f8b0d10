/*
 * Converts SimpleIdentifiable to and from a JSON object with two string keys, fullName and id,
 * using Moshi's streaming reader and writer. fromJson walks the object once and matches each key
 * against the options table. It hands each value to the shared string adapter and builds the
 * object only after the closing brace, so that absent keys can be reported. toJson writes both
 * keys in a fixed order and rejects a null value.
 */
package me.saket.dank.ui.compose

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimpleIdentifiableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimpleIdentifiable>() {

  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "fullName")

  /**
   * The capacity of 40 fits the result exactly: 21 characters of prefix, 18 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SimpleIdentifiable").append(')')
  }

  override fun fromJson(reader: JsonReader): SimpleIdentifiable {
    var fullName: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "fullName", reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SimpleIdentifiable(
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SimpleIdentifiable?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
