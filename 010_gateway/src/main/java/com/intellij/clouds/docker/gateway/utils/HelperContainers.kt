package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer

/** The docker run options of a helper container. */
class HelperContainerOptions {
  internal val mounts = mutableListOf<String>()

  /** Mounts given as docker run --mount values. */
  fun withMounts(mounts: List<String>): HelperContainerOptions = apply { this.mounts += mounts }
}

/**
 * Runs [block] with a container of the helper image that just waits, created with [configure]'s options; the container is
 * removed afterwards, whether the block succeeds or not.
 */
suspend fun <T> withHelperContainer(
  agent: DockerAgent,
  helper: HelperImage,
  configure: HelperContainerOptions.() -> Unit,
  block: suspend (DockerAgentContainer) -> T,
): T {
  val options = HelperContainerOptions().apply(configure)
  // Each mount becomes its own "--mount" pair, so two mounts give "--mount a --mount b". With
  // sleep as entrypoint and "infinity" as argument, the container stays up until it is removed.
  val container = agent.runContainer(helper.tag, options.mounts.flatMap { listOf("--mount", it) } + listOf("--entrypoint", "sleep"), listOf("infinity"))
  try {
    return block(container)
  }
  finally {
    container.remove()
  }
}
