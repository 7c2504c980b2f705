package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.git.execGit
import com.intellij.docker.auth.SshGuiAuthService
import com.intellij.openapi.diagnostic.Logger

private suspend fun getHeadBranch(url: String): String {
  val res = execGit(SshGuiAuthService.getInstance(), "remote", "show", url, hostGitCommandLine = null)
  if (res.exitCode == 0) {
    val headBranchLabel = "HEAD branch: "
    // Takes the first trimmed stdout line starting with the label; throws NoSuchElementException
    // if git prints none.
    return res.stdOut
      .map { it.trim() }
      .first { it.startsWith(headBranchLabel) }
      .removePrefix(headBranchLabel)
  } else {
    // A non-zero exit fails with git's stderr lines joined as the message.
    error(res.stdErr.joinToString("\n"))
  }
}

private suspend fun getRemoteGitBranches(url: String): List<String> {
  val res = execGit(SshGuiAuthService.getInstance(), "ls-remote", "--heads", url, hostGitCommandLine = null)
  if (res.exitCode == 0) {
    // Exit code zero with no output means no heads, which is treated as an error rather than an
    // empty list.
    if (res.stdOut.isEmpty()) error("Can not find branches in the repository")
    // Each line is "<sha>\t<ref>"; the ref is the last non-blank token
    return res.stdOut
      .mapNotNull { it.split(Regex("\\s")).lastOrNull { s -> s.isNotBlank() } }
      .map { it.removePrefix("refs/heads/") }
  } else {
    error(res.stdErr.joinToString("\n"))
  }
}

private val logger by lazy { Logger.getInstance(DevcontainerSetupGitContextComponent::class.java) }
