package com.intellij.kubernetes.view.ui

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.process.AnsiEscapeDecoder
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.ui.JBUI

/**
 * Console view that decodes ANSI escape sequences in printed text into colored output
 * and updates its content in any modality state.
 */
open class KubernetesColoredConsoleView(project: Project) : ConsoleViewImpl(project, true) {

  private val ansiEscapeDecoder = AnsiEscapeDecoder()

  init {
    // Reading component builds the editor, so editor is non-null on the next line.
    component
    (editor as? EditorEx)?.scrollPane?.border = JBUI.Borders.empty()
  }

  override fun print(text: String, contentType: ConsoleViewContentType) {
    // Splits the text on ANSI codes and prints each part with the content type of its color.
    ansiEscapeDecoder.escapeText(text, contentType.toProcessOutputType()) { escapedText: String, outputType: Key<*> ->
      super.print(escapedText, outputType.toConsoleViewContentType())
    }
  }

  /**
   * Skips ANSI decoding and prints the text as it is.
   */
  public fun printWithConsoleViewImpl(text: String, contentType: ConsoleViewContentType) {
    super.print(text, contentType)
  }

  /**
   * Output is flushed even while a modal dialog is open, not held back until it closes.
   */
  override fun getStateForUpdate(): ModalityState {
    return ModalityState.any()
  }

  override fun dispose() {
    Logger.getInstance(KubernetesColoredConsoleView::class.java).apply {
      if (isDebugEnabled) debug("Disposing ${this@KubernetesColoredConsoleView}")
    }
    super.dispose()
  }

}

/** The process output stream that text of this kind comes from. */
private fun ConsoleViewContentType.toProcessOutputType(): Key<*> = when (this) {
  ConsoleViewContentType.ERROR_OUTPUT -> ProcessOutputTypes.STDERR
  ConsoleViewContentType.SYSTEM_OUTPUT -> ProcessOutputTypes.SYSTEM
  else -> ProcessOutputTypes.STDOUT
}

/** The kind of console text that output of this stream is shown as. */
private fun Key<*>.toConsoleViewContentType(): ConsoleViewContentType = ConsoleViewContentType.getConsoleViewType(this)
