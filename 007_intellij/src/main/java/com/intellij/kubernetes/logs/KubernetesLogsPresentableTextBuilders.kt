/*
 * Builds small HTML strings that describe the log view's state: the selected and excluded log
 * patterns, the pods and containers being shown, and a time range. Each result is wrapped in
 * <html> tags, and a section with no data is left out.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.openapi.util.NlsSafe

@NlsSafe
fun buildPatternsDescriptionHtmlText(selectedPatterns: List<LogCluster>, excludedPatterns: List<LogCluster>): String {
  fun List<LogCluster>.toHTML() = joinToString("<br/>") { it.toHTML() }

  // An empty list becomes an empty string, so no heading appears for it.
  val selected = selectedPatterns.takeIf { it.isNotEmpty() }
                   ?.let { """
      <b>Selected patterns:</b><br/>
      ${selectedPatterns.toHTML()}<br/>
      """
                   } ?: ""
  val excluded = excludedPatterns.takeIf { it.isNotEmpty() }
                   ?.let { """
        <br/><b>Excluded patterns:</b><br/>
        ${excludedPatterns.toHTML()}<br/>
        """
                   } ?: ""
  return """
      <html>
      ${selected}
      ${excluded}
      </html>
  """.trimIndent()
}

@NlsSafe
fun getFormattedSourcesHtml(podsByName: List<Pair<String, List<KubernetesContainerObject>>>, addEvents: Boolean): String = buildString {
  append("<html>")

  if (addEvents) {
    append("<b>Cluster Events</b>;&emsp;<br/>")
  }

  // Only the first two pods are listed, each with at most two container names; e.g. a pod with 4
  // containers gives "a, b, + 2 more".
  podsByName.take(2).forEach { (podName, containers) ->
    append("<b>Pod:</b> $podName&emsp;")
    append(containers.take(2).joinToString(", ") { it.name })

    if (containers.size > 2) {
      append(", + ${containers.size - 2} more")
    }

    append(";<br/>")
  }

  if (podsByName.size > 2) {
    // With 5 pods this reads "+ 3 more pods", followed by the container count summed over those 3
    // pods.
    append("+ ${podsByName.size - 2} more pods with ${podsByName.drop(2).sumOf { it.second.size }} more containers")
  }

  append("</html>")
}

@NlsSafe
fun getTimeSliceHtmlDescription(timeSlice: TimeSlice): String = buildString {
  append("<html>")

  timeSlice.beginTime?.also { from -> append("<b>From:</b> ${prettyFormatInstant(from)}<br/>") }
  timeSlice.endTime?.also { to -> append("<b>To:</b> ${prettyFormatInstant(to)}") }

  append("</html>")
}
