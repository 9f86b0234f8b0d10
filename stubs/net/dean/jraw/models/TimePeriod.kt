// Stand-in for JRAW's net.dean.jraw.models.TimePeriod, which no registry here serves.
package net.dean.jraw.models

enum class TimePeriod {
  HOUR,
  DAY,
  WEEK,
  MONTH,
  YEAR,
  ALL
}
