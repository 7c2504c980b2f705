/*
 * A backend terminal runner built on the local block terminal runner. Each shell widget it creates
 * is bound to the project's BackendTerminalManager. Each PTY process is wrapped in a
 * BackendTtyConnector whose inner connector logs resizes and closes Unix processes with SIGHUP
 * before any forced kill. The block terminal and its promotion are turned off while the project
 * has any remote client session.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.project.Project
import com.intellij.terminal.pty.PtyProcessTtyConnector
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.util.concurrency.AppExecutorUtil
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.platform.util.noReenter
import com.pty4j.PtyProcess
import com.pty4j.unix.UnixPtyProcess
import java.awt.Dimension
import java.util.concurrent.TimeUnit
import org.jetbrains.plugins.terminal.LocalBlockTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions

internal open class BackendTerminalRunner(
  project: Project,
) : LocalBlockTerminalRunner(project) {
  override fun createShellTerminalWidget(parent: Disposable, startupOptions: ShellStartupOptions): TerminalWidget {
    return super.createShellTerminalWidget(parent, startupOptions).apply {
      // The binding runs inside noReenter on the manager's terminalCreationInProcess flag, after
      // the parent runner has built the widget.
      BackendTerminalManager.getInstance(this@BackendTerminalRunner.project).terminalCreationInProcess.noReenter {
        BackendTerminalManager.bindTerminal(this@BackendTerminalRunner.project, this)
      }
    }
  }

  override fun createTtyConnector(process: PtyProcess): TtyConnector {
    return BackendTtyConnector(
      project = project,
      connector = object : PtyProcessTtyConnector(process, myDefaultCharset!!) {
        override fun resize(termWinSize: Dimension) {
          if (LOG.isDebugEnabled) {
            LOG.debug("resize to $termWinSize")
          }
          super.resize(termWinSize)
        }

        override fun close() {
          // Unix processes get SIGHUP first so the shell can exit by itself. Any other process is
          // destroyed at once.
          if (process is UnixPtyProcess) {
            process.hangup()
            AppExecutorUtil.getAppScheduledExecutorService().schedule(
              {
                // If the process has already exited one second after the hangup, nothing more is
                // done. Otherwise it is destroyed.
                if (!process.isAlive) return@schedule
                LOG.info("Terminal hasn't been terminated by SIGHUP, performing default termination")
                (process as UnixPtyProcess).destroy()
              },
              1000, TimeUnit.MILLISECONDS
            )
          }
          else process.destroy()
        }
      },
    )
  }

  // Block terminal is disabled while remote clients are connected
  override fun isBlockTerminalEnabled(): Boolean {
    return super.isBlockTerminalEnabled() && !project.sessions(ClientKind.REMOTE).any()
  }

  override fun shouldShowPromotion(): Boolean {
    // The promotion is hidden under the same condition as the block terminal.
    return super.shouldShowPromotion() && !project.sessions(ClientKind.REMOTE).any()
  }
}
