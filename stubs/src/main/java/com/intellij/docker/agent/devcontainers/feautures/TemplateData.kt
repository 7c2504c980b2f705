// Stand-in for the Docker plug-in's TemplateData: a Dev Container template of a collection (devcontainer-template.json).
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import kotlinx.serialization.Serializable

@Serializable
data class TemplateData(
  val id: String,
  val name: String,
  val description: String? = null,
  val publisher: String? = null,
  val documentationURL: String? = null,
  val options: Map<String, DevcontainerFeature.Option> = emptyMap(),
) {
  override fun toString(): String = name
}
