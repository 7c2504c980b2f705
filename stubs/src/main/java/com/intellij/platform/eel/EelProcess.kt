// Stand-in for the host platform's EelProcess: a started process with channels for its input and output.
package com.intellij.platform.eel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

interface EelProcess {
  val stdin: SendChannel<ByteArray>
  val stdout: ReceiveChannel<ByteArray>
  val exitCode: Deferred<Int>
}
