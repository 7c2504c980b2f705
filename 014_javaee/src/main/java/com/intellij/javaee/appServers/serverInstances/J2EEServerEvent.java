package com.intellij.javaee.appServers.serverInstances;

/** A change of a server instance's connection state. */
public final class J2EEServerEvent {
  /**
   * Only two states exist: exactly one of isStateConnected and isStateDisconnected is true.
   */
  private final boolean myConnected;

  public J2EEServerEvent(boolean connected) {
    myConnected = connected;
  }

  public boolean isStateConnected() {
    return myConnected;
  }

  public boolean isStateDisconnected() {
    return !myConnected;
  }
}
