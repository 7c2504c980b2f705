/*
 * Lists the cluster-wide Node table columns: name, labels, conditions and age, with no namespace
 * column.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1Node
import io.kubernetes.client.openapi.models.V1NodeList

internal object KubernetesNodeMapper : KubernetesResourceMapper<V1Node, V1NodeList>(KubernetesEntity.Node) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Node, *>> = listOf(
      addNameField(),
      addLabelsField(),
      addMultilineField(KubernetesBundle.message("KubernetesNodeMapper.conditionsField.name")) {
        // Conditions are ordered by type and rendered one per line, so Ready True and DiskPressure
        // False show as "DiskPressure: False" then "Ready: True"; a missing status gives a null
        // cell.
        status?.conditions?.sortedBy { condition -> condition.type }?.map { condition -> "${condition.type}: ${condition.status}" }
      },
      addAgeField()
  )
}
