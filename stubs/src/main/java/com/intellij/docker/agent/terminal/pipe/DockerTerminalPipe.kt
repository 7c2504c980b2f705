// Stand-in for the Docker plug-in's DockerTerminalPipe: text for a terminal view and the user's typing back from it.
package com.intellij.docker.agent.terminal.pipe

import com.intellij.docker.agent.progress.TtySink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.io.OutputStream

object DockerTerminalPipe {
  class WithTty(val scope: CoroutineScope) : DockerMessagesPrinter {
    private val output = MutableSharedFlow<String>(replay = 1000)
    private val input = Channel<ByteArray>(Channel.UNLIMITED)

    var showCursor: Boolean = true
      private set

    /** What is printed to the terminal. */
    val text: SharedFlow<String> get() = output

    fun setShowCursor(show: Boolean): WithTty = apply { showCursor = show }

    fun print(text: String) {
      output.tryEmit(text)
    }

    override fun printInfo(info: String) = print(info + "\r\n")

    override fun printWarning(warning: String) = print(warning + "\r\n")

    override fun printError(error: String) = print(error + "\r\n")

    override fun printSuccess(success: String) = print(success + "\r\n")

    /** Called by the terminal view with what the user typed. */
    fun type(bytes: ByteArray) {
      input.trySend(bytes)
    }

    /** Copies what the user types to [target] until this pipe is closed. */
    suspend fun transferTerminalInputTo(target: OutputStream) {
      for (bytes in input) {
        target.write(bytes)
        target.flush()
      }
    }

    fun asTtySink(): TtySink = TtySink { print(it) }

    fun close() {
      input.close()
    }

    companion object {
      /** The pipe behind a messages printer, when the printer is one. */
      fun asPipe(printer: DockerMessagesPrinter): WithTty? = printer as? WithTty
    }
  }
}
