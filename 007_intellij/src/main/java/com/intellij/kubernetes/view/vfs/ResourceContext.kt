/*
 * Pairs a Kubernetes resource with the mapper for its kind and a describe flag. It also exposes
 * the names used to place the resource's file in the virtual tree.
 */
package com.intellij.kubernetes.view.vfs

import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject

class ResourceContext<T : KubernetesObject, L : KubernetesListObject>(
  internal val resource: T,
  internal val mapper: KubernetesResourceMapper<T, L>,
  val describe: Boolean = false,
) {

  internal val resourceName: String get() {
    // Throws when the resource's metadata has no name.
    return resource.metadata.name!!
  }

  internal val directoryName: String get() {
    return mapper.directoryName
  }

  internal val rootDirectoryName: String? get() {
    return with(mapper) { resource.rootDirectoryName }
  }

}
