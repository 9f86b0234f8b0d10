/*
 * Reads and writes SortingAndTimePeriod as a JSON object holding a SubredditSort under sortOrder
 * and a TimePeriod under timePeriod. Each value goes to the adapter Moshi supplies for its type.
 * Both keys are required on read, and both are written on every call that gets a non-null value.
 */
package me.saket.dank.ui.submission

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.dean.jraw.models.SubredditSort
import net.dean.jraw.models.TimePeriod

class SortingAndTimePeriodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SortingAndTimePeriod>() {

  /**
   * selectName returns the position of the matched key in this list, so the when branches in
   * fromJson depend on this order; reordering the names without renumbering the branches would
   * store values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sortOrder", "timePeriod")

  private val subredditSortAdapter: JsonAdapter<SubredditSort> = moshi.adapter(SubredditSort::class.java,
      emptySet(), "sortOrder")

  private val timePeriodAdapter: JsonAdapter<TimePeriod> = moshi.adapter(TimePeriod::class.java,
      emptySet(), "timePeriod")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SortingAndTimePeriod").append(')')
  }

  override fun fromJson(reader: JsonReader): SortingAndTimePeriod {
    var sortOrder: SubredditSort? = null
    var timePeriod: TimePeriod? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit null fails
      // at once with unexpectedNull, while a key that never appears fails only after the loop, in
      // the missingProperty checks.
      when (reader.selectName(options)) {
        0 -> {
          sortOrder = subredditSortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder", "sortOrder", reader)
        }
        1 -> {
          timePeriod = timePeriodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timePeriod", "timePeriod",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SortingAndTimePeriod(
        sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
        timePeriod = timePeriod ?: throw Util.missingProperty("timePeriod", "timePeriod", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SortingAndTimePeriod?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sortOrder")
    subredditSortAdapter.toJson(writer, value.sortOrder)
    writer.name("timePeriod")
    timePeriodAdapter.toJson(writer, value.timePeriod)
    writer.endObject()
  }
}
