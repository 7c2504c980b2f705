// Stand-in for the Docker plug-in's devcontainer.json properties: the lifecycle scripts.
package com.intellij.docker.agent.devcontainers.model

import kotlinx.serialization.Serializable

object DevcontainerProperties {
  /** A lifecycle script such as postAttachCommand: its commands run side by side. */
  @Serializable
  data class LifecycleScript(val commands: List<Command>) {
    /** One command: its arguments, or one shell line when [useShell]. */
    @Serializable
    data class Command(val command: List<String>, val useShell: Boolean)
  }
}
