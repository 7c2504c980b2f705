/*
 * Runs an external command and exposes its lifecycle as a cold Flow of ProcessFlowEvent values,
 * turning the process handler's listener callbacks into ordered emissions. Each collection creates
 * its own handler; callbacks arriving on other threads push events into a buffered channel, which
 * the collecting coroutine drains and re-emits. The start call runs on the shared process I/O
 * executor. A finally block detaches or destroys the process once collection ends, fails or is
 * cancelled.
 */
package com.intellij.kubernetes.api

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.PtyCommandLine
import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessIOExecutorService
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.process.ProcessNotCreatedException
import com.intellij.execution.process.ProcessOutputType
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Key
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class FlowProcessExecutorImpl : FlowProcessExecutor {

  /**
   * Wraps the shared process I/O executor; used only for the blocking startNotify call below.
   */
  private val processDispatcher: ExecutorCoroutineDispatcher =
    ProcessIOExecutorService.INSTANCE.asCoroutineDispatcher()

  override fun createExecutionFlow(commandLine: GeneralCommandLine): Flow<ProcessFlowEvent> =
    flow {
      val process =
        try {
          OSProcessHandler(commandLine)
        }
        catch (e: ProcessNotCreatedException) {
          // A failed creation becomes a normal event and ends the flow; no handler exists yet, so
          // the cleanup below is not reached.
          emit(ProcessFlowEvent.ProcessNotStarted(e))
          return@flow
        }
      try {
        with(process) {
          setHasPty(commandLine is PtyCommandLine)
          emit(ProcessFlowEvent.OnCommandLine(getCommandLine()))
          // Decouples listener threads from the collector; when the buffer is full,
          // trySendBlocking blocks the listener thread until the collector catches up.
          val listenerChannel = Channel<ProcessFlowEvent>(Channel.BUFFERED)
          val coroutineContext = currentCoroutineContext()
          // Closing the channel when the collecting job completes releases listener threads that
          // would otherwise stay blocked in trySendBlocking.
          coroutineContext.job.invokeOnCompletion {
            listenerChannel.close()
          }
          addProcessListener(object : ProcessListener {
            override fun startNotified(event: ProcessEvent) {
              listenerChannel.trySendBlocking(ProcessFlowEvent.StartNotified(event))
            }

            override fun processTerminated(event: ProcessEvent) {
              try {
                listenerChannel.trySendBlocking(ProcessFlowEvent.ProcessTerminated(event))
              }
              finally {
                // Closing after the terminal event makes receiveCatching report closed, which ends
                // the receive loop once buffered events are drained.
                listenerChannel.close()
              }
            }

            override fun processWillTerminate(event: ProcessEvent, willBeDestroyed: Boolean) {
              try {
                val element = ProcessFlowEvent.ProcessWillTerminate(event, willBeDestroyed)
                val result = listenerChannel.trySend(element)
                // buffer is full: wait for the collector within the flow's context
                if (result.isFailure) {
                  // Sending inside the flow's own context lets cancellation of that job abort the
                  // wait, raising the CancellationException caught below.
                  runBlocking(coroutineContext) {
                    listenerChannel.send(element)
                  }
                }
              }
              catch (e: CancellationException) {
                // the collecting coroutine is already cancelled, the event is dropped
              }
            }

            // Any output key other than system, stdout or stderr throws on the listener's thread.
            override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
              val output = when (outputType) {
                ProcessOutputType.SYSTEM -> ProcessFlowEvent.OnProcessOutput.OnSystem(event)
                ProcessOutputType.STDOUT -> ProcessFlowEvent.OnProcessOutput.OnStdOut(event)
                ProcessOutputType.STDERR -> ProcessFlowEvent.OnProcessOutput.OnStdError(event)
                else -> throw UnsupportedOperationException("outputType = $outputType")
              }
              listenerChannel.trySendBlocking(output)
            }

            override fun processNotStarted() {
              try {
                listenerChannel.trySendBlocking(
                  ProcessFlowEvent.ProcessNotStarted(
                    ProcessNotCreatedException(
                      KubernetesBundle.message("FlowProcessExecutor.process.not.started"),
                      commandLine)
                  )
                )
              }
              finally {
                listenerChannel.close()
              }
            }
          })
          // Emitted before startNotify, so collectors receive the handler before any start or
          // output event.
          emit(ProcessFlowEvent.OnProcessReady(this))
          // runInterruptible lets cancellation interrupt the blocking start on the I/O thread.
          runInterruptible(processDispatcher) {
            startNotify()
          }
          while (currentCoroutineContext().isActive) {
            // A null result means the channel closed, either after termination, a failed start or
            // completion of the job.
            val event = listenerChannel.receiveCatching().getOrNull() ?: break
            emit(event)
          }
        }
      }
      finally {
        // Example: cancelling mid-output leaves the process started but not terminating, so it is
        // destroyed; if it was never started it is only detached.
        when {
          !process.isStartNotified -> process.detachProcess()
          !process.isProcessTerminating && !process.isProcessTerminated -> process.destroyProcess()
        }
      }
    }
}
