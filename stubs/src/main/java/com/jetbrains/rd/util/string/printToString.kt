// Stand-in for the rd library's printToString: any value as text for the logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  null -> "null"
  is java.nio.ByteBuffer -> "ByteBuffer(position=${position()}, limit=${limit()}, capacity=${capacity()})"
  else -> toString()
}
