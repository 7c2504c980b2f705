// Stand-in for Ktor's line reading from a ByteReadChannel.
package io.ktor.utils.io

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** The next line of the channel without its line break, null at its end. */
suspend fun ByteReadChannel.readUTF8Line(limit: Int = Int.MAX_VALUE): String? =
  runInterruptible(Dispatchers.IO) { reader.readLine().also { if (it == null) closed = true } }
