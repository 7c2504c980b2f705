/*
 * Defines the table columns for namespaced NetworkPolicy resources. The columns are name,
 * namespace, labels and age, followed by a multiline column listing the policy types.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesNamespacedResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.openapi.models.V1NetworkPolicy
import io.kubernetes.client.openapi.models.V1NetworkPolicyList

object KubernetesNetworkPoliceMapper :
  KubernetesNamespacedResourceMapper<V1NetworkPolicy, V1NetworkPolicyList>(KubernetesEntity.NetworkPolice) {

  /**
   * listOfNotNull drops any column helper that returns null, so the final column count can be
   * smaller than five.
   */
  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<KubernetesResourceMapper.ColumnDescriptor<V1NetworkPolicy, *>> =
    listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addAgeField(),
      addMultilineField(KubernetesBundle.message("KubernetesIngressMapper.endpointsField.name")) {
        // When spec or policyTypes is null, the safe call gives null for that cell instead of
        // failing.
        spec?.policyTypes
      }
    )
}
