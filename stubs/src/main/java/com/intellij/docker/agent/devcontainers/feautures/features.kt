// Stand-in for the Docker plug-in's feature lookups: the features that can be referenced, and a feature's options.
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

private val json = Json { ignoreUnknownKeys = true; isLenient = true }

/** The known collections' features, then the local feature folders beside this folder's devcontainer.json. */
suspend fun Path.getFeatureReferences(): List<DevcontainerResource.Ref> = withContext(Dispatchers.IO) {
  val local = if (Files.isDirectory(this@getFeatureReferences)) Files.list(this@getFeatureReferences).use { folders ->
    folders.filter { Files.isRegularFile(it.resolve("devcontainer-feature.json")) }.map { DevcontainerResource.Ref("./" + it.fileName) }.toList()
  } else emptyList()
  CommunityFeatureCollections.getInstance().features.mapNotNull { it.id }.map { DevcontainerResource.Ref(it) } + local
}

/** The options of a feature: a local feature's devcontainer-feature.json, or a known collection's entry. */
suspend fun Path.getFeatureConfig(ref: DevcontainerResource.Ref): DevcontainerFeature.FeatureConfig? = withContext(Dispatchers.IO) {
  if (ref.isLocal) {
    val file = resolve(ref.toString()).resolve("devcontainer-feature.json")
    if (Files.isRegularFile(file)) json.decodeFromString(DevcontainerFeature.FeatureConfig.serializer(), Files.readString(file)) else null
  }
  else CommunityFeatureCollections.getInstance().features.firstOrNull { it.id == ref.dependencyId }
}
