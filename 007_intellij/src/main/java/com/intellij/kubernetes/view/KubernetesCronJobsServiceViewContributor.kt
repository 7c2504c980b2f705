/*
 * Shows Kubernetes cron jobs in a service view by giving the generic cached-value contributor the
 * cron job types and mapper, then wrapping each cron job in a resource descriptor with cron job
 * icons.
 */
package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesCronJobMapper
import com.intellij.ui.LayeredIcon
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1CronJobList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesCronJobsServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1CronJob, V1CronJobList, KubernetesResourceServiceViewDescriptor<V1CronJob>>(
  apiModel,
  parentCoroutineScope,
  KubernetesCronJobMapper
) {
  override val descriptorIcon: Icon get() = KubernetesIcons.CronJobs
  override val descriptorFailedIcon: Icon get() = CronJobsFailed
  /**
   * Each descriptor shares the contributor's API model, coroutine scope and mapper.
   */
  override fun createService(resource: V1CronJob) = KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.CronJobs)
}

/**
 * The error mark is layered over the cron jobs icon to show failure.
 */
private val CronJobsFailed = LayeredIcon.layeredIcon {
  arrayOf(KubernetesIcons.CronJobs, AllIcons.Nodes.ErrorMark)
}
