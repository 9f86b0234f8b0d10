/*
 * Reads a model's JSON from standard input with Moshi, prints the decoded object, then prints it
 * re-encoded. It exits with status 2 for an unknown model name and status 1 on a
 * JsonDataException.
 */
package me.saket.dank.example

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import me.saket.dank.ui.compose.SimpleIdentifiable
import me.saket.dank.ui.submission.SortingAndTimePeriod
import me.saket.dank.urlparser.RedditGalleryImageLink
import me.saket.dank.urlparser.RedditGalleryLink
import kotlin.system.exitProcess

/** Reads the JSON of the model named by the first argument from standard input and writes it back. */
fun main(args: Array<String>) {
  val models = listOf(SimpleIdentifiable::class.java, SortingAndTimePeriod::class.java,
      RedditGalleryImageLink::class.java, RedditGalleryLink::class.java)
  // Matches on the class's simple name, so a missing or misspelled first argument falls through to
  // the usage message.
  val model = models.firstOrNull { it.simpleName == args.firstOrNull() } ?: run {
    System.err.println("usage: <${models.joinToString("|") { it.simpleName }}> < model.json")
    exitProcess(2)
  }
  val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
  val adapter = moshi.adapter<Any>(model)
  try {
    // Reads stdin lines until readLine returns null at end of input, rejoining them with newlines.
    val value = adapter.fromJson(generateSequence(::readLine).joinToString("\n"))
    println(value)
    println(adapter.toJson(value))
  } catch (e: JsonDataException) {
    System.err.println(e.message)
    exitProcess(1)
  }
}
