/*
 * Resolves a YAML scalar that names a map key to every matching entry, both in project sources and
 * in the cluster. One joint query returns maps of the target resource from both places. Source
 * maps yield their matching key-value PSI elements, while cluster maps yield synthetic in-cluster
 * entry elements built from the map's kind, name and namespace.
 */
package com.intellij.kubernetes.references

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.effectiveKeyText
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.model.JointMapResourceDataAdapter
import com.intellij.kubernetes.model.QueryJointMapResourcesCSS
import com.intellij.kubernetes.model.queryAllDataKeyValues
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import io.kubernetes.client.common.KubernetesObject
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * The range spans the whole element text, and the false argument makes the reference non-soft.
 */
class KubernetesJointMapResourceEntryReference<T : KubernetesObject>(
  element: PsiElement,
  override val adapter: JointMapResourceDataAdapter<T>,
  override val targetInfo: KubernetesMapResourceEntryReference.MapEntryInfo
) : PsiReferenceBase.Poly<PsiElement>(element, TextRange(0, element.textLength), false), KubernetesMapResourceEntryReference {

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    // Non-scalar elements and scalars without an effective text resolve to nothing.
    val scalar = element as? YAMLScalar ?: return ResolveResult.EMPTY_ARRAY
    val refName = scalar.effectiveText ?: return ResolveResult.EMPTY_ARRAY
    val action = QueryJointMapResourcesCSS.getInstance(element.project)
    val (inSources, inCluster) = action.queryJointMapObjects(element, adapter, targetInfo.resourceInfo.name, 100)
    val inSourcesResults = mutableListOf<ResolveResult>()
    // Keys match refName by exact string equality, and each match in each map adds its own result.
    inSources.forEach { map ->
      adapter.queryAllDataKeyValues(map)
        .filter { it.effectiveKeyText == refName }
        .forEach { inSourcesResults.add(PsiElementResolveResult(it)) }
    }
    val inClusterResults = mutableListOf<ResolveResult>()
    // Waits, in a cancellable way, for the model of the current editor; with no model, cluster
    // maps are skipped and only source matches are returned.
    val apiModel = runBlockingMaybeCancellable { KubernetesApiProvider.getInstanceAsync(element.project).findModelForEditor() }
    if (apiModel != null) {
      inCluster.forEach { map ->
        adapter.getKeys(map)
          .filter { it == refName }
          .forEach {
            inClusterResults += PsiElementResolveResult(
              InClusterMapResourceEntryElement.forNavigation(
                apiModel,
                element,
                KubernetesMapResourceEntryReference.MapEntryInfo(
                  KubernetesResourceReference.ResourceInfo(adapter.resourceKind, map.metadata.name!!, map.metadata.namespace), it)
              )
            )
          }
      }
    }
    // Source matches come first, followed by cluster matches.
    return (inSourcesResults + inClusterResults).toTypedArray()

  }

}
