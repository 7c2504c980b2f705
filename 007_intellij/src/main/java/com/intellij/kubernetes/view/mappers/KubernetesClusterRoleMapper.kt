/*
 * Describes how cluster roles are shown as table rows, with only a name column and an age column,
 * both built by helpers inherited from KubernetesResourceMapper.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity

import io.kubernetes.client.openapi.models.V1ClusterRole
import io.kubernetes.client.openapi.models.V1ClusterRoleList

object KubernetesClusterRoleMapper : KubernetesResourceMapper<V1ClusterRole, V1ClusterRoleList>(KubernetesEntity.ClusterRole) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1ClusterRole, *>> {
    return listOf(
      addNameField(),
      addAgeField()
    )
  }
}
