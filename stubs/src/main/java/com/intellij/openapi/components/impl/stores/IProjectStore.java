// Stand-in for the host platform's IProjectStore: where the settings of a project are kept.
package com.intellij.openapi.components.impl.stores;

public interface IProjectStore {
  /** The id of the project's workspace; null when the project has none. */
  String getProjectWorkspaceId();
}
