/*
 * Synthetic element for a whole cluster resource, named by its full name followed by " (in
 * cluster)"; equality and hash follow the resource info alone.
 */
package com.intellij.kubernetes.references

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.psi.PsiElement

class InClusterResourceElement private constructor(
  apiModel: KubernetesApiModel,
  parent: PsiElement?,
  val resourceInfo: KubernetesResourceReference.ResourceInfo
) : InClusterElement(apiModel, parent, resourceInfo.serviceViewNavigationData) {

  override fun getName() = "${resourceInfo.fullName} (in cluster)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    return resourceInfo == (other as InClusterResourceElement).resourceInfo
  }

  override fun hashCode() = resourceInfo.hashCode()

  companion object {
    // This navigation variant keeps the referring PSI element as parent.
    fun forNavigation(apiModel: KubernetesApiModel, parent: PsiElement, resourceInfo: KubernetesResourceReference.ResourceInfo) =
      InClusterResourceElement(apiModel, parent, resourceInfo)

    // This find-usages variant has no parent and therefore no containing file.
    fun forFindUsages(apiModel: KubernetesApiModel, resourceInfo: KubernetesResourceReference.ResourceInfo) =
      InClusterResourceElement(apiModel, null, resourceInfo)

  }
}
