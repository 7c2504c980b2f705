// Stand-in for the host platform's ActionWithMergeId: an action that the frontend and backend share under one id.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionWithMergeId {
  default String getMergeId() { return getClass().getName(); }
}
