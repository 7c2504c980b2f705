// Stand-in for the Kotlin plug-in's KaCallInfo: what a call resolved to.
package org.jetbrains.kotlin.analysis.api.resolution

interface KaCallInfo {
  /** The calls the call may be; one when it resolved unambiguously. */
  val calls: List<KaCall>
}
