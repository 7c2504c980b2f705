// Stand-in for the terminal plug-in's ProxyTtyConnector: a connector that passes everything to another one.
package org.jetbrains.plugins.terminal

import com.jediterm.terminal.TtyConnector

interface ProxyTtyConnector : TtyConnector {
  val connector: TtyConnector
}
