package com.intellij.javaee.appServers.serverInstances;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.run.configuration.CommonModel;

import java.util.Set;

/** A running (or remote) server that a run configuration talks to. */
public interface J2EEServerInstance {
  void start(ProcessHandler processHandler);

  /**
   * May throw instead of returning false, so callers must handle both outcomes.
   */
  boolean connect() throws Exception;

  boolean isConnected();

  void disconnect();

  /** Asks the server to stop; the connection ends once it is down. */
  void shutdown();

  CommonModel getCommonModel();

  void addServerListener(J2EEServerStateListener listener);

  void removeServerListener(J2EEServerStateListener listener);

  /**
   * The default ignores the changed files; only instances that override it react.
   */
  default void updateChangedFiles(Set<String> changedFilesPaths) {
  }
}
