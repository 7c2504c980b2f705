/*
 * Loads the child nodes of a Kubernetes context in the log tree. It is invoked as a suspending
 * function with a CoroutineScope and starts seven concurrent loads: pods, deployments, stateful
 * sets, daemon sets, replica sets, jobs and cron jobs. It then schedules watching on the same
 * seven resource models and awaits each result. The results become one group node per kind, plus a
 * cluster events node, and every group other than pods also gets the full pod list so it can pick
 * out its own pods.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Holds the context descriptor whose apiModel supplies the resources, and the log manager that is
 * handed to every child node.
 */
internal class LogContextNodeDescriptor_childrenClosure1x1(
  private val descriptor: LogContextNodeDescriptor,
  private val logManager: KubernetesContextLogsManager
) : suspend (CoroutineScope) -> List<LogNodeDescriptor> {

  override suspend fun invoke(scope: CoroutineScope): List<LogNodeDescriptor> {
    // Grab all the data in parallel.
    val pods = scope.async(block = LogContextNodeDescriptor_childrenPodsDeferredClosure1x1x1(descriptor))
    val deployments = scope.async(block = LogContextNodeDescriptor_childrenDeploymentsDeferredClosure1x1x1(descriptor))
    // orEmpty turns a null stored value into an empty list, so the stateful set group always
    // receives a list.
    val statefulSets = scope.async { descriptor.apiModel.getResource(KubernetesEntity.StatefulSet).getValue().orEmpty() }
    val daemonSets = scope.async(block = LogContextNodeDescriptor_childrenDaemonSetsDeferredClosure1x1x1(descriptor))
    val replicaSets = scope.async(block = LogContextNodeDescriptor_childrenReplicaSetsDeferredClosure1x1x1(descriptor))
    val jobs = scope.async(block = LogContextNodeDescriptor_childrenJobsDeferredClosure1x1x1(descriptor))
    val cronJobs = scope.async(block = LogContextNodeDescriptor_childrenCronJobsDeferredClosure1x1x1(descriptor))

    // schedule watchers for all the models
    descriptor.apiModel.getResource(KubernetesEntity.Pod).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.Deployment).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.StatefulSet).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.DaemonSet).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.ReplicaSet).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.Job).scheduleStartWatching()
    descriptor.apiModel.getResource(KubernetesEntity.CronJob).scheduleStartWatching()

    // read all the results one after another
    val allPods = pods.await()
    // Awaiting one after another still lets the loads overlap, so the total wait is about as long
    // as the slowest load; if any load throws, await rethrows it and no children are returned.
    val allDeployments = deployments.await()
    val allStatefulSets = statefulSets.await()
    val allDaemonSets = daemonSets.await()
    val allReplicaSets = replicaSets.await()
    val allJobs = jobs.await()
    val allCronJobs = cronJobs.await()

    // here the loading of everything is complete
    return listOf<LogNodeDescriptor>(
      LogAllPodsNodeDescriptor(allPods, logManager),
      LogAllDeploymentsNodeDescriptor(allDeployments, allPods, logManager),
      LogAllStatefulSetsNodeDescriptor(allStatefulSets, allPods, logManager),
      LogAllDaemonSetsNodeDescriptor(allDaemonSets, allPods, logManager),
      LogAllReplicaSetsNodeDescriptor(allReplicaSets, allPods, logManager),
      LogAllJobsNodeDescriptor(allJobs, allPods, logManager),
      LogAllCronJobsNodeDescriptor(allCronJobs, allPods, logManager),
      LogClusterEventsNodeDescriptor(logManager))
  }
}
