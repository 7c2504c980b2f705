/*
 * Holds the port and option lists for an intercept, and reports when both are empty.
 */
package com.intellij.kubernetes.telepresence

data class TelepresenceInterceptOptions(val ports: List<String>, val options: List<String>)
{
  val isEmpty: Boolean
    get() {
      return ports.isEmpty() && options.isEmpty()
    }
}
