// Stand-in for the host platform's CompositePackagingElementEntity: an artifact's layout in the workspace model; the
// stand-in keeps the layout's packaging element itself.
package com.intellij.java.workspace.entities

import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface CompositePackagingElementEntity : WorkspaceEntity {
  val element: CompositePackagingElement<*>

  interface Builder<T : CompositePackagingElementEntity> : WorkspaceEntity.Builder<T>, CompositePackagingElementEntity

  companion object {
    @JvmStatic
    fun create(element: CompositePackagingElement<*>, entitySource: EntitySource): Builder<CompositePackagingElementEntity> =
      Impl(element, entitySource)
  }

  private class Impl(override val element: CompositePackagingElement<*>, override var entitySource: EntitySource)
    : CompositePackagingElementEntity, Builder<CompositePackagingElementEntity>
}
