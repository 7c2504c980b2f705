// Stand-in for the host platform's RunnerLayoutUi: the tabs of a run or debug session's tool window content.
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;

public interface RunnerLayoutUi {
  ContentManager getContentManager();

  /** Tells the listener of the tabs added, removed and selected until [parent] is disposed. */
  void addListener(ContentManagerListener listener, Disposable parent);
}
