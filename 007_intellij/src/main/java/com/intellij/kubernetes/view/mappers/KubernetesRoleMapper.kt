/*
 * Defines the role table columns: name, namespace and age, with the age column sorting youngest
 * first.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1Role
import io.kubernetes.client.openapi.models.V1RoleList

internal object KubernetesRoleMapper : KubernetesNamespacedResourceMapper<V1Role, V1RoleList>(KubernetesEntity.Role) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Role, *>> {
    // A null helper result is dropped, so fewer columns may show.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addAgeField()
    )
  }
}
