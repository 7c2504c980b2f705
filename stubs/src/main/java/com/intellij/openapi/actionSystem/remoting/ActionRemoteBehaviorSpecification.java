// Stand-in for the host platform's ActionRemoteBehaviorSpecification: where an action runs in remote development.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  /** The action runs on the frontend, the client's side. */
  interface Frontend extends ActionRemoteBehaviorSpecification {
    @Override
    default ActionRemoteBehavior getBehavior() { return ActionRemoteBehavior.FrontendOnly; }
  }

  /** Where the action runs; null when it does not say. */
  default ActionRemoteBehavior getBehavior() { return null; }
}
