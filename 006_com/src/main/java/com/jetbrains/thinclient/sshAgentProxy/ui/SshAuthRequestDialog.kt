package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope

/** Asks the user whether the host may use the SSH agent for [requester]; [show] is 0 when the user allows it. */
class SshAuthRequestDialog(private val scope: CoroutineScope, private val state: AuthDialogState,
                           private val requester: SshRequesterProcessInfo?) {
  /**
   * Starts as Cancel, so applying changes before show gives the per-request choice.
   */
  private var answer = Messages.CANCEL

  fun show(): Int {
    // Prefers the command line, then the pid; with no requester the text names the host.
    val who = requester?.commandLine ?: requester?.pid?.toString() ?: "the host"
    answer = Messages.showYesNoCancelDialog(null, "Allow $who to use your SSH agent for this session (Yes) or for this request (No)?",
                                            "SSH Agent Forwarding", "Session", "Request", "Cancel", null)
    // Cancel gives 1. Yes and No both give 0, since each allows access.
    return if (answer == Messages.CANCEL) 1 else 0
  }

  /** Keeps the user's answer in the dialog's state. */
  fun applyChangesToState() {
    // Yes means the whole session. No and Cancel both leave the per-request choice.
    state.accessType = if (answer == Messages.YES) ProvideAccessType.AllowForSession else ProvideAccessType.AllowForThisRequest
  }
}
