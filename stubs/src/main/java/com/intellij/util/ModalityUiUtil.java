// Stand-in for the host platform's ModalityUiUtil: runs UI work at once on the UI thread, else later through the application.
package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;

public final class ModalityUiUtil {
  private ModalityUiUtil() { }

  public static void invokeLaterIfNeeded(ModalityState modalityState, Runnable runnable) {
    if (ApplicationManager.getApplication().isDispatchThread()) runnable.run();
    else ApplicationManager.getApplication().invokeLater(runnable, modalityState);
  }
}
