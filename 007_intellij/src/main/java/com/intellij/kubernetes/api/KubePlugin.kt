package com.intellij.kubernetes.api

/**
 * A program that a kubeconfig user runs to authenticate ([command] with [args]), known by [pluginName]; [summary]
 * names what provides it, as `kubectl plugin list` shows it when it is a kubectl plug-in.
 */
data class KubePlugin(val pluginName: String, val command: String, val args: List<String>, val summary: String) {
  /**
   * kubectl knows the plug-in by the summary text, not by pluginName.
   */
  val pluginNameAsInKubectl: String
    get() = summary
}
