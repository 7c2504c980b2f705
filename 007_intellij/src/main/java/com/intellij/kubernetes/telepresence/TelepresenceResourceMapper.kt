/*
 * Maps Telepresence interception objects into a Kubernetes resource table. It supplies five text
 * columns read from each object and decides whether a navigation target may appear in the list.
 * Missing name, state and destination values show as "<unknown>", while a missing intercepting
 * value shows as an empty cell.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData

object TelepresenceResourceMapper : KubernetesResourceMapper<TelepresenceObject, TelepresenceObjectList>(
  KubernetesEntity.TelepresenceInterception) {
  /**
   * The columns are listed in display order. Each lambda runs with the object as receiver, and
   * workload is shown as is.
   */
  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<TelepresenceObject, *>> {
    return listOf(
      ColumnDescriptor.simple<TelepresenceObject, String>(
        KubernetesBundle.message("telepresence.resource.name")) { interceptName.orUnknown() },
      ColumnDescriptor.simple<TelepresenceObject, String>(
        KubernetesBundle.message("telepresence.resource.workload")) { workload },
      ColumnDescriptor.simple<TelepresenceObject, String>(
        KubernetesBundle.message("telepresence.resource.state")) { state.orUnknown() },
      ColumnDescriptor.simple<TelepresenceObject, String>(
        KubernetesBundle.message("telepresence.resource.destination")) { destination.orUnknown() },
      ColumnDescriptor.simple<TelepresenceObject, String>(
        KubernetesBundle.message("telepresence.resource.intercepting")) { intercepting ?: "" }
    )
  }

  /**
   * A target qualifies only when its name equals the current context of a freshly fetched API
   * model. For example, the name "dev" matches only while the context is "dev".
   */
  override fun mayBeInList(navigationData: KubernetesResourceNavigationData, getApiModel: () -> KubernetesApiModel): Boolean {
    return navigationData.name == getApiModel().currentContext
  }

  private fun String?.orUnknown(): String = this ?: "<unknown>"
}
