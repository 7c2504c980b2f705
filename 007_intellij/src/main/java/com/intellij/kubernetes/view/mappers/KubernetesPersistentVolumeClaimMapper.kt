/*
 * Lists persistent volume claims as table rows. The columns show name, namespace when all
 * namespaces are shown, phase, bound volume, capacity, access modes, storage class and age.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaim
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaimList

object KubernetesPersistentVolumeClaimMapper : KubernetesNamespacedResourceMapper<V1PersistentVolumeClaim, V1PersistentVolumeClaimList>(KubernetesEntity.PersistentVolumeClaim) {

    override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1PersistentVolumeClaim, *>> {
        // `listOfNotNull` removes the namespace column when `addNamespaceField` returns null, so
        // the column count drops from eight to seven in single-namespace views.
        return listOfNotNull(
            addNameField(),
            addNamespaceField(apiModel),
            addStatusField { status?.phase },
            ColumnDescriptor(
                name = KubernetesBundle.message("KubernetesPersistentVolumeClaimMapper.volumeField.name"),
                type = String::class,
                getValue = { spec?.volumeName }),
            addCapacityField { status?.capacity },
            addAccessModesField { spec?.accessModes },
            addStorageClassField { spec?.storageClassName },
            addAgeField())
    }
}
