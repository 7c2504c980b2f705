// Stand-in for the Docker plug-in's dynamic Dev Container model: the merged devcontainer.json properties of a container.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfig
import com.intellij.docker.agent.devcontainers.model.DevcontainerProperties
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DevcontainerModel(
  val remoteUser: String?,
  val remoteEnv: Map<String, String>?,
  val postAttachCommand: DevcontainerProperties.LifecycleScript?,
  val customizations: DevcontainerIdeConfig?,
  val forwardPorts: List<String>,
  val portsAttributes: Map<String, Map<String, String>>,
  val shutdownAction: String?,
  val workspaceFolder: String?,
) {
  companion object {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /** Merges the entries of a devcontainer.metadata label (a JSON array of objects); later entries win. */
    fun fromMetadata(metadata: String): DevcontainerModel {
      val entries = (json.parseToJsonElement(metadata) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
      val merged = entries.fold(emptyMap<String, JsonElement>()) { acc, entry -> acc + entry }
      fun text(name: String) = (merged[name] as? JsonPrimitive)?.contentOrNull
      fun map(element: JsonElement?) = (element as? JsonObject)?.mapValues { (_, v) -> (v as? JsonPrimitive)?.content ?: v.toString() }
      return DevcontainerModel(
        remoteUser = text("remoteUser") ?: text("containerUser"),
        remoteEnv = map(merged["remoteEnv"]),
        postAttachCommand = merged["postAttachCommand"]?.let(::lifecycleScript),
        customizations = (merged["customizations"] as? JsonObject)?.let { json.decodeFromJsonElement(DevcontainerIdeConfig.serializer(), it) },
        forwardPorts = (merged["forwardPorts"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList(),
        portsAttributes = (merged["portsAttributes"] as? JsonObject)?.mapValues { (_, v) -> map(v) ?: emptyMap() } ?: emptyMap(),
        shutdownAction = text("shutdownAction"),
        workspaceFolder = text("workspaceFolder"),
      )
    }

    /** A lifecycle script as devcontainer.json writes it: one shell line, one argument list, or named commands. */
    fun lifecycleScript(element: JsonElement): DevcontainerProperties.LifecycleScript = DevcontainerProperties.LifecycleScript(
      when (element) {
        is JsonPrimitive -> listOf(DevcontainerProperties.LifecycleScript.Command(listOf(element.content), true))
        is JsonArray -> listOf(DevcontainerProperties.LifecycleScript.Command(element.map { it.jsonPrimitive.content }, false))
        is JsonObject -> element.values.flatMap { lifecycleScript(it).commands }
      })
  }
}

/** The forwarded ports with their attributes; ports without attributes get none. */
fun DevcontainerModel.associateForwardPortsWithAttributes(): Map<String, Map<String, String>> =
  forwardPorts.associateWith { portsAttributes[it] ?: emptyMap() }
