/*
 * Connects an IDE cluster model to Kubernetes, disconnects it, and probes the cluster's REST API.
 * tryConnectToCluster saves the connection and runs its closure on Dispatchers.Default.
 * processTryConnectingToCluster acts only while the status is Connecting: it either reuses a proxy
 * that is already starting or launches one under a timeout, then sets the status to Connected or,
 * through disconnectCluster, to FailedToConnect. While connected, the end of the running proxy job
 * moves the status back to NotConnected. The two request helpers turn each failing stage into a
 * FailRestApiResponse that keeps whatever request builder and response existed at that point.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.actions.removeClusterConnectionFromSetting
import com.intellij.kubernetes.view.ui.actions.saveClusterConnectionToSetting
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.ApiException
import io.kubernetes.client.openapi.JSON
import io.kubernetes.client.openapi.models.V1SelfSubjectAccessReview
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal val json = JSON()

internal fun createKtorClient() = HttpClient(CIO) {
  // All three limits are Long.MAX_VALUE, so the client itself effectively never times out. The
  // only connect deadline in this file is the withTimeout in tryLaunchProxyForApiModel.
  install(HttpTimeout) {
    requestTimeoutMillis = Long.MAX_VALUE
    connectTimeoutMillis = Long.MAX_VALUE
    socketTimeoutMillis = Long.MAX_VALUE
  }
}

/**
 * Disconnects cluster from the ide by cancelling the proxy, waiting until it is stopped
 * and removing the cluster connection from the ide settings
 */
internal suspend fun KubernetesApiModel.disconnectCluster(newStatus: KubernetesApiModel.ClusterStatus) {

  KubernetesUsageTriggerCollector.WATCH_API_ACTION_TRIGGERED.log(project, "watch-api-disconnect-cluster")

  (proxy.proxyStatus.value as? ProxyRunning)?.job?.cancel()
  (proxy.proxyStatus.value as? ProxyStarting)?.job?.cancel()
  // Suspends until the proxy reports ProxyStopped, or returns at once if it is already stopped.
  // The new status is set only after this, so a disconnected status is never published while the
  // proxy is still alive.
  proxy.proxyStatus.filterIsInstance<ProxyStopped>().first()

  clusterStatus.value = newStatus
  removeClusterConnectionFromSetting(this)
}

object KubernetesClusterConnectionManager {

  internal suspend fun KubernetesApiModel.processTryConnectingToCluster(tryUseStartingProxy: Boolean = false) {
    val status = clusterStatus.value
    // Any other status means the attempt was already settled or withdrawn, so nothing is done.
    if (status !is KubernetesApiModel.Connecting) {
      return
    }
    val proxyStatus = proxy.proxyStatus.value
    val previouslyStartedProxyJob = (proxyStatus as? ProxyStarting)?.job
    // An existing ProxyStarting job is reused only when the caller asks for it. In every other
    // case a fresh proxy launch is attempted.
    val clusterConnectedSuccessfully = if (tryUseStartingProxy && previouslyStartedProxyJob != null) {
      checkIfProxyStartedSuccessfully(
        apiModel = this,
        proxyJob = previouslyStartedProxyJob,
        logPublisher = consoleLogger()
      )
    }
    else {
      tryEstablishConnectionWithCluster()
    }
    if (clusterConnectedSuccessfully) {
      // The check throws if the status stopped being equal to Connecting() while the proxy was
      // being started, for example after a concurrent disconnect.
      check(clusterStatus.compareAndSet(KubernetesApiModel.Connecting(), KubernetesApiModel.Connected))
      (proxy.proxyStatus.value as? ProxyRunning)?.job?.invokeOnCompletion {
        // This only moves Connected to NotConnected, so a later status such as FailedToConnect is
        // not overwritten when the proxy job ends.
        clusterStatus.compareAndSet(KubernetesApiModel.Connected, KubernetesApiModel.NotConnected)
      }
      KubernetesUsageTriggerCollector.WATCH_API_ACTION_TRIGGERED.log(project, "watch-api-connect-cluster-success")
    }
    else {
      disconnectCluster(KubernetesApiModel.FailedToConnect)
      KubernetesUsageTriggerCollector.WATCH_API_ACTION_TRIGGERED.log(project, "watch-api-connect-cluster-failed")
      // The plugin hint is only checked when the provider's configuration has a kubeconfig.
      apiProvider.actualState.configuration?.kubeConfig?.let { showInstallPluginNotificationIfRequired(it) }
    }
  }

