// Stand-in for the host platform's TerminalWidget: a terminal in the UI, connected to its process once started.
package com.intellij.terminal.ui

import com.jediterm.terminal.TtyConnector
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/** Gives the terminal's connector to whoever asks, now or once the terminal is connected. */
class TtyConnectorAccessor {
  @Volatile
  var ttyConnector: TtyConnector? = null
    set(value) {
      field = value
      if (value != null) waiting.toList().also { waiting.clear() }.forEach { it.accept(value) }
    }
  private val waiting = CopyOnWriteArrayList<Consumer<TtyConnector>>()

  fun executeWithTtyConnector(consumer: Consumer<TtyConnector>) {
    val connector = ttyConnector
    if (connector != null) consumer.accept(connector) else waiting += consumer
  }
}

interface TerminalWidget {
  val ttyConnectorAccessor: TtyConnectorAccessor
  val ttyConnector: TtyConnector? get() = ttyConnectorAccessor.ttyConnector
}
