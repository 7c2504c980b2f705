package com.intellij.jpa.jpb.model.action;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.util.concurrency.AppExecutorUtil;
import org.jetbrains.annotations.NotNull;

/**
 * An element creation action that gathers what it needs in a background read action, then creates the elements on the
 * UI thread, so invoking it does not block the UI.
 */
public abstract class JpbElementCreationFastAction<T> extends JpbElementCreationAction {

  @Override
  protected void doActionPerformed(@NotNull AnActionEvent e, @NotNull Project project) {
    // A non-blocking read action may be cancelled and run again when a write action starts, so
    // prepareDataNonBlocking can run more than once before the UI step.
    ReadAction.nonBlocking(() -> prepareDataNonBlocking(e, project))
      .finishOnUiThread(ModalityState.defaultModalityState(), data -> createElementsInEdt(e, project, data))
      .submit(AppExecutorUtil.getAppExecutorService());
  }

  /** Runs in a read action off the UI thread. */
  protected abstract T prepareDataNonBlocking(@NotNull AnActionEvent event, @NotNull Project project);

  /** Runs on the UI thread with what prepareDataNonBlocking gathered. */
  protected abstract void createElementsInEdt(@NotNull AnActionEvent event, @NotNull Project project, T data);

  /** Unused: the elements are created by createElementsInEdt. */
  @Override
  protected PsiElement[] createElements(@NotNull Project project, @NotNull AnActionEvent e, @NotNull PsiDirectory dir) {
    return null;
  }
}
