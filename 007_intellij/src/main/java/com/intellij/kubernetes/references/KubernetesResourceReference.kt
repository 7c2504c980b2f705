package com.intellij.kubernetes.references

import com.intellij.kubernetes.model.InSourcesMapResourceDataAdapter
import com.intellij.kubernetes.view.navigation.KubernetesNamespacedKeyValueResourceNavigationData
import com.intellij.kubernetes.view.navigation.KubernetesNamespacedResourceNavigationData
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.psi.PsiElement

/** A reference from YAML to a resource, in the sources or in a cluster. */
interface KubernetesResourceReference {
  /**
   * Identifies the target resource, whether it is in the sources or in a cluster.
   */
  val resourceInfo: ResourceInfo

  /** A resource of [kind] named [name], in [namespace] when it is a namespaced one. */
  data class ResourceInfo(val kind: String, val name: String, val namespace: String? = null) {
    /** "namespace/name", or the name alone. */
    val fullName: String get() = namespace?.let { "$it/$name" } ?: name

    /**
     * Gives namespaced navigation data whenever a namespace is set, even an empty one; null gives
     * the cluster-wide form.
     */
    val serviceViewNavigationData: KubernetesResourceNavigationData
      get() = if (namespace != null) KubernetesNamespacedResourceNavigationData(kind, name, namespace) else KubernetesResourceNavigationData(kind, name)
  }
}

/** A reference from YAML to one entry of a map resource (a config map or secret key). */
interface KubernetesMapResourceEntryReference {
  /**
   * The adapter for the map resource data in the sources.
   */
  val adapter: InSourcesMapResourceDataAdapter
  /**
   * The resource and key that this reference points to.
   */
  val targetInfo: MapEntryInfo

  /** The entry [key] of the resource [resourceInfo]. */
  data class MapEntryInfo(val resourceInfo: KubernetesResourceReference.ResourceInfo, val key: String) {
    /**
     * Always key-value data; a null namespace is passed on as it is.
     */
    val serviceViewNavigationData: KubernetesResourceNavigationData
      get() = KubernetesNamespacedKeyValueResourceNavigationData(resourceInfo.kind, resourceInfo.name, resourceInfo.namespace, key)
  }
}

/** The map entry that this element stands for or refers to, if any. */
fun PsiElement.getK8sMapResourceEntryInfo(): KubernetesMapResourceEntryReference.MapEntryInfo? =
  (this as? InClusterMapResourceEntryElement)?.entryInfo
  ?: references.firstNotNullOfOrNull { (it as? KubernetesMapResourceEntryReference)?.targetInfo }
