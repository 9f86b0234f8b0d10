/*
 * Pairs a subreddit sort with a time period; the generated adapter writes both as enum names.
 */
package me.saket.dank.ui.submission

import com.squareup.moshi.JsonClass
import net.dean.jraw.models.SubredditSort
import net.dean.jraw.models.TimePeriod

@JsonClass(generateAdapter = true)
data class SortingAndTimePeriod(val sortOrder: SubredditSort, val timePeriod: TimePeriod)
