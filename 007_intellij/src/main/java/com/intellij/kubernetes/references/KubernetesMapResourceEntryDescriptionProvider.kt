/*
 * Supplies usage-view text for elements that carry map-resource entry info. The type label uses
 * the resource kind, the long name uses kind and key, and node text separates cluster elements
 * from file-backed ones.
 */
package com.intellij.kubernetes.references

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.psi.ElementDescriptionLocation
import com.intellij.psi.ElementDescriptionProvider
import com.intellij.psi.PsiElement
import com.intellij.usageView.UsageViewLongNameLocation
import com.intellij.usageView.UsageViewNodeTextLocation
import com.intellij.usageView.UsageViewTypeLocation

class KubernetesMapResourceEntryDescriptionProvider : ElementDescriptionProvider {

  override fun getElementDescription(element: PsiElement, location: ElementDescriptionLocation): String? {
    // Elements without entry info get null, so no description is given for them here.
    val entry = element.getK8sMapResourceEntryInfo() ?: return null
    return when (location) {
      is UsageViewTypeLocation -> KubernetesBundle.message("KubernetesMapResourceEntryDescriptionProvider.UsageViewTypeLocation.text", entry.resourceInfo.kind)
      is UsageViewLongNameLocation -> KubernetesBundle.message("KubernetesMapResourceEntryDescriptionProvider.UsageViewLongNameLocation.text", entry.resourceInfo.kind, entry.key)
      is UsageViewNodeTextLocation -> when (element) {
        is InClusterElement -> KubernetesBundle.message("KubernetesMapResourceEntryDescriptionProvider.UsageViewNodeTextLocation.inCluster.text")
        else -> element.containingFile?.name
      }
      else -> entry.key
    }
  }

}
