// Stand-in for the shell-script plug-in's ShTerminalRunner: runs a script in a terminal, reusing a terminal when one fits.
package com.intellij.sh.run.terminal

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.content.Content

open class ShTerminalRunner {
  /** The terminal of [content] when it shows one whose shell is still running. */
  open fun getSuitableProcess(project: Project, content: Content, workingDirectory: String): Pair<Content, TerminalWidget>? {
    val widget = content.component as? TerminalWidget ?: return null
    if (widget.ttyConnector?.isConnected != true) return null
    return Pair.create(content, widget)
  }
}
