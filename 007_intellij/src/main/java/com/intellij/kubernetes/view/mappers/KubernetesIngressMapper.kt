/*
 * Lists the Ingress table columns: name, namespace, labels, load balancer endpoints and age.
 * listOfNotNull drops any descriptor that comes back null.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1Ingress
import io.kubernetes.client.openapi.models.V1IngressList

internal object KubernetesIngressMapper : KubernetesNamespacedResourceMapper<V1Ingress, V1IngressList>(KubernetesEntity.Ingress) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Ingress, *>> = listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addMultilineField(KubernetesBundle.message("KubernetesIngressMapper.endpointsField.name")) {
        // Only IP addresses are collected, so entries without an ip are skipped; a missing status
        // or load balancer leaves the cell null.
        status?.loadBalancer?.ingress?.mapNotNull { ingress -> ingress.ip }
      },
      addAgeField()
  )
}
