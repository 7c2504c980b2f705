// Stand-in for the host platform's EelExecApi: starts processes on a machine, described by a builder.
package com.intellij.platform.eel

interface EelExecApi {
  suspend fun execute(builder: ExecuteProcessBuilder): EelResult<EelProcess, ExecuteProcessError>

  /** A pseudo-terminal of [columns] by [rows]. */
  class Pty(val columns: Int, val rows: Int, val echo: Boolean)

  class ExecuteProcessError(val errno: Int, val message: String)

  class ExecuteProcessBuilder(val exe: String) {
    var args: List<String> = emptyList(); private set
    var workingDirectory: String? = null; private set
    var env: Map<String, String> = emptyMap(); private set
    var pty: Pty? = null; private set

    fun args(args: List<String>): ExecuteProcessBuilder = apply { this.args = args }
    fun workingDirectory(workingDirectory: String?): ExecuteProcessBuilder = apply { this.workingDirectory = workingDirectory }
    fun env(env: Map<String, String>): ExecuteProcessBuilder = apply { this.env = env }
    fun pty(pty: Pty?): ExecuteProcessBuilder = apply { this.pty = pty }
  }

  object Arguments {
    fun executeProcessBuilder(exe: String): ExecuteProcessBuilder = ExecuteProcessBuilder(exe)
  }
}
