// Stand-in for the SSH plug-in's builder of remote processes.
package com.intellij.ssh

import com.intellij.ssh.process.SshExecProcess

class ExecBuilder(private val connectionBuilder: ConnectionBuilder, private val command: String) {
  private var allocatePty = false

  fun withChangeDir(changeDir: Boolean): ExecBuilder = this

  fun withAllocatePty(allocatePty: Boolean): ExecBuilder = apply { this.allocatePty = allocatePty }

  fun start(): SshExecProcess = execute(allocatePty)

  fun execute(withPty: Boolean = false): SshExecProcess = SshExecProcess.start(connectionBuilder.connect(), command, withPty)
}
