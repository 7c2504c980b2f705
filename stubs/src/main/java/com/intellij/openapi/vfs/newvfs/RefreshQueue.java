// Stand-in for the host platform's RefreshQueue: refreshes files from disk (files are read from disk on each access here, so only the finish callback runs).
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.vfs.VirtualFile;

public class RefreshQueue {
  private static final RefreshQueue INSTANCE = new RefreshQueue();

  public static RefreshQueue getInstance() { return INSTANCE; }

  public void refresh(boolean async, boolean recursive, Runnable finishRunnable, VirtualFile... files) {
    // Runs the callback at once on the calling thread, even when async; the platform runs it after
    // the refresh.
    if (finishRunnable != null) finishRunnable.run();
  }

  public void refresh(boolean async, boolean recursive, Runnable finishRunnable, ModalityState state, VirtualFile... files) {
    refresh(async, recursive, finishRunnable, files);
  }
}
