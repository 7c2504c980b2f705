/*
 * Represents one key of a map-like cluster resource as a synthetic element. Equality and hash
 * depend only on the entry info, so two instances for the same entry compare equal whatever their
 * parent is.
 */
package com.intellij.kubernetes.references

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.psi.PsiElement

class InClusterMapResourceEntryElement private constructor(
  apiModel: KubernetesApiModel,
  parent: PsiElement?,
  val entryInfo: KubernetesMapResourceEntryReference.MapEntryInfo
) : InClusterElement(apiModel, parent, entryInfo.serviceViewNavigationData) {

  /**
   * Key first, then kind and full name: key "k" gives "k (in <kind> <fullName>)".
   */
  override fun getName() = "${entryInfo.key} (in ${entryInfo.resourceInfo.kind} ${entryInfo.resourceInfo.fullName})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    return entryInfo == (other as InClusterMapResourceEntryElement).entryInfo
  }

  override fun hashCode() = entryInfo.hashCode()

  companion object {

    // Keeps the referring element as parent, so a containing file can be found.
    fun forNavigation(
      apiModel: KubernetesApiModel,
      parent: PsiElement,
      entryInfo: KubernetesMapResourceEntryReference.MapEntryInfo
    ) = InClusterMapResourceEntryElement(apiModel, parent, entryInfo)

    // Built with no parent, so getContainingFile returns null.
    fun forFindUsages(
      apiModel: KubernetesApiModel,
      entryInfo: KubernetesMapResourceEntryReference.MapEntryInfo
    ) = InClusterMapResourceEntryElement(apiModel, null, entryInfo)

  }
}
