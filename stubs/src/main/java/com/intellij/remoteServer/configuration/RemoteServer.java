// Stand-in for the host platform's RemoteServer: a named server connection and its configuration.
package com.intellij.remoteServer.configuration;

public interface RemoteServer<C> {
  String getName();

  C getConfiguration();
}
