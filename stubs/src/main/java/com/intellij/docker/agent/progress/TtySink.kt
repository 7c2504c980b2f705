// Stand-in for the Docker plug-in's TtySink: a terminal that takes colored lines.
package com.intellij.docker.agent.progress

fun interface TtySink {
  enum class Colors(val code: Int) { BLUE(34), RED(31) }

  fun print(text: String)

  fun coloredTtyPrintln(line: String, color: Colors) = print("\u001b[${color.code}m$line\u001b[0m\r\n")

  companion object {
    /** Drops everything. */
    val NULL: TtySink = TtySink { }
  }
}
