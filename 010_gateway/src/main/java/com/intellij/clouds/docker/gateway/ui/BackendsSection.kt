/*
 * Shows the backends found on a Docker server's shared devcontainers volume in a collapsible group
 * that starts expanded, and deletes the ones the user selects. createComponent puts a connecting
 * status into the wrapper panel, then launches work on a nested lifetime that connects an agent
 * and fills the wrapper, or shows the error message if that fails. deleteSelected runs rm -rf on
 * the selected names on the volume through a helper image, and only logs a warning when the
 * command exits non-zero. Disposing terminates the nested lifetime, which ends the work launched
 * on it.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.util.performCommandOnVolume
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.withAgent
import com.intellij.docker.connection.getSshId
import com.intellij.docker.createAgent
import com.intellij.docker.ui.utils.setContent
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.text.nullize
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.serialization.json.Json
import javax.swing.JComponent

internal class BackendsSection(parentLifetime: Lifetime, internal val dockerServer: RemoteServer<DockerCloudConfiguration>) : Disposable {
  /**
   * Nested, so dispose ends only this section's work and leaves the parent lifetime running.
   */
  private val myLifetime = parentLifetime.createNested()

  internal val myWrapper = BorderLayoutPanel()

  /**
   * Each entry is passed straight to rm -rf in deleteSelected, so this set decides what is removed
   * from the volume.
   */
  internal val mySelectedBackends: MutableSet<String> = mutableSetOf()

  fun createComponent(): JComponent {
    init()
    return panel {
      collapsibleGroup(dockerServer.name) {
        row {
          cell(myWrapper).align(Align.FILL)
        }
      }.also { it.expanded = true }
    }
  }

  /**
   * Returns before creating an agent when nothing is selected.
   */
  suspend fun deleteSelected() {
    if (mySelectedBackends.isEmpty()) {
      return
    }
    val configuration = dockerServer.configuration
    val agent = configuration.createAgent()
    agent.withAgent {
      val sharedVolume = DevcontainersSharedVolume.getSharedVolume(this)
      // When there is no shared volume, nothing is removed and nothing is logged.
      if (sharedVolume == null || mySelectedBackends.isEmpty()) {
        return@withAgent
      }

      val result = performCommandOnVolume(
        this,
        HelperImage.ExecuteCommandOnVolume.tag,
        sharedVolume,
        "rm", "-rf", *mySelectedBackends.toTypedArray())

      // A failure is only logged: the selection stays as it is and no exception reaches the
      // caller.
      if (result.exitCode != 0) {
        val sshId = dockerServer.getSshId()
        // The log records only whether an ssh id exists, not the id itself.
        logger.warn("""
            Cannot remove backends.
          
            ssh: ${sshId != null}
            exit code: ${result.exitCode}
            error: ${result.stdErr.joinToString("")}
          """.trimIndent())
      }
    }
  }

  override fun dispose() {
    myLifetime.terminate()
  }

  internal fun setStatus(statusText: String) {
    val status =  panel {
      row {
        comment(statusText).align(Align.CENTER)
      }
    }
    // Replaces whatever the wrapper held, whether the backend list or an earlier status.
    myWrapper.setContent(status)
  }

  private fun init() {
    setStatus(DockerGatewayBundle.message("DockerGateway.connecting"))

    myLifetime.launch {
      // A failure while connecting or listing becomes the status text, using the throwable's
      // message, then its cause's message, then a fixed fallback.
      safeCatching {
        val agent = dockerServer.configuration.createAgent()
        // Lists the backends on the shared volume as checkboxes, or shows the empty state.
        agent.withAgent { BackendsSectionInitClosure1x1x1(this@BackendsSection)(this) }
      }.onFailure { throwable ->
        setStatus(throwable.message ?: throwable.cause?.message ?: "Unknown error")
      }
    }
  }

  companion object {
    val logger = logger<BackendsSection>()

    /**
     * Ignoring unknown keys lets backend JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // Each entry of the output is "<directory name>%DIRECTORY_NAME_END_MARKER%<backend info JSON>",
    // entries are separated by "%BACKEND_INFO_END_MARKER%".
    internal fun backendsInfoFromOutput(output: String): Map<String, BackendInfo> {
      // For "a%DIRECTORY_NAME_END_MARKER%{…}%BACKEND_INFO_END_MARKER%", the split leaves an empty
      // last piece that the blank filter drops, and "a" maps to its decoded BackendInfo. Entries
      // whose JSON is blank are removed before decoding, and a repeated directory name keeps its
      // last entry.
      return output
        .split("%BACKEND_INFO_END_MARKER%")
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .associate { it.split("%DIRECTORY_NAME_END_MARKER%").asPairOrError() }
        .filter { it.value.nullize(nullizeSpaces = true) != null }
        .mapValues { json.decodeFromString(BackendInfo.serializer(), it.value) }
    }
  }
}
