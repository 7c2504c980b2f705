// Stand-in for the host platform's RemoteConnector: a named source of remote credentials.
package com.intellij.remote;

import com.intellij.util.Consumer;

public interface RemoteConnector {
  String getName();

  String getId();

  String getType();

  void produceRemoteCredentials(Consumer<? super RemoteCredentials> remoteCredentialsConsumer);
}
