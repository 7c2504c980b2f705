// Stand-in for the rd library's PrettyPrinter: text with nested indentation, for printing models.
package com.jetbrains.rd.util.string

class PrettyPrinter {
  private val text = StringBuilder()
  private var depth = 0
  private var lineStart = true

  fun print(s: String) {
    if (lineStart && s.isNotEmpty()) {
      text.append("  ".repeat(depth))
      lineStart = false
    }
    text.append(s)
  }

  fun println(s: String = "") {
    print(s)
    text.append('\n')
    lineStart = true
  }

  fun indent(block: PrettyPrinter.() -> Unit) {
    depth++
    try {
      block()
    }
    finally {
      depth--
    }
  }

  override fun toString(): String = text.toString()
}
