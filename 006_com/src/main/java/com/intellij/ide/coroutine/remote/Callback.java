package com.intellij.ide.coroutine.remote;

/** Receives an account client's state. */
public interface Callback {
  /**
   * Each delivery passes one state; RemoteInvoker.cancelReply takes a callback back.
   */
  void onState(ClientState state);
}
