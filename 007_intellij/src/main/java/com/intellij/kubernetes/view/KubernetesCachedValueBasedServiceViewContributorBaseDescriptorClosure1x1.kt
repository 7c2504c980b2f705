/*
 * Suspending block that, on the IO dispatcher, requests a view refresh for every watch or manual
 * update status event, and afterwards for every cluster status value.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.ManualUpdateStatusChangedEvent
import com.intellij.kubernetes.util.WatchStatusChangedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * refreshes the view when the watch or manual update status changes,
 * then on every cluster status change
 */
internal class KubernetesCachedValueBasedServiceViewContributorBaseDescriptorClosure1x1(
  private val contributor: KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>,
  private val apiModel: KubernetesApiModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    withContext(Dispatchers.IO) {
      // collect suspends until this flow completes, so clusterStatus below is only collected after
      // the event flow ends.
      contributor.resourceListValue.eventFlow
        .filter { event ->
          event is WatchStatusChangedEvent || event is ManualUpdateStatusChangedEvent
        }
        .collect {
          // Each refresh is launched in the API model's scope, so collection goes on without
          // waiting for it.
          apiModel.coroutineScope.launch {
            contributor.refreshView(false)
          }
        }
      apiModel.clusterStatus.collectLatest {
        apiModel.coroutineScope.launch {
          contributor.refreshView(false)
        }
      }
    }
  }
}
