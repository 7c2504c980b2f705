package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.FileStore;

/** Gives the focus back to a store's component. */
public interface FocusHandler {
  void restoreFocus(FileStore fileStore);
}
