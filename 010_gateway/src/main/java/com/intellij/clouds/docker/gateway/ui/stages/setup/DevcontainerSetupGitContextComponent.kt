/*
 * Collects the git source of a Dev Container from three Swing fields: a repository URL, an
 * editable branch combo and a devcontainer.json path. The load button starts a job in the given
 * coroutine scope that runs `git remote show` and `git ls-remote --heads` through the SSH GUI auth
 * service. The job then switches to the EDT to refill the combo with the head branch first, or to
 * put the error text in the status label. `gitData` reads the fields whenever it is called, so it
 * does not depend on branches having been loaded.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.git.execGit
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.auth.SshGuiAuthService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Panel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.swing.JLabel
import javax.swing.JTextField

/**
 * Finds the line that starts with "HEAD branch: " after trimming, so "  HEAD branch: main" gives
 * "main"; a non-zero exit code throws with the joined stderr, and output without such a line makes
 * `first` throw.
 */
private suspend fun getHeadBranch(url: String): String {
  val res = SshGuiAuthService.getInstance().execGit(arrayOf("remote", "show", url), null)
  if (res.exitCode == 0) {
    val headBranchLabel = "HEAD branch: "
    return res.stdOut
      .map { it.trim() }
      .first { it.startsWith(headBranchLabel) }
      .removePrefix(headBranchLabel)
  } else {
    error(res.stdErr.joinToString("\n"))
  }
}

private suspend fun getRemoteGitBranches(url: String): List<String> {
  val res = SshGuiAuthService.getInstance().execGit(arrayOf("ls-remote", "--heads", url), null)
  if (res.exitCode == 0) {
    // A successful run with no output means the repository has no branch heads, which is reported
    // as an error rather than as an empty list.
    if (res.stdOut.isEmpty()) error("Can not find branches in the repository")
    // Each line is "<sha>\t<ref>"; the ref is the last non-blank token
    return res.stdOut
      .mapNotNull { it.split(Regex("\\s")).lastOrNull { s -> s.isNotBlank() } }
      .map { it.removePrefix("refs/heads/") }
  } else {
    error(res.stdErr.joinToString("\n"))
  }
}

/**
 * Shared by every instance and created only when a load first fails.
 */
private val logger by lazy { Logger.getInstance(DevcontainerSetupGitContextComponent::class.java) }

/**
 * The git source of a Dev Container: the repository URL, its branch (the branches are loaded from the repository, the head
 * branch first), and the devcontainer.json path in it.
 */
internal class DevcontainerSetupGitContextComponent(private val scope: CoroutineScope) {
  val urlField = JTextField()
  val branchCombo = ComboBox<String>().apply { isEditable = true }
  val modelPathField = JTextField(".devcontainer/devcontainer.json")
  private val status = JLabel()
  /**
   * Kept so that a new load cancels an earlier one that is still running, and stale results cannot
   * overwrite newer ones.
   */
  private var loading: Job? = null

  fun installTo(panel: Panel) {
    panel.row(DockerGatewayBundle.message("DevcontainerSetupGitContextComponent.url")) {
      cell(urlField).align(Align.FILL)
      button(DockerGatewayBundle.message("DevcontainerSetupGitContextComponent.load.branches")) { loadBranches() }
    }
    panel.row(DockerGatewayBundle.message("DevcontainerSetupGitContextComponent.branch")) {
      cell(branchCombo).align(Align.FILL)
      cell(status)
    }
    panel.row(DockerGatewayBundle.message("DevcontainerSetupGitContextComponent.model.path")) {
      cell(modelPathField).align(Align.FILL)
    }
  }

  private fun loadBranches() {
    // A blank URL returns silently, leaving the combo and the status label as they were.
    val url = urlField.text.trim().takeIf { it.isNotEmpty() } ?: return
    loading?.cancel()
    status.text = DockerGatewayBundle.message("DockerGateway.loading")
    loading = scope.launch {
      // The two git calls run one after the other, and a failure in either ends up in the single
      // result handled below.
      val loaded = safeCatching { getHeadBranch(url) to getRemoteGitBranches(url) }
      // Swing components are only touched on the event dispatch thread.
      withContext(Dispatchers.EDT) {
        loaded.onSuccess { (head, branches) ->
          branchCombo.removeAllItems()
          (listOf(head) + branches.filter { it != head }).forEach(branchCombo::addItem)
          branchCombo.selectedItem = head
          status.text = ""
        }.onFailure {
          logger.warn(it)
          status.text = it.message
        }
      }
    }
  }

  /** The git data entered, or null when the URL or branch is missing. */
  fun gitData(): DevcontainerBuildStrategy.GitData? {
    val url = urlField.text.trim().takeIf { it.isNotEmpty() } ?: return null
    // In the editable combo, a typed value counts as the selection, so it is checked as a String
    // and trimmed.
    val branch = (branchCombo.selectedItem as? String)?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // The model path is only trimmed, so an empty path is passed on as it is.
    return DevcontainerBuildStrategy.GitData(url, branch, modelPathField.text.trim())
  }
}
