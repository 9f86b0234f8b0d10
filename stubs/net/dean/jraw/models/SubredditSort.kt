// Stand-in for JRAW's net.dean.jraw.models.SubredditSort, which no registry here serves.
package net.dean.jraw.models

enum class SubredditSort {
  HOT,
  NEW,
  RISING,
  CONTROVERSIAL,
  TOP,
  BEST
}
