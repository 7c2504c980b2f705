package com.intellij.ide.coroutine.remote;

/** Reacts to a share state. */
public interface ShareAction {
  /**
   * Called with the new state; SessionHandle switches cards on it.
   */
  void onState(ShareState state);
}
