package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteSessionProxy;
import com.intellij.ide.placeholder.ClientSession2;

/** One step of a session bridge, run for a session through its session manager. */
public class ActionStep implements Runnable {
  private final RemoteSessionProxy sessionManager;
  private final ClientSession2 session;
  private final long key;

  public ActionStep(RemoteSessionProxy sessionManager, ClientSession2 session, long key) {
    this.sessionManager = sessionManager;
    this.session = session;
    this.key = key;
  }

  /** The bridge reaches the session manager by reflection; this step has nothing of its own to run. */
  @Override
  public void run() {
  }
}
