/*
 * Describes the table columns shown for storage class resources: name, labels, provisioner,
 * parameters and age, in that order. Each column pairs a localized header with a function that
 * reads its value from a V1StorageClass. The API model argument is not used here.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1StorageClass
import io.kubernetes.client.openapi.models.V1StorageClassList

object KubernetesStorageClassMapper : KubernetesResourceMapper<V1StorageClass, V1StorageClassList>(KubernetesEntity.StorageClass) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1StorageClass, *>> {
    return listOf(
      addNameField(),
      addLabelsField(),
      ColumnDescriptor<V1StorageClass, String>(
        name = KubernetesBundle.message("KubernetesStorageClassMapper.provisionerField.name"),
        type = String::class,
        getValue = { provisioner }
      ),
      addMultilineField(KubernetesBundle.message("KubernetesStorageClassMapper.parametersField.name")) {
        // A storage class without parameters yields null for this column instead of failing.
        parameters?.iterable
      },
      addAgeField()
    )
  }
}
