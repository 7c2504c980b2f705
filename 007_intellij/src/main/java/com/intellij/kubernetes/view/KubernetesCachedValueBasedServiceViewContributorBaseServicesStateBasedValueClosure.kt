/*
 * Turns each resource list emitted by the contributor into a state flow of service entries. Every
 * emission goes through update, which wraps the work in refreshView(true) and refreshView(false),
 * may restart watching, and returns an empty list on any failure.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.DefaultStopState
import com.intellij.kubernetes.util.logOrWarnWithDebug
import com.intellij.kubernetes.util.undispatchedStateIn
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

internal class KubernetesCachedValueBasedServiceViewContributorBaseServicesStateBasedValueClosure<T : KubernetesObject, S>(
  private val contributor: KubernetesCachedValueBasedServiceViewContributorBase<T, *, S>,
  private val apiModel: KubernetesApiModel
) {

  /**
   * Built on first access; a null list counts as empty, and the flow starts out empty.
   */
  val values: StateFlow<List<S>> by lazy {
    contributor.resourceListValue
      .values
      .map { update(it.orEmpty()) }
      .undispatchedStateIn(contributor.coroutineScope, emptyList())
  }

  /**
   * One map shared by every update call, because it is passed into recomputeServices each time.
   */
  private val cachedServices = mutableMapOf<String, S>()

  suspend fun update(value: List<T>): List<S> {
    try {
      contributor.throwable = null
      contributor.refreshView(true)
      // Watching is rescheduled only when connected, not already watching, and the last stop
      // reason is a DefaultStopState.
      if (apiModel.isConnected && !contributor.isWatching && contributor.resourceListValue.watchStoppedReasonFlow.value is DefaultStopState ) {
        contributor.resourceListValue.scheduleStartWatching()
      }
      if (!apiModel.isValid) {
        return emptyList()
      }
      return recomputeServices(cachedServices, value, contributor.mapper.entity.displayableKind, contributor::createServiceAndRegisterDisposable, kubernetesNameIdComparator(), LOG)
    }
    catch (e: CancellationException) {
      LOG.info("Refresh was cancelled")
      return emptyList()
    }
    catch (t: Throwable) {
      // Other errors are stored on the contributor rather than rethrown, so the mapped flow keeps
      // emitting.
      contributor.throwable = t
      LOG.logOrWarnWithDebug(t)
      return emptyList()
    } finally {
      contributor.refreshView(false)
    }
  }

}
