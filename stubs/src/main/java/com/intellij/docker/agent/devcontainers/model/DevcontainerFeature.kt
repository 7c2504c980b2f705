// Stand-in for the Docker plug-in's Dev Container feature model (devcontainer-feature.json).
package com.intellij.docker.agent.devcontainers.model

import kotlinx.serialization.Serializable

object DevcontainerFeature {
  @Serializable
  data class FeatureConfig(val id: String? = null, val name: String? = null, val options: Map<String, Option>? = null)

  /** An option of a feature or template: its type ("string" or "boolean"), default and proposed values. */
  @Serializable
  data class Option(
    val type: String,
    val description: String? = null,
    val default: String? = null,
    val proposals: List<String>? = null,
    val enum: List<String>? = null,
  )
}
