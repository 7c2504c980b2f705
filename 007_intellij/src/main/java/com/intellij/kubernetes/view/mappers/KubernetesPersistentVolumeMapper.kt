/*
 * Describes the table columns for persistent volumes. These extend the plain resource mapper
 * rather than the namespaced one, so they get no namespace column and keep the base mapper's
 * grouping and navigation matching.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1PersistentVolume
import io.kubernetes.client.openapi.models.V1PersistentVolumeList

object KubernetesPersistentVolumeMapper : KubernetesResourceMapper<V1PersistentVolume, V1PersistentVolumeList>(KubernetesEntity.PersistentVolume) {

    override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1PersistentVolume, *>> {
        // Every helper here returns a descriptor, so a plain `listOf` is used. The claim column
        // joins the bound claim's namespace and name with a slash, giving "default/data" for a
        // claim named data in default. It shows null when the volume has no claim reference.
        return listOf(
            addNameField(),
            addCapacityField { spec?.capacity },
            addAccessModesField { spec?.accessModes },
            ColumnDescriptor(
                name = KubernetesBundle.message("KubernetesPersistentVolumeMapper.reclaimPolicyField.name"),
                type = String::class,
                getValue = { spec?.persistentVolumeReclaimPolicy }),
            addStatusField { status?.phase },
            ColumnDescriptor(
                name = KubernetesBundle.message("KubernetesPersistentVolumeMapper.claimField.name"),
                type = String::class,
                getValue = { spec?.claimRef?.let { "${it.namespace}/${it.name}" } }),
            addStorageClassField { spec?.storageClassName },
            addReasonField { status?.reason },
            addAgeField())
    }

}
