/*
 * Streams pod logs from the Kubernetes API and works out which pods belong to a workload.
 * buildStreamPodLogFlow builds a GET request to the pod log endpoint through the API model's local
 * proxy. buildRestApiExecutionFlow wraps that request in a cold Flow of strings, and
 * collectToChannel can turn such a flow into a channel. The getPodsFor helpers filter an already
 * fetched pod list by label, and buildFilePath names the file that cluster logs are saved to.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesLogsService
import com.intellij.kubernetes.view.settings.KubernetesLogsSettings
import com.intellij.kubernetes.view.ui.actions.contexts.LOG
import com.intellij.kubernetes.view.vfs.sanitizeFileName
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1ReplicaSet
import io.kubernetes.client.openapi.models.V1StatefulSet
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Returns the channel at once and collects in the background; the buffered channel makes
 * collection suspend whenever the buffer is full until a receiver reads.
 */
internal fun <T> collectToChannel(flow: Flow<T>, scope: CoroutineScope): ReceiveChannel<T> =
  Channel<T>(Channel.BUFFERED).also { channel ->
  scope.launch {
      flow.collect(KubernetesLogUtilsCollectToChannelClosure1x1(channel))
      // Closing only after collect returns lets a receiver's loop end once the flow has completed.
      channel.close()
  }
}

fun buildStreamPodLogFlow(apiModel: KubernetesApiModel,
                          namespace: String,
                          podName: String,
                          container: String,
                          timestamps: Boolean = true,
                          sinceTime: Instant? = null,
                          follow: Boolean = true): Flow<String> {
  val requestBuilder = HttpRequestBuilder().apply {
    // The request goes to the API model's local proxy port, not straight to the cluster.
    url("http://127.0.0.1:${apiModel.proxy.getProxyPort()}/api/v1/namespaces/${namespace}/pods/${podName}/log")
    method = HttpMethod.Get
    parameter("container", container)
    parameter("follow", follow.toString())

    if (timestamps) {
      parameter("timestamps", "true")
    }

    // A null sinceTime, or one in the future, leaves sinceSeconds off the request.
    parseSinceTimeToSeconds(sinceTime)?.let { sinceSeconds ->
      parameter("sinceSeconds", sinceSeconds.toString())
    }
  }

  return buildRestApiExecutionFlow(apiModel, requestBuilder)
}

fun parseSinceTimeToSeconds(sinceTime: Instant?): Long? {
  if (sinceTime == null) {
    return null
  }
  val now = Instant.now()
  val diff = Duration.between(sinceTime, now)
  if (diff.isNegative) {
    return null
  }
  // Whole seconds, with the fraction dropped, so a start 90.7 s ago gives 90.
  return diff.seconds
}

fun buildRestApiExecutionFlow(apiModel: KubernetesApiModel, builder: HttpRequestBuilder): Flow<String> {
  // The flow is cold, so the request is only sent when a collector starts.
  return flow {
    val collector = this
    try {
      val statement = HttpStatement(builder, apiModel.ktorClient)
      statement.execute(KubernetesLogUtilsBuildRestApiExecutionFlowClosure1x1(this, collector, builder))
    } catch (e: Exception) {
      LOG.info(e)
    }
  }
}

fun getPodsForDeployment(pods: List<V1Pod>, deployment: V1Deployment): List<V1Pod> {
  // A pod matches when its labels hold every matchLabels entry, so a selector {app=web} matches
  // the labels {app=web, tier=fe}. A missing selector returns no pods, and pods with null labels
  // never match.
  val matchLabels = deployment.spec?.selector?.matchLabels?.entries ?: return emptyList()
  return pods.filter { it.metadata?.labels?.entries?.containsAll(matchLabels) == true }
}

fun getPodsForStatefulSet(pods: List<V1Pod>, statefulSet: V1StatefulSet): List<V1Pod> {
  val matchLabels = statefulSet.spec?.selector?.matchLabels?.entries ?: return emptyList()
  return pods.filter { it.metadata?.labels?.entries?.containsAll(matchLabels) == true }
}

fun getPodsForDaemonSet(pods: List<V1Pod>, daemonSet: V1DaemonSet): List<V1Pod> {
  val matchLabels = daemonSet.spec?.selector?.matchLabels?.entries ?: return emptyList()
  return pods.filter { it.metadata?.labels?.entries?.containsAll(matchLabels) == true }
}

fun getPodsForReplicaSet(pods: List<V1Pod>, replicaSet: V1ReplicaSet): List<V1Pod> {
  val matchLabels = replicaSet.spec?.selector?.matchLabels?.entries ?: return emptyList()
  return pods.filter { it.metadata?.labels?.entries?.containsAll(matchLabels) == true }
}

fun getPodsForJob(pods: List<V1Pod>, job: V1Job): List<V1Pod> {
  val matchLabels = job.spec?.selector?.matchLabels?.entries ?: return emptyList()
  return pods.filter { it.metadata?.labels?.entries?.containsAll(matchLabels) == true }
}

fun getPodsForCronJob(pods: List<V1Pod>, cronJob: V1CronJob): List<V1Pod> {
  val jobName = cronJob.metadata?.name ?: return emptyList()
  return pods.filter {
    // This is a substring test on the job-name label, so a cron job named "backup" matches the
    // label value "backup-123".
    it.metadata?.labels?.get("batch.kubernetes.io/job-name")?.contains(jobName) == true
  }
}

suspend fun buildFilePath(logManager: KubernetesContextLogsManager): Path? {
  val settings = KubernetesLogsSettings.getInstance()
  val sinceTimePart = buildString {
    val timeSlice = logManager.filterModel.timeSlice
    timeSlice.beginTime?.let { append("-from-${prettyFormatInstant(it)}") }
    timeSlice.endTime?.let { append("-to-${prettyFormatInstant(it)}") }
    if (settings.timestampedLogName) {
      // The write time has one-second resolution, so two saves within the same second get the same
      // name.
      append("-${SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())}")
    }
  }
  // The context and namespace become sanitized subdirectories, which keeps logs from different
  // clusters apart.
  val subDirs = with(logManager.apiModel) { listOf(currentContext, namespace).map { it.sanitizeFileName() } }
  val fileName = "Cluster-logs${sinceTimePart}.log"
  return KubernetesLogsService.getInstance(logManager.apiModel.project).buildLogFilePath(settings, fileName, subDirs)
}
