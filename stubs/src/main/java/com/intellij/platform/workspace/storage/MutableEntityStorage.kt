// Stand-in for the host platform's MutableEntityStorage: the entities of a workspace model, kept in a list.
package com.intellij.platform.workspace.storage

interface MutableEntityStorage {
  fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntity.Builder<T>): T

  fun removeEntity(entity: WorkspaceEntity): Boolean

  fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E>

  fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>): E?

  companion object {
    fun create(): MutableEntityStorage = ListStorage()
  }

  private class ListStorage : MutableEntityStorage {
    private val all = mutableListOf<WorkspaceEntity>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntity.Builder<T>): T {
      val added = entity as T
      all += added
      return added
    }

    override fun removeEntity(entity: WorkspaceEntity): Boolean = all.remove(entity)

    override fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E> = all.toList().asSequence().filterIsInstance(entityClass)

    @Suppress("UNCHECKED_CAST")
    override fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>): E? =
      all.firstOrNull { it is WorkspaceEntityWithSymbolicId && it.symbolicId == id } as E?
  }
}