  /**
   * Finds the user named by the current context. For example, if context "dev" has user "u1", only
   * users named "u1" are inspected. If no matching context or user entry is found, every user in
   * the kubeconfig is inspected. It then reports the auth plugins that kubectl does not list as
   * installed.
   */
  private suspend fun KubernetesApiModel.showInstallPluginNotificationIfRequired(kubeconfig: KubeConfigEx) {
    val uniqueUserForCurrentContext =
      kubeconfig.contexts.filterIsInstance<Map<*, *>>().firstOrNull { it["name"] == currentContext }
        ?.get("context")
        ?.let { it as? Map<*, *> }
        ?.get("user")
    val usersToInspect = if (uniqueUserForCurrentContext != null) {
      kubeconfig.users.filterIsInstance<Map<*, *>>().filter { it["name"] == uniqueUserForCurrentContext }
    }
    else {
      kubeconfig.users
    }
    val kubectlExecutor = KubectlExecutor.getInstanceAsync(project)
    val currentContextObject = this.currentContextObject
    val installedPlugins = kubectlExecutor.getInstalledPlugins(currentContextObject)
    // Detection runs on the chosen users. The filter below compares by prefix, so an installed
    // name that begins with a plugin's kubectl name counts as present.
    val detectedPlugins = detectNotInstalledAuthPluginsInConfig(usersToInspect)
    // keep only the auth plugins that kubectl does not report as installed
    val requiredPlugins = detectedPlugins.filter { requiredPlugin ->
      installedPlugins.orEmpty().none { installedPlugin ->
        installedPlugin.startsWith(requiredPlugin.pluginNameAsInKubectl)
      }
    }
    // Nothing is logged when every required plugin is found, or when none were detected.
    if (requiredPlugins.isNotEmpty()) {
      val pluginNames = requiredPlugins.joinToString { it.pluginName }
      consoleLogger().publishIdeProcessLog(KubernetesBundle.message("KubernetesApiProvider.required.plugins.message.text", pluginNames))
      LOG.info("Some plugins required for authentication are not found: $requiredPlugins\nFound plugins: $installedPlugins\nRequired plugins: $detectedPlugins")
    }
  }

  suspend fun KubernetesApiModel.tryConnectToCluster() {
    LOG.info("Connecting to cluster ${currentContext}...")
    // The connection is saved to settings before the attempt, so it is stored even if connecting
    // fails. disconnectCluster removes it again on failure.
    saveClusterConnectionToSetting(this)
    KubernetesUsageTriggerCollector.WATCH_API_ACTION_TRIGGERED.log(project, "watch-api-connect-cluster")
    withContext(Dispatchers.Default, KubernetesClusterConnectionManagerTryConnectToClusterClosure2(this))
  }

  private suspend fun KubernetesApiModel.tryEstablishConnectionWithCluster(): Boolean {
    LOG.info("Trying to connect cluster ${currentContext}...")
    prepareResourcesForWatching()
    consoleLogger().publishIdeProcessLog("Trying to connect cluster ${currentContext}...")

    // Resources are prepared for watching before the proxy launch, which returns true only if the
    // proxy ends up usable.
    return tryLaunchProxyForApiModel(this)
  }

  internal suspend fun tryLaunchProxyForApiModel(apiModel: KubernetesApiModel): Boolean {
    // The setting is in seconds. For example, 30 becomes a 30000 ms deadline.
    val timeoutSeconds = AdvancedSettings.getInt("kubernetes.connect.cluster.timeout.seconds")
    // The closure stores the job it creates here, so the timeout handler below can reach and
    // cancel it.
    val proxyJob = AtomicReference<Job?>()
    try {
      return withTimeout(timeoutSeconds * 1000L, KubernetesClusterConnectionManagerTryLaunchProxyForApiModelClosure2(apiModel, proxyJob))
    }
    catch (e: TimeoutCancellationException) {
      // The reference is still null if the timeout hits before the job was created. Cancelling
      // with the timeout exception lets the job see why it stopped.
      proxyJob.get()?.cancel(e)
      return false
    }
  }

  internal fun KubernetesApiModel.createLazyLaunchProxy(logPublisher: LogHandlerPublisher): Job {
    // The job is created in LAZY mode and does not run until start() is called. The launch closure
    // starts it only after moving the proxy status from ProxyStopped to ProxyStarting.
    return coroutineScope.launch(
      start = CoroutineStart.LAZY,
      block = KubernetesClusterConnectionManagerCreateLazyLaunchProxyClosure(this, logPublisher)
    )
  }

