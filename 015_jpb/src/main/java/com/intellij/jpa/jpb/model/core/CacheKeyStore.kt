package com.intellij.jpa.jpb.model.core

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.util.CachedValue
import java.util.concurrent.ConcurrentHashMap

/** One cache key per name and project, so a cached value computed under a name is found again under it. */
@Service(Service.Level.PROJECT)
class CacheKeyStore {
    private val keys = ConcurrentHashMap<String, Key<*>>()

    /**
     * Key.create makes a new key on each call; keeping keys by name means one name always gives
     * the same key. The cast holds only while each name is used with one value type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getKey(name: String): Key<CachedValue<T>> = keys.computeIfAbsent(name) { Key.create<CachedValue<T>>(it) } as Key<CachedValue<T>>

    companion object {
        @JvmStatic
        fun getInstance(project: Project): CacheKeyStore = project.service()
    }
}
