// Stand-in for the terminal plug-in's LocalBlockTerminalRunner: starts a local shell (the SHELL of the environment, or
// /bin/sh) for a terminal widget and connects the widget to it.
package org.jetbrains.plugins.terminal

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.terminal.pty.PtyProcessTtyConnector
import com.intellij.terminal.ui.TerminalWidget
import com.jediterm.terminal.TtyConnector
import com.pty4j.PtyProcess
import com.pty4j.unix.UnixPtyProcess
import java.io.File
import java.nio.charset.Charset

open class LocalBlockTerminalRunner(project: Project) : AbstractTerminalRunner<PtyProcess>(project) {
  @JvmField
  protected var myDefaultCharset: Charset? = Charsets.UTF_8

  override fun getDefaultTabTitle(): String = "Local"

  override fun createProcess(tabState: TerminalTabState?): PtyProcess = startShell(ShellStartupOptions(getCurrentWorkingDir(tabState)))

  private fun startShell(options: ShellStartupOptions): PtyProcess {
    val command = options.shellCommand ?: listOf(System.getenv("SHELL") ?: "/bin/sh")
    val directory = options.workingDirectory ?: myProject.basePath
    val process = ProcessBuilder(command).directory(directory?.let(::File)).redirectErrorStream(true).start()
    return UnixPtyProcess(process)
  }

  open fun createTtyConnector(process: PtyProcess): TtyConnector = PtyProcessTtyConnector(process, myDefaultCharset!!)

  /** Starts a shell and returns a widget connected to it; the shell ends when [parent] is disposed. */
  open fun createShellTerminalWidget(parent: Disposable, startupOptions: ShellStartupOptions): TerminalWidget {
    val widget = ShellTerminalWidget()
    val connector = createTtyConnector(startShell(startupOptions))
    com.intellij.openapi.util.Disposer.register(parent) { connector.close() }
    widget.ttyConnectorAccessor.ttyConnector = connector
    TerminalToolWindowManager.getInstance(myProject).addWidget(widget)
    return widget
  }

  /**
   * Fixed to true here, where the plug-in decides by the user's terminal settings.
   */
  open fun isBlockTerminalEnabled(): Boolean = true

  open fun shouldShowPromotion(): Boolean = false
}
