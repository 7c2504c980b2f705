/*
 * Runs the Quarkus application process with output read as from a terminal pty. When an output
 * chunk equals one of the single-letter terminal commands, it answers by writing Enter to the
 * process input. The listener is attached in init, so it sees output from the very first chunk.
 */
package com.intellij.quarkus.run.application

import com.intellij.execution.KillableProcess
import com.intellij.execution.process.KillableProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.util.Key
import com.intellij.util.io.BaseOutputReader
import java.io.File
import java.nio.charset.Charset

class QsKillableProcessHandler(process: Process, commandLine: String?, charset: Charset, filesToDelete: Set<File>?) :
    KillableProcessHandler(process, commandLine, charset, filesToDelete), KillableProcess {
    init {
        addProcessListener(object : ProcessAdapter() {
            override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
                // Confirm a single-key terminal command seen in the output with Enter
                if (QS_TERMINAL_COMMANDS.contains(event.text)) {
                    // OutputStream.write(int) sends one byte, and the flush pushes it to the
                    // process at once. The match is exact, so a chunk such as "r\n" gets no reply.
                    processInput.write(ENTER_KEY_CODE)
                    processInput.flush()
                }
            }
        })
    }

    override fun readerOptions(): BaseOutputReader.Options {
        return BaseOutputReader.Options.forTerminalPtyProcess()
    }
}
