// Stand-in for the terminal plug-in's ShellTerminalWidget: the widget of a terminal that runs a shell.
package org.jetbrains.plugins.terminal

import com.intellij.terminal.JBTerminalWidget
import com.intellij.terminal.ui.TerminalWidget

class ShellTerminalWidget : JBTerminalWidget() {
  companion object {
    @JvmStatic
    fun asShellJediTermWidget(widget: TerminalWidget): ShellTerminalWidget? = widget as? ShellTerminalWidget
  }
}
