/*
 * Holds a log filter's query, case and regex options and time slice, and decides whether a log
 * line passes.
 */
package com.intellij.kubernetes.logs

import java.time.Instant
import kotlin.text.RegexOption

data class KubernetesLogFilterSettings(
  val request: String,
  val matchCase: Boolean,
  val useRegex: Boolean,
  val timeSlice: TimeSlice = TimeSlice()
) {

  fun apply(text: String, timestamp: Instant): Boolean {
    // A line outside the time slice fails before any text check, and the regex is compiled again
    // on each call.
    if (!timeSlice.contains(timestamp)) return false
    else {
      return if (useRegex) {
        val regex = if (matchCase) Regex(request) else Regex(request, RegexOption.IGNORE_CASE)
        regex.containsMatchIn(text)
      } else {
        if (matchCase) text.contains(request) else text.contains(request, ignoreCase = true)
      }
    }
  }

}