  internal suspend fun checkIfProxyStartedSuccessfully(apiModel: KubernetesApiModel, proxyJob: Job, logPublisher: LogHandlerPublisher): Boolean {
    val response = AtomicReference<RestApiResponse<*>?>()
    return withContext(
      Dispatchers.IO,
      KubernetesClusterConnectionManagerCheckIfProxyStartedSuccessfullyClosure2(apiModel, response, proxyJob, logPublisher)
    )
  }

  /**
   * Success carries no payload; only the failure variant holds diagnostic data.
   */
  sealed class RestApiResponse<out T : KubernetesObject>

  internal class SuccessRestApiResponse<T : KubernetesObject> : RestApiResponse<T>()

  internal data class FailRestApiResponse<T : KubernetesObject>(
    val httpRequestBuilder: HttpRequestBuilder?,
    val httpResponse: HttpResponse?,
    val exception: Exception?
  ) : RestApiResponse<T>()

  @Suppress("UNCHECKED_CAST")
  internal suspend fun <T : KubernetesObject, L : KubernetesListObject> makeRestApiRequest(
    apiModel: KubernetesApiModel,
    entity: KubernetesEntity<T, L>,
    useProxy: Boolean,
    watch: Boolean = false
  ): RestApiResponse<T> {
    /**
     * Any Throwable from building the request, not only an Exception, is wrapped in ApiException.
     */
    val restApiHttpRequestBuilder = try {
      KubernetesWatchFactory.getHttpRequestBuilder(apiModel, entity, useProxy, watch)
    }
    catch (e: Throwable) {
      return FailRestApiResponse(
        exception = ApiException(e),
        httpRequestBuilder = null,
        httpResponse = null
      )
    }

    val httpResponse = try {
      HttpStatement(restApiHttpRequestBuilder, apiModel.ktorClient).execute()
    }
    catch (e: java.io.IOException) {
      return FailRestApiResponse(httpRequestBuilder = restApiHttpRequestBuilder, httpResponse = null, exception = e)
    }

    val deserializedResponse: KubernetesListObject
    val responseString = try {
      httpResponse.bodyAsText()
    }
    catch (e: Exception) {
      return FailRestApiResponse(httpRequestBuilder = restApiHttpRequestBuilder, httpResponse = null, exception = e)
    }

    deserializedResponse = try {
      JSON.deserialize<KubernetesListObject>(responseString, entity.listType.java)
    }
    catch (e: Exception) {
      return FailRestApiResponse(httpRequestBuilder = restApiHttpRequestBuilder, httpResponse = null, exception = e)
    }

    /**
     * A list whose metadata has no resourceVersion counts as a failure with a null exception,
     * while the response is kept.
     */
    val resourceVersion = deserializedResponse.metadata.resourceVersion ?: return FailRestApiResponse(
      exception = null,
      httpRequestBuilder = restApiHttpRequestBuilder,
      httpResponse = httpResponse
    )
    return SuccessRestApiResponse<T>()
  }

  @RequiresBackgroundThread
  internal suspend fun <T : KubernetesObject, L : KubernetesListObject> makeRestApiSubjectAccessRequest(
    apiModel: KubernetesApiModel,
    entity: KubernetesEntity<T, L>,
  ): RestApiResponse<T> {
    val requestBuilder = try {
      KubernetesWatchFactory.getHttpRequestSelfSubjectAccessReviewBuilder(apiModel, entity.resources)
    } catch (exception: Exception) {
      return FailRestApiResponse(
        exception = ApiException(exception),
        httpRequestBuilder = null,
        httpResponse = null,
      )
    }
    val httpResponse = try {
      HttpStatement(requestBuilder, apiModel.ktorClient).execute()
    } catch (exception: java.io.IOException) {
      return FailRestApiResponse(
        httpRequestBuilder = requestBuilder,
        httpResponse = null,
        exception = exception
      )
    }
    val reviewServerResponse = try {
      httpResponse.bodyAsText().let {
        JSON.deserialize<V1SelfSubjectAccessReview>(it, V1SelfSubjectAccessReview::class.java)
      }
    } catch (exception: Exception) {
      return FailRestApiResponse(
        httpRequestBuilder = requestBuilder,
        httpResponse = httpResponse,
        exception = exception
      )
    }

    // Access counts as granted only when allowed is exactly true. A missing status or a null
    // allowed value yields "Access denied".
    if (reviewServerResponse.status?.allowed == true) {
      return SuccessRestApiResponse()
    }
    return FailRestApiResponse(
      httpRequestBuilder = requestBuilder,
      httpResponse = httpResponse,
      exception = ApiException("Access denied")
    )
  }
}
