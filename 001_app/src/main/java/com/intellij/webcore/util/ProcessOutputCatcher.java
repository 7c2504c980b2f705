/*
 * Collects a process's stdout and stderr text into one ProcessOutput through a listener registered
 * at construction, and records the exit code once the process has ended. Callers either call
 * startNotify and then one of the plain waiting run methods, or use the progress-aware run, which
 * starts notification itself, polls in short slices and kills the process on cancellation or
 * timeout. The exit code is read from the underlying Process, so it is only recorded after the
 * process has exited. terminateAndWait kills the process and waits a bounded time.
 */
package com.intellij.webcore.util;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.BaseOSProcessHandler;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.process.ProcessOutputType;
import com.intellij.execution.process.ScriptRunnerUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.util.Key;
import com.intellij.webcore.WebCoreBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated(forRemoval = true)
public class ProcessOutputCatcher {
  private static final Logger LOG = Logger.getInstance(ProcessOutputCatcher.class);

  /**
   * Poll slice for the cancellable run loop, so cancellation and timeout are checked about every
   * 100 ms.
   */
  private static final long WAIT_TIMEOUT_MILLIS = 100L;
  private static final long SOFT_AND_HARD_KILLS_TIMEOUT_MILLIS = 5000L;
  /**
   * Upper bound on the final wait, whether the process exits by itself or after a kill, before
   * giving up.
   */
  private static final long WAIT_TIMEOUT_AFTER_TERMINATION_MILLIS = 10000L;

  private final BaseOSProcessHandler myProcessHandler;
  private final ProcessOutput myOutput;

  public ProcessOutputCatcher(@NotNull BaseOSProcessHandler processHandler) {
    myProcessHandler = processHandler;
    myOutput = new ProcessOutput();

    // Added in the constructor, before any startNotify, so output is seen from the start; text of
    // any other output type is dropped.
    myProcessHandler.addProcessListener(new ProcessAdapter() {
      public void onTextAvailable(@NotNull final ProcessEvent event, @NotNull final Key outputType) {
        if (ProcessOutputType.isStderr(outputType)) {
          myOutput.appendStderr(event.getText());
        } else if (ProcessOutputType.isStdout(outputType)) {
          myOutput.appendStdout(event.getText());
        }
      }
    });
  }

  @NotNull
  public ProcessOutput getOutput() {
    // Returns the live accumulator, which keeps growing while the process runs.
    return myOutput;
  }

  public void startNotify() {
    myProcessHandler.startNotify();
  }

  /**
   * True only if the process ends within timeoutMillis and its exit code could be read; on timeout
   * nothing is recorded and the process is left running.
   */
  public boolean run(long timeoutMillis) {
    final boolean completed = myProcessHandler.waitFor(timeoutMillis);
    if (completed) {
      return captureExitCode();
    }
    return false;
  }

  /**
   * A false result from waitFor is only logged and leaves the exit code unset.
   */
  public void run() {
    boolean completed = myProcessHandler.waitFor();
    if (completed) {
      captureExitCode();
    } else {
      LOG.warn("Process is still alive");
    }
  }

  @NotNull
  public ProcessOutput run(@Nullable ProgressIndicator progress, long timeoutMillis) throws ExecutionException {
    myProcessHandler.startNotify();

    final long startTime = System.currentTimeMillis();
    boolean terminated = false;

    // Each waitFor call blocks at most 100 ms; with timeoutMillis 250, the intervals seen are
    // about 100, 200, then 300, so the third poll marks a timeout.
    while (!myProcessHandler.waitFor(WAIT_TIMEOUT_MILLIS)) {
      long currentTime = System.currentTimeMillis();
      long interval = currentTime - startTime;

      boolean canceledByUser = progress != null && progress.isCanceled();
      boolean isCanceled = canceledByUser || interval >= timeoutMillis;
      if (isCanceled) {
        // User cancellation takes precedence when it and the timeout hold in the same poll.
        if (canceledByUser) {
          myOutput.setCancelled();
        } else {
          myOutput.setTimeout();
        }

        // No kill is started if the process is already ending, so terminated tells whether this
        // call began the kill.
        if (!myProcessHandler.isProcessTerminating() && !myProcessHandler.isProcessTerminated()) {
          terminated = true;
          ScriptRunnerUtil.terminateProcessHandler(myProcessHandler, SOFT_AND_HARD_KILLS_TIMEOUT_MILLIS, myProcessHandler.getCommandLine());
        }
        break;
      }
    }

    if (myProcessHandler.waitFor(WAIT_TIMEOUT_AFTER_TERMINATION_MILLIS)) {
      captureExitCode();
      return myOutput;
    } else {
      LOG.info("Cannot terminate command " + getProcessInfo() + ", termination attempted: " + terminated);
      // The output gathered so far is not returned here; the caller gets only the exception.
      throw new ExecutionException(WebCoreBundle.message("cannot.terminate.command.dialog.message", myProcessHandler.getCommandLine()));
    }
  }

  /**
   * exitValue throws IllegalThreadStateException while the process lives, which becomes a warning
   * and a false return.
   */
  private boolean captureExitCode() {
    try {
      myOutput.setExitCode(myProcessHandler.getProcess().exitValue());
      return true;
    } catch (IllegalThreadStateException ignore) {
      LOG.warn("Process has not terminated yet " + getProcessInfo());
    }
    return false;
  }

  public void terminateAndWait() {
    ScriptRunnerUtil.terminateProcessHandler(myProcessHandler, SOFT_AND_HARD_KILLS_TIMEOUT_MILLIS, null);
    boolean completed = myProcessHandler.waitFor(WAIT_TIMEOUT_AFTER_TERMINATION_MILLIS);
    if (!completed) {
      LOG.warn("Cannot terminate " + getProcessInfo());
    }
  }

  @NotNull
  private String getProcessInfo() {
    // Used only in log messages; it reports both the handler flags and Process.isAlive so a
    // mismatch between them shows up.
    final Process process = myProcessHandler.getProcess();

    return "(" + myProcessHandler.getCommandLine() + ", processHandler class " + myProcessHandler.getClass().getName() +
        ", isTerminating: " + myProcessHandler.isProcessTerminating() + ", isTerminated: " + myProcessHandler.isProcessTerminated() +
        ", process class " + process.getClass().getName() + ", alive: " + process.isAlive() + ")";
  }
}
