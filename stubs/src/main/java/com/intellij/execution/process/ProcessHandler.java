// Stand-in for the host platform's ProcessHandler: the handle of a started process, with its listeners and user data.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch done = new CountDownLatch(1);
  private volatile boolean terminated;
  private volatile boolean terminating;
  private volatile boolean startNotified;
  private volatile Integer exitCode;

  public boolean isProcessTerminated() { return terminated; }

  public boolean isProcessTerminating() { return terminating && !terminated; }

  public boolean isStartNotified() { return startNotified; }

  public Integer getExitCode() { return exitCode; }

  public void addProcessListener(ProcessListener listener) { listeners.add(listener); }

  public void removeProcessListener(ProcessListener listener) { listeners.remove(listener); }

  public void startNotify() {
    if (startNotified) return;
    startNotified = true;
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener listener : listeners) listener.startNotified(event);
    startProcessing();
  }

  /** Called once the listeners know of the start; a running process begins handing on its output here. */
  protected void startProcessing() { }

  public void notifyTextAvailable(String text, Key<?> outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener listener : listeners) listener.onTextAvailable(event, outputType);
  }

  protected void notifyProcessTerminated(int exitCode) {
    if (terminated) return;
    if (!terminating) {
      terminating = true;
      ProcessEvent willTerminate = new ProcessEvent(this, exitCode);
      for (ProcessListener listener : listeners) listener.processWillTerminate(willTerminate, false);
    }
    this.exitCode = exitCode;
    terminated = true;
    ProcessEvent event = new ProcessEvent(this, exitCode);
    for (ProcessListener listener : listeners) listener.processTerminated(event);
    done.countDown();
  }

  public void destroyProcess() {
    if (terminated || terminating) return;
    terminating = true;
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener listener : listeners) listener.processWillTerminate(event, true);
    destroyProcessImpl();
  }

  /**
   * Unlike the platform's detachProcess, no processWillTerminate is sent here: terminating is set
   * first, so notifyProcessTerminated skips that event.
   */
  public void detachProcess() {
    if (terminated) return;
    terminating = true;
    detachProcessImpl();
  }

  /** Stops the process; a handler without a process ends at once. */
  protected void destroyProcessImpl() { notifyProcessTerminated(-1); }

  protected void detachProcessImpl() { notifyProcessTerminated(0); }

  public boolean waitFor() {
    try {
      done.await();
      return true;
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  public boolean waitFor(long timeoutInMilliseconds) {
    try {
      return done.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  /**
   * Abstract in the platform class; this stub has no process input and always gives null.
   */
  public OutputStream getProcessInput() { return null; }
}
