package com.intellij.javaee.appServers.serverInstances;

import java.util.EventListener;

public interface J2EEServerStateListener extends EventListener {
  /**
   * Read the new state from the event with isStateConnected or isStateDisconnected.
   */
  void serverStateChanged(J2EEServerEvent event);
}
