/*
 * Describes the table columns for Kubernetes Jobs, extending the namespaced mapper base with name,
 * namespace, labels, progress, age and container image columns.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1JobList

object KubernetesJobMapper:
  KubernetesNamespacedResourceMapper<V1Job, V1JobList>(KubernetesEntity.Job) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Job, *>> {
    val inProgressFieldName = message("KubernetesJobMapper.inProgressField.name")
    // The progress column pairs status.active with spec.completions, for example 2 active pods out
    // of 5 completions. Either value may be null when the Job has no status or spec.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addProgressField(
        name = inProgressFieldName,
        getCurrent = { status?.active },
        getDesired = { spec?.completions }
      ),
      addAgeField(),
      addImagesField { spec?.template }
    )
  }

}
