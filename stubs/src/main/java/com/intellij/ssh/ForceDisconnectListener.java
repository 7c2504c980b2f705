// Stand-in for the SSH plug-in's ForceDisconnectListener.
package com.intellij.ssh;

public interface ForceDisconnectListener extends java.util.EventListener {
  void forceDisconnect();
}
