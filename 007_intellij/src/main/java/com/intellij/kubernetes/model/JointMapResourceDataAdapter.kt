/*
 * Base for adapters that tie a Kubernetes entity to map-like resource data: the kind always comes
 * from the entity, and each subclass supplies the keys of a given resource.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.common.KubernetesObject

abstract class JointMapResourceDataAdapter<T : KubernetesObject>(
  internal val entity: KubernetesEntity<T, *>
) : InSourcesMapResourceDataAdapter {

  final override val resourceKind: String
    get() = entity.kind

  abstract fun getKeys(resource: T): Set<String>

}
