// Stand-in for the host platform's CustomFacetRelatedEntitySerializer: stores the settings entity of one facet type.
package com.intellij.workspaceModel.ide.impl.jps.serialization

import com.intellij.platform.workspace.storage.WorkspaceEntity

interface CustomFacetRelatedEntitySerializer<T : WorkspaceEntity> {
  /** The facet type's string id. */
  val supportedFacetType: String

  val rootEntityType: Class<T>
}
