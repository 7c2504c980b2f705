// Stand-in for the Docker plug-in's small helpers: failure capture, empty checks, mounts and commands on a volume.
package com.intellij.docker.agent.util

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.cli.ProcessResult
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.settings.DockerMount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

/** Runs [block] and captures its failure; cancellation is not captured. */
suspend fun <T> safeCatching(block: suspend CoroutineScope.() -> T): Result<T> =
  try {
    Result.success(coroutineScope(block))
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (e: Throwable) {
    Result.failure(e)
  }

/** True when the path does not exist or is a folder without entries. */
fun Path.isEmpty(): Boolean = !Files.exists(this) || (Files.isDirectory(this) && Files.list(this).use { it.findFirst().isEmpty })

fun <T> List<T>?.nullize(): List<T>? = if (isNullOrEmpty()) null else this

@JvmName("nullizeList")
fun <T> nullize(list: List<T>?): List<T>? = list.nullize()

/** The docker run --mount option value of this mount. */
fun DockerMount.toClientMount(): String = "type=$type,source=$source,target=$target"

/** Runs [command] in a throwaway container of [imageTag] with the volume mounted as its working folder. */
suspend fun DockerAgent.performCommandOnVolume(imageTag: String, volume: DevcontainersSharedVolume.SharedVolume, command: Array<String>): ProcessResult =
  run(*(listOf("run", "--rm", "--mount", DockerMount(volume.volume.name, "/volume", "volume").toClientMount(), "-w", "/volume", imageTag) + command).toTypedArray())

@JvmName("performCommandOnVolumeOf")
suspend fun performCommandOnVolume(agent: DockerAgent, imageTag: String, volume: DevcontainersSharedVolume.SharedVolume, vararg command: String): ProcessResult =
  agent.performCommandOnVolume(imageTag, volume, arrayOf(*command))
