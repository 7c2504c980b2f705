// Stand-in for the host platform's ProgressManager.
package com.intellij.openapi.progress;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.project.Project;

public abstract class ProgressManager {
  private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();

  /** The indicator of the work running in this thread, or null. */
  public static ProgressIndicator getGlobalProgressIndicator() { return getInstance().getProgressIndicator(); }

  public static ProgressManager getInstance() { return com.intellij.openapi.progress.impl.ProgressManagerImpl.INSTANCE; }

  public ProgressIndicator getProgressIndicator() { return CURRENT.get(); }

  public boolean hasProgressIndicator() { return CURRENT.get() != null; }

  public static void checkCanceled() {
    ProgressIndicator indicator = CURRENT.get();
    if (indicator != null) indicator.checkCanceled();
  }

  /** Runs the task under the indicator on this thread and then calls its success, cancel or failure callbacks. */
  protected void runTask(Task task, ProgressIndicator indicator) {
    ProgressIndicator old = CURRENT.get();
    CURRENT.set(indicator);
    try {
      task.run(indicator);
      if (indicator.isCanceled()) task.onCancel();
      else task.onSuccess();
    }
    catch (ProcessCanceledException e) {
      task.onCancel();
    }
    catch (Throwable t) {
      task.onThrowable(t);
    }
    finally {
      CURRENT.set(old);
      task.onFinished();
    }
  }

  /** A modal task runs on this thread; a background task on a pooled thread. */
  public void run(Task task) {
    if (task.isModal()) runTask(task, new EmptyProgressIndicator());
    else AppExecutorUtil.getAppExecutorService().execute(() -> runTask(task, new EmptyProgressIndicator()));
  }

  public <T, E extends Exception> T run(Task.WithResult<T, E> task) throws E {
    runTask(task, new EmptyProgressIndicator());
    return task.getResult();
  }

  /** Runs the process at once (the stand-in shows no progress dialog); false would mean the user cancelled it. */
  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    runProcessWithProgressSynchronously(() -> {
      process.run();
      return null;
    }, title, canBeCanceled, project);
    return true;
  }

  /**
   * Title, cancel flag and project are ignored here and nothing is shown; the platform shows a
   * modal progress dialog.
   */
  public <T, E extends Throwable> T runProcessWithProgressSynchronously(ThrowableComputable<T, E> process, String title,
                                                                        boolean canBeCanceled, Project project) throws E {
    ProgressIndicator old = CURRENT.get();
    CURRENT.set(new EmptyProgressIndicator());
    try {
      return process.compute();
    }
    finally {
      CURRENT.set(old);
    }
  }

  /** Computes with the indicator as the current one. */
  public <T> T runProcess(com.intellij.openapi.util.Computable<T> process, ProgressIndicator progress) {
    ProgressIndicator old = CURRENT.get();
    CURRENT.set(progress);
    try {
      return process.compute();
    }
    finally {
      CURRENT.set(old);
    }
  }
}
