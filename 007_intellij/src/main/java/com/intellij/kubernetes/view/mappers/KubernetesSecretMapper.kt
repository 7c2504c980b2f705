/*
 * Defines the secret table columns: name, namespace, the secret's type and age, built in that
 * order.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1Secret
import io.kubernetes.client.openapi.models.V1SecretList

internal object KubernetesSecretMapper : KubernetesNamespacedResourceMapper<V1Secret, V1SecretList>(KubernetesEntity.Secrets) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Secret, *>> {
    // Only the type field is read for its column; listOfNotNull drops any null helper result.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addTypeField({ type }),
      addAgeField()
    )
  }
}
