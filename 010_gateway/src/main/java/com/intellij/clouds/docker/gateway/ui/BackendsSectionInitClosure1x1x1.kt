/*
 * Fills a BackendsSection with the backends found on the devcontainers shared volume. As a suspend
 * function of a DockerAgent, it looks up the shared volume, runs SCRIPT through sh in the helper
 * image with that volume mounted, and parses the joined stdout with
 * BackendsSection.backendsInfoFromOutput. If there is no volume or nothing is parsed, it shows the
 * empty-state status instead. Otherwise it builds a checkbox panel tied to
 * section.mySelectedBackends and puts it into section.myWrapper.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.util.performCommandOnVolume
import com.intellij.docker.connection.getSshId
import com.intellij.docker.ui.utils.setContent
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel

// Runs the backends listing script on the shared volume and shows the found backends as checkboxes.
internal class BackendsSectionInitClosure1x1x1(private val section: BackendsSection) : suspend (DockerAgent) -> Unit {
  override suspend fun invoke(agent: DockerAgent) {
    val scriptOutput: List<String>? = DevcontainersSharedVolume.getSharedVolume(agent)
      ?.let { sharedVolume ->
        val exec = agent.performCommandOnVolume(HelperImage.ExecuteCommandOnVolume.tag, sharedVolume, arrayOf("sh", "-c", SCRIPT))
        // On a nonzero exit the failure is logged with whether the server has an SSH id, and
        // error() then throws with stderr joined by "<br>", so the message carries HTML line
        // breaks.
        if (exec.exitCode != 0) {
          BackendsSection.logger.warn("""
                Cannot get backends.
                
                ssh: ${section.dockerServer.getSshId() != null}
                exit code: ${exec.exitCode}
                error: ${exec.stdErr.joinToString("")}
              """.trimIndent())
          error(exec.stdErr.joinToString("<br>"))
        }
        exec.stdOut
      }
    // Stdout lines are joined with no separator before parsing; a missing volume and an empty map
    // both lead to the empty state.
    val backendsInfo = scriptOutput
      ?.let { BackendsSection.backendsInfoFromOutput(it.joinToString("")) }
      ?.takeIf(Map<*, *>::isNotEmpty)

    if (backendsInfo == null) {
      section.setStatus(DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.empty.state"))
      return
    }

    val content = panel {
      backendsInfo.forEach { (dir, info) ->
        row {
          // For name "X", version "1", build "2" and one launch entry linux/amd64, the label reads
          // "X 1 (2) (linux/amd64)".
          val text = info.name +
                     " " + info.version +
                     " (" + info.buildNumber + ") " +
                     info.launch.joinToString(" ") { "(${it.os}/${it.arch})" }
          // Each checkbox starts checked when its directory key is already selected, and toggling
          // it adds or removes that key, so the set holds directories rather than labels.
          checkBox(text)
            .bindSelected({ dir in section.mySelectedBackends }) { isSelected ->
              if (isSelected) section.mySelectedBackends += dir else section.mySelectedBackends -= dir
            }
        }
      }
    }
    section.myWrapper.setContent(content)
  }
}
