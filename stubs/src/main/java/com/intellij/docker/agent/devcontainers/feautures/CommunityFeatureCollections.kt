// Stand-in for the Docker plug-in's CommunityFeatureCollections: the templates and features of the known collections.
// The collections' index is online and not fetched here: the stand-in reads it from the JSON file that the system property
// devcontainer.collections.index names ({"templates": [...], "features": [...]}), and has none without it.
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

class CommunityFeatureCollections private constructor(index: Index) {
  @Serializable
  class Index(val templates: List<TemplateData> = emptyList(), val features: List<DevcontainerFeature.FeatureConfig> = emptyList())

  val templates: List<TemplateData> = index.templates
  val features: List<DevcontainerFeature.FeatureConfig> = index.features

  companion object {
    private val defaultInstance by lazy {
      val file = System.getProperty("devcontainer.collections.index")?.let { Path.of(it) }?.takeIf { Files.isRegularFile(it) }
      CommunityFeatureCollections(file?.let { Json { ignoreUnknownKeys = true }.decodeFromString(Index.serializer(), Files.readString(it)) } ?: Index())
    }

    fun getInstance(): CommunityFeatureCollections = defaultInstance
  }
}
