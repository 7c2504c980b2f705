/*
 * Contract for watching one kind of Kubernetes object: the current list is a nullable StateFlow,
 * events go out on a SharedFlow, and starting or stopping the watch is scheduled as a Job.
 */
package com.intellij.kubernetes.util

import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface KubernetesStateWatcher<T : KubernetesObject> {

  val eventFlow: SharedFlow<StateValueEvent>

  val values: StateFlow<List<T>?>

  suspend fun getValue(): List<T>?

  val updateIsDisabled: Boolean

  fun disableUpdates(message: String, exception: Throwable? = null)

  fun isWatching(): Boolean

  fun scheduleStopWatching(): Job

  fun scheduleStartWatching(): Job

}
