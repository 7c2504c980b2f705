package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1ReplicaSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The root of the tree of log sources of one context: its children, read from the cluster when first asked for
 * under a modal progress, are the workloads of each kind and the events of the cluster.
 */
internal class LogContextNodeDescriptor(
  internal val apiModel: KubernetesApiModel,
  logManager: KubernetesContextLogsManager,
) : LogGroupNodeDescriptor(apiModel.currentContext, emptyList(), logManager) {

  /**
   * Loaded once, on first read, blocking the reader under a modal progress. Later reads get the
   * same list even if the cluster changes. If loading throws, the exception reaches that read and
   * the next read tries again.
   */
  override val children: List<LogNodeDescriptor> by lazy {
    runWithModalProgressBlocking(apiModel.project, KubernetesBundle.message("LogContextNodeDescriptor.loading")) {
      // coroutineScope returns only when all the work started in it has finished, so the children
      // are complete when the modal progress closes.
      coroutineScope(LogContextNodeDescriptor_childrenClosure1x1(this@LogContextNodeDescriptor, logManager))
    }
  }

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    // Set after the superclass call so this icon replaces any the superclass set.
    textRenderer.icon = KubernetesIcons.Kubernetes_Y
  }
}

/** The pods of the context. */
internal class LogContextNodeDescriptor_childrenPodsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1Pod> {
  /**
   * A resource with no value yet gives an empty list instead of null. The same holds for each kind
   * below.
   */
  override suspend fun invoke(scope: CoroutineScope): List<V1Pod> = descriptor.apiModel.getResource(KubernetesEntity.Pod).getValue().orEmpty()
}

/** The deployments of the context. */
internal class LogContextNodeDescriptor_childrenDeploymentsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1Deployment> {
  override suspend fun invoke(scope: CoroutineScope): List<V1Deployment> =
    descriptor.apiModel.getResource(KubernetesEntity.Deployment).getValue().orEmpty()
}

/** The daemon sets of the context. */
internal class LogContextNodeDescriptor_childrenDaemonSetsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1DaemonSet> {
  override suspend fun invoke(scope: CoroutineScope): List<V1DaemonSet> =
    descriptor.apiModel.getResource(KubernetesEntity.DaemonSet).getValue().orEmpty()
}

/** The replica sets of the context. */
internal class LogContextNodeDescriptor_childrenReplicaSetsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1ReplicaSet> {
  override suspend fun invoke(scope: CoroutineScope): List<V1ReplicaSet> =
    descriptor.apiModel.getResource(KubernetesEntity.ReplicaSet).getValue().orEmpty()
}

/** The jobs of the context. */
internal class LogContextNodeDescriptor_childrenJobsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1Job> {
  override suspend fun invoke(scope: CoroutineScope): List<V1Job> = descriptor.apiModel.getResource(KubernetesEntity.Job).getValue().orEmpty()
}

/** The cron jobs of the context. */
internal class LogContextNodeDescriptor_childrenCronJobsDeferredClosure1x1x1(private val descriptor: LogContextNodeDescriptor)
  : suspend (CoroutineScope) -> List<V1CronJob> {
  override suspend fun invoke(scope: CoroutineScope): List<V1CronJob> =
    descriptor.apiModel.getResource(KubernetesEntity.CronJob).getValue().orEmpty()
}
