package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

import org.jetbrains.annotations.Nls;

/** How a running server is brought up to date with the project: by id, with a name for the dialog. */
public abstract class UpdatingPolicy {
  private final String myId;

  /**
   * Policies compare by identity, and each concrete policy is a singleton; map lookups such as the
   * dialog's rely on that.
   */
  protected UpdatingPolicy(String id) {
    myId = id;
  }

  public String getId() {
    return myId;
  }

  public abstract @Nls String getDescription();

  public abstract void update(CommonStrategy strategy, J2EEServerInstance instance);

  @Override
  public String toString() {
    // Makes any text rendering show the user-facing name.
    return getDescription();
  }
}
