package com.intellij.kubernetes.api

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import java.util.EnumMap
import java.util.Objects
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.jetbrains.annotations.VisibleForTesting

// holds relevant kubeconfig entries for a context
@Serializable
data class Context(
  val name: String,
  val kubeConfigUrl: String,
  @VisibleForTesting
  val originalNamespace: String? = null,
  val clusterPath: String? = null,
  @Volatile var currentNamespace: String = originalNamespace ?: "default"
) : Comparable<Context> {

  // holds raw kubeconfig definitions loaded from the config file
  // individual entries (eg namespace, cluster url) must be extracted from this map
  @Transient // not serialized
  var definitions: EnumMap<KubeConfigEntity, Map<Any, Any>> = EnumMap(KubeConfigEntity::class.java)
    private set

  constructor(
    name: String,
    kubeConfigUrl: String,
    definitions: EnumMap<KubeConfigEntity, Map<Any, Any>> = EnumMap(KubeConfigEntity::class.java)
  ) : this(name, kubeConfigUrl, originalNamespaceOf(definitions), clusterPathOf(definitions)) {
    // Assigned after delegation, because the primary constructor has no definitions parameter.
    this.definitions = definitions
  }

  init {
    // init runs after the primary constructor's properties are set, so the secondary constructor
    // is checked as well; a blank url fails before definitions are assigned.
    if (kubeConfigUrl.isBlank()) throw IllegalArgumentException("Illegal kubeconfig url in: $this")
  }

  // the namespace defined in the original kube config, or "default" if none is set
  fun getOriginalNamespaceOrDefault(): String {
    return originalNamespace ?: "default"
  }

  // looks up the kubeconfig file by its url in the VFS
  val kubeConfigFile: VirtualFile?
    get() = VirtualFileManager.getInstance().findFileByUrl(kubeConfigUrl)

  override fun compareTo(other: Context) = contextComparator.compare(this, other)

  /**
   * Equality follows contextComparator, so two contexts compare equal exactly when compareTo
   * returns 0.
   */
  override fun equals(other: Any?) = (other as? Context)?.compareTo(this)?.equals(0) == true

  /**
   * Hashes only name and kubeConfigUrl, which assumes contextComparator returns 0 only when both
   * match.
   */
  override fun hashCode() = Objects.hash(name, kubeConfigUrl)

  companion object {
    private fun originalNamespaceOf(definitions: EnumMap<KubeConfigEntity, Map<Any, Any>>): String? {
      // Contexts is optional, so a missing entry, including the default empty map, gives a null
      // namespace.
      val contexts = definitions[KubeConfigEntity.Contexts]
      return contexts?.let { getAsNonBlankStringSafely(it, "namespace") }
    }

    private fun clusterPathOf(definitions: EnumMap<KubeConfigEntity, Map<Any, Any>>): String? {
      val clusterDefinition = definitions[KubeConfigEntity.Clusters]
      // Clusters is optional, so a missing entry or blank server gives a null clusterPath.
      val server = clusterDefinition?.let { getAsNonBlankStringSafely(it, "server") }
      return server?.let { it.toPath() }
    }
  }
}
