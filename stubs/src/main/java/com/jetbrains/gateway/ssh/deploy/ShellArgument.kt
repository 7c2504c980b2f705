// Stand-in for the remote-development launcher's ShellArgument: one argument of a command run on a host.
package com.jetbrains.gateway.ssh.deploy

sealed class ShellArgument {
  class PlainText(val text: String) : ShellArgument() {
    override fun toString(): String = text
  }

  /** A path on the host, as its segments; the first may be absolute. */
  class RemotePath(val parts: List<String>) : ShellArgument() {
    operator fun div(child: String): RemotePath = RemotePath(parts + child)

    override fun toString(): String = parts.joinToString("/")

    override fun equals(other: Any?): Boolean = other is RemotePath && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()
  }

  companion object {
    /** Joins the arguments into one shell command line, each in single quotes. */
    fun stringify(arguments: Array<ShellArgument>): String =
      arguments.joinToString(" ") { "'" + it.toString().replace("'", "'\\''") + "'" }
  }
}
