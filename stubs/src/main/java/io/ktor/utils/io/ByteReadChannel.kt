// Stand-in for Ktor's ByteReadChannel: the body of a response, read as it arrives.
package io.ktor.utils.io

import java.io.BufferedReader
import java.io.InputStream
import java.nio.charset.StandardCharsets

class ByteReadChannel(stream: InputStream) {
  internal val reader: BufferedReader = stream.bufferedReader(StandardCharsets.UTF_8)

  @Volatile
  internal var closed: Boolean = false

  /** Whether the end of the body was read. */
  val isClosedForRead: Boolean
    get() = closed
}
