// Stand-in for the host platform's Task: a titled piece of work run under a progress indicator.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

public abstract class Task implements Progressive {
  private static final Logger LOG = Logger.getInstance(Task.class);
  private final Project myProject;
  private String myTitle;
  private final boolean myCanBeCancelled;

  protected Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
    myCanBeCancelled = canBeCancelled;
  }

  public Project getProject() { return myProject; }

  public String getTitle() { return myTitle; }

  public Task setTitle(String title) {
    myTitle = title;
    return this;
  }

  public boolean isCancellable() { return myCanBeCancelled; }

  public abstract boolean isModal();

  public void onSuccess() { }

  public void onCancel() { }

  public void onThrowable(Throwable error) { LOG.error(error); }

  public void onFinished() { }

  public void queue() { ProgressManager.getInstance().run(this); }

  public abstract static class Modal extends Task {
    public Modal(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    @Override
    public boolean isModal() { return true; }
  }

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    public Backgroundable(Project project, String title) { this(project, title, true); }

    /**
     * The option is ignored here; the platform consults it to start the task in the background or
     * in a dialog.
     */
    public Backgroundable(Project project, String title, boolean canBeCancelled, PerformInBackgroundOption backgroundOption) {
      this(project, title, canBeCancelled);
    }

    @Override
    public boolean isModal() { return false; }
  }

  public abstract static class WithResult<T, E extends Exception> extends Modal {
    private T myResult;
    private Throwable myError;

    public WithResult(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    protected abstract T compute(ProgressIndicator indicator) throws E;

    @Override
    public final void run(ProgressIndicator indicator) {
      try {
        myResult = compute(indicator);
      }
      catch (Throwable t) {
        myError = t;
      }
    }

    @SuppressWarnings("unchecked")
    public T getResult() throws E {
      if (myError instanceof RuntimeException e) throw e;
      if (myError instanceof Error e) throw e;
      if (myError != null) throw (E)myError;
      return myResult;
    }
  }
}
