// Stand-in for the host platform's ArtifactEntity: an artifact in the workspace model: type, output, layout, properties.
package com.intellij.java.workspace.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface ArtifactEntity : WorkspaceEntity {
  val name: String
  val artifactType: String
  val includeInProjectBuild: Boolean
  val outputUrl: VirtualFileUrl?
  val rootElement: CompositePackagingElementEntity?
  val customProperties: List<ArtifactPropertiesEntity>

  interface Builder : WorkspaceEntity.Builder<ArtifactEntity>, ArtifactEntity {
    override var name: String
    override var artifactType: String
    override var includeInProjectBuild: Boolean
    override var outputUrl: VirtualFileUrl?
    override var rootElement: CompositePackagingElementEntity.Builder<out CompositePackagingElementEntity>?
    override var customProperties: List<ArtifactPropertiesEntity.Builder>
  }

  companion object {
    fun create(name: String, artifactType: String, includeInProjectBuild: Boolean, entitySource: EntitySource,
               init: Builder.() -> Unit = {}): Builder = Impl(name, artifactType, includeInProjectBuild, entitySource).apply(init)
  }

  private class Impl(override var name: String, override var artifactType: String, override var includeInProjectBuild: Boolean,
                     override var entitySource: EntitySource) : ArtifactEntity, Builder {
    override var outputUrl: VirtualFileUrl? = null
    override var rootElement: CompositePackagingElementEntity.Builder<out CompositePackagingElementEntity>? = null
    override var customProperties: List<ArtifactPropertiesEntity.Builder> = emptyList()
  }
}

/**
 * This stub edits the entity in place and never touches the storage; the platform records the
 * change there.
 */
fun MutableEntityStorage.modifyArtifactEntity(entity: ArtifactEntity, modification: ArtifactEntity.Builder.() -> Unit): ArtifactEntity {
  (entity as ArtifactEntity.Builder).modification()
  return entity
}
