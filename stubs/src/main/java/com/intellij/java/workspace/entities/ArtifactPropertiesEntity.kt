// Stand-in for the host platform's ArtifactPropertiesEntity: the properties of one provider, as an XML tag, of an artifact.
package com.intellij.java.workspace.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface ArtifactPropertiesEntity : WorkspaceEntity {
  val providerType: String
  val propertiesXmlTag: String?

  interface Builder : WorkspaceEntity.Builder<ArtifactPropertiesEntity>, ArtifactPropertiesEntity {
    override var providerType: String
    override var propertiesXmlTag: String?
  }

  companion object {
    fun create(providerType: String, entitySource: EntitySource, init: Builder.() -> Unit = {}): Builder =
      Impl(providerType, entitySource).apply(init)
  }

  private class Impl(override var providerType: String, override var entitySource: EntitySource) : ArtifactPropertiesEntity, Builder {
    override var propertiesXmlTag: String? = null
  }
}

/**
 * Edits the entity in place, bypassing storage; the platform records the change there.
 */
fun MutableEntityStorage.modifyArtifactPropertiesEntity(entity: ArtifactPropertiesEntity,
                                                        modification: ArtifactPropertiesEntity.Builder.() -> Unit): ArtifactPropertiesEntity {
  (entity as ArtifactPropertiesEntity.Builder).modification()
  return entity
}
