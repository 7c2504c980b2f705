// Stand-in for the host platform's JBTerminalWidget: the terminal widget of the terminal library, shown in a panel.
package com.intellij.terminal

import com.intellij.terminal.ui.TerminalWidget
import com.intellij.terminal.ui.TtyConnectorAccessor
import javax.swing.JPanel

open class JBTerminalWidget : JPanel(), TerminalWidget {
  override val ttyConnectorAccessor = TtyConnectorAccessor()

  companion object {
    /** The terminal-library widget behind [widget], if it has one. */
    @JvmStatic
    fun asJediTermWidget(widget: TerminalWidget): JBTerminalWidget? = widget as? JBTerminalWidget
  }
}
