/*
 * Resolves a YAML scalar that names a map-style Kubernetes resource to every matching declaration,
 * both in project sources and in the live cluster. The adapter supplies the resource kind, and the
 * scalar's effective text supplies the name. multiResolve asks the project-level query service for
 * both result sets in one call. It then turns each source object into its name element and, only
 * when an editor cluster model is available, wraps each cluster object as a navigable element.
 */
package com.intellij.kubernetes.references

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.kubernetes.findK8sResourceObjectName
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.model.JointMapResourceDataAdapter
import com.intellij.kubernetes.model.QueryJointMapResourcesCSS
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import io.kubernetes.client.common.KubernetesObject
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * The reference range spans the scalar's whole text, and the reference is not soft.
 */
class KubernetesMapResourceReference<T : KubernetesObject>(element: YAMLScalar,
                                                           private val adapter: JointMapResourceDataAdapter<T>)
  : PsiReferenceBase.Poly<YAMLScalar>(element, TextRange(0, element.textLength), false),
    KubernetesResourceReference, HighlightedReference {

  /**
   * Computed once per reference instance; it holds no namespace, unlike the infos built for
   * cluster results below.
   */
  override val resourceInfo: KubernetesResourceReference.ResourceInfo by lazy {
    val kind = adapter.resourceKind
    val name = myElement.effectiveText

    KubernetesResourceReference.ResourceInfo(kind, name)
  }

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    val proxy = QueryJointMapResourcesCSS.getInstance(myElement.project)
    // A single query returns a pair: objects found in source files and objects found in the
    // cluster.
    val (resourcesInSources, resourcesInCluster) = proxy.queryJointMapObjects(
      myElement,
      adapter,
      myElement.effectiveText,
      100)

    val results = mutableListOf<ResolveResult>()
    // Source objects with no name element are dropped, so they add no result.
    resourcesInSources.mapNotNullTo(results) {
      val resource = it.findK8sResourceObjectName()?.value
      if (resource != null) return@mapNotNullTo PsiElementResolveResult(resource)
      null
    }

    // Blocks the calling thread until the API provider is available, but stays open to
    // cancellation.
    val model = runBlockingMaybeCancellable {
      KubernetesApiProvider.getInstanceAsync(myElement.project).findModelForEditor()
    }

    // Without a model, cluster objects are ignored and only source results are returned.
    if (model != null) {
      resourcesInCluster.mapTo(results) {
        // Each cluster result carries the object's namespace as well as its kind and name.
        val kubernetesResourceReference = KubernetesResourceReference.ResourceInfo(adapter.resourceKind, it.metadata.name!!, it.metadata.namespace)
        PsiElementResolveResult(InClusterResourceElement.forNavigation(model, myElement, kubernetesResourceReference))
      }
    }
    return results.toTypedArray()

  }
}
