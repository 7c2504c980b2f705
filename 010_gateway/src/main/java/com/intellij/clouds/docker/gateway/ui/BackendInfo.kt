/*
 * Backend details held for kotlinx.serialization; name is localized checkbox text, and launch
 * lists LaunchInfo entries.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.openapi.util.NlsContexts
import kotlinx.serialization.Serializable

@Serializable
internal data class BackendInfo(
  @NlsContexts.Checkbox val name: String,
  val version: String,
  val buildNumber: String,
  val launch: List<LaunchInfo>
)
