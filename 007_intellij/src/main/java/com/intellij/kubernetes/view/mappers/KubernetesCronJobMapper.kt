/*
 * Builds the table columns for cron jobs. Inherited name, namespace, labels, timestamp and age
 * helpers sit alongside three descriptors whose getValue lambdas read the job's spec and status
 * directly. Every column title and the tooltip template come from KubernetesBundle message keys.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle

import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1CronJobList

object KubernetesCronJobMapper : KubernetesNamespacedResourceMapper<V1CronJob, V1CronJobList>(KubernetesEntity.CronJob) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1CronJob, *>> {
    // The titles are looked up once per call, before the list is built, and are then passed into
    // the descriptors.
    val scheduleName = KubernetesBundle.message("KubernetesCronJobMapper.scheduleField.name")
    val suspendName = KubernetesBundle.message("KubernetesCronJobMapper.suspendField.name")
    val activeName = KubernetesBundle.message("KubernetesCronJobMapper.activeField.name")
    val lastScheduleName = KubernetesBundle.message("KubernetesCronJobMapper.lastScheduleField.name")
    // Schedule and suspend stay null when spec is absent, but the active count falls back to zero:
    // a status listing two running jobs gives 2, and a missing status or list gives 0.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      ColumnDescriptor(
        name = scheduleName,
        type = String::class,
        getValue = { spec?.schedule }
      ),
      ColumnDescriptor(
        name = suspendName,
        type = Boolean::class,
        getValue = { spec?.suspend }
      ),
      ColumnDescriptor(
        name = activeName,
        type = Int::class,
        getValue = { status?.active?.size ?: 0 }
      ),
      addTimestampField(
        name = lastScheduleName,
        getTooltip = { timestamp ->
          KubernetesBundle.message("KubernetesCronJobMapper.lastScheduleField.tooltip.template", timestamp)
        },
        getTimestamp = { status?.lastScheduleTime }
      ),
      addAgeField()
    )
  }
}
