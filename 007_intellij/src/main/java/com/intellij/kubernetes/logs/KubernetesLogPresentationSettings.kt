/*
 * Holds mutable flags for the visible parts of a log line, all true by default.
 */
package com.intellij.kubernetes.logs

data class KubernetesLogPresentationSettings(
  var showTimestamp: Boolean = true,
  var showSource: Boolean = true,
  var showMessage: Boolean = true,
)
