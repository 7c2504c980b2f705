package com.intellij.kubernetes.view.navigation

/**
 * Where to navigate in a cluster: the resource of [kind] named [name].
 */
open class KubernetesResourceNavigationData(val kind: String, val name: String) {
  /**
   * Requires the exact same class, so a plain navigation never equals a namespaced one with the
   * same kind and name.
   */
  override fun equals(other: Any?): Boolean =
    other != null && other.javaClass == javaClass && (other as KubernetesResourceNavigationData).kind == kind && other.name == name

  override fun hashCode(): Int = 31 * kind.hashCode() + name.hashCode()

  override fun toString(): String = "$kind/$name"
}

/**
 * A namespaced resource; a null [namespace] stands for the namespace the model shows.
 */
open class KubernetesNamespacedResourceNavigationData(kind: String, name: String, val namespace: String?)
  : KubernetesResourceNavigationData(kind, name) {
  /**
   * The cast holds because super.equals already required the same class.
   */
  override fun equals(other: Any?): Boolean = super.equals(other) && (other as KubernetesNamespacedResourceNavigationData).namespace == namespace

  /**
   * A null namespace hashes as 0, through Kotlin's hashCode on a nullable value.
   */
  override fun hashCode(): Int = 31 * super.hashCode() + namespace.hashCode()

  /**
   * A null namespace prints as "null"; e.g. "ns/ConfigMap/cfg", and with key "k" the entry form
   * gives "ns/ConfigMap/cfg[k]".
   */
  override fun toString(): String = "$namespace/${super.toString()}"
}

/**
 * One entry, [key], of a namespaced map resource (a config map or a secret).
 */
class KubernetesNamespacedKeyValueResourceNavigationData(kind: String, name: String, namespace: String?, val key: String)
  : KubernetesNamespacedResourceNavigationData(kind, name, namespace) {
  override fun equals(other: Any?): Boolean = super.equals(other) && (other as KubernetesNamespacedKeyValueResourceNavigationData).key == key

  override fun hashCode(): Int = 31 * super.hashCode() + key.hashCode()

  override fun toString(): String = "${super.toString()}[$key]"
}
