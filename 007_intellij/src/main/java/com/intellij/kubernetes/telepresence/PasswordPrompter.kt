/*
 * Answers password prompts printed by a watched process. The ready event stores the process
 * handler. Each stdout line is checked for a sudo or PIV PIN request. A match shows a password
 * dialog on the EDT and writes the answer to the process's stdin. The ready event must arrive
 * before any prompt line.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.execution.process.ProcessHandler
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.contextModality
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsContexts
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Identifies and shows password prompts to the user.
 * Supports identification of prompts from the `sudo` command as well as PIV PIN requests.
 *
 * @see PasswordRequestParser
 * */
internal class PasswordPrompter(
    private val project: Project,
) : suspend (ProcessFlowEvent) -> Unit {

  private val passwordRequestParser = PasswordRequestParser()
  /**
   * Set only by the ready event; a prompt handled before that makes the lateinit access throw.
   */
  lateinit var processHandler: ProcessHandler
  
  override suspend fun invoke(e: ProcessFlowEvent) {
    when (e) {
      is ProcessFlowEvent.OnProcessReady -> {
        processHandler = e.processHandle
      }
      is ProcessFlowEvent.OnProcessOutput.OnStdOut -> {
        // Trimmed so surrounding whitespace and newlines don't stop the parser matching; the debug
        // log keeps the raw text.
        val line = e.processEvent.text.trim()
        logger<PasswordPrompter>().debug { "telepresence PasswordPrompter received text:'${e.processEvent.text}'" }
        if (passwordRequestParser.isSudoPasswordRequest(line)) {
          val promptText = KubernetesBundle.message("connecting.telepresence.sudo.prompt")
          promptAndWritePassword(promptText)
        }
        else {
          // A non-null result is the prompt text to show for a PIV PIN; null means the line is
          // ordinary output and is ignored.
          passwordRequestParser.tryFindPinForPivRequest(line)?.let { promptAndWritePassword(it) }
        }
      }
      else -> Unit
    }
  }
  
  private suspend fun promptAndWritePassword(@NlsContexts.DialogMessage promptText: String) {
    // fall back to a non-modal state when the coroutine context carries no modality
    val modality = coroutineContext.contextModality() ?: run {
      LOG.error("modalityState is not specified in coroutine context")
      ModalityState.nonModal()
    }
    // A closed or cancelled dialog returns null, which becomes a CancellationException, so nothing
    // is written to the process.
    val password = withContext(Dispatchers.EDT + modality.asContextElement()) {
      Messages.showPasswordDialog(project,
          promptText,
          KubernetesBundle.message("connecting.telepresence.sudo.title"),
          Messages.getWarningIcon()) ?: throw CancellationException("no password entered")
    }
    withContext(Dispatchers.IO) {
      // Runs off the EDT; the appended line break ends the entry and flush sends it at once.
      processHandler.processInput!!.bufferedWriter().apply {
        append(password).appendLine()
        flush()
      }
    }
  }
  
  companion object {
    private val LOG: Logger = logger<TelepresenceExecutor>()
  }
}
