package com.intellij.kubernetes.api

import com.intellij.kubernetes.logs.KubernetesContextLog
import com.intellij.kubernetes.logs.pattern.matching.LogPatternMatchingModel
import com.intellij.kubernetes.telepresence.TelepresenceModel
import com.intellij.kubernetes.telepresence.suggestInstallTrafficManager
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.util.coroutines.childScope
import com.intellij.util.messages.Topic
import io.ktor.client.HttpClient
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1Namespace
import io.kubernetes.client.openapi.models.V1Pod
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal val LOG = Logger.getInstance(KubernetesApiModel::class.java)

val KUBERNETES_API_MODEL = DataKey.create<KubernetesApiModel>("com.intellij.kubernetes.api.KubernetesApiModel")

val KubernetesApiModel.ready get() = isValid

fun KubernetesApiModel.consoleLogger(): LogHandlerPublisher = LogHandlerPublisher(this)

/**
 * Zips each n-th with (n-1)-th item
 */
fun <T> Flow<T>.zipWithPrev(initialPrev: T): Flow<Pair<T, T>> {
  // The seed pair is dropped, so the first emitted pair is (initialPrev, first item); for items 1,
  // 2 with initialPrev 0 this yields (0,1), (1,2), and an empty flow yields nothing.
  return scan(initialPrev to initialPrev) { (_, b), c -> b to c }.drop(1)
}

/**
 * The model of one kubeconfig context: its connection state and `kubectl proxy`, the namespace it shows,
 * the watched resource lists, and the kubectl operations run against it.
 */
class KubernetesApiModel(val apiProvider: KubernetesApiProvider,
                         parentCoroutineScope: CoroutineScope,
                         val currentContextObject: Context) : Disposable {

  val project: Project
    get() = apiProvider.project

  val coroutineScope: CoroutineScope = parentCoroutineScope.childScope("k8s.apiModel.${currentContextObject.name}")

  val currentContext: String
    get() = currentContextObject.name

  val clusterStatus: MutableStateFlow<ClusterStatus> = MutableStateFlow(NotConnected)

  val isConnected: Boolean
    get() = clusterStatus.value == Connected

  val proxy: KubernetesProxy = KubernetesProxy()

  val ktorClient: HttpClient by lazy { createKtorClient() }

  @Volatile
  private var disposed = false

  val isValid: Boolean
    get() = !disposed

  private val _namespaceFlow = MutableStateFlow(currentContextObject.getOriginalNamespaceOrDefault())

  val namespaceFlow: StateFlow<String> = _namespaceFlow.asStateFlow()

  val namespace: String
    get() = _namespaceFlow.value

  val isAllNamespaces: Boolean
    get() = namespace == ALL_NAMESPACES_LABEL

  /** The namespace to pass to a request; [ALL_NAMESPACES_LABEL] stands for all namespaces. */
  val namespaceForRequest: String
    get() = namespace

  private val resources = ConcurrentHashMap<KubernetesEntity<*, *>, KubernetesStateFlowWatcher<*>>()

  val telepresenceModel: TelepresenceModel by lazy {
    TelepresenceModel(this, coroutineScope).also { Disposer.register(this, it) }
  }

  val logsPatterMatchingModel: LogPatternMatchingModel = LogPatternMatchingModel()

  /** Logs read from the cluster, handed on to [logsPatterMatchingModel]. */
  val logsToProcessPatterns: Channel<KubernetesContextLog> = Channel(Channel.UNLIMITED)

  init {
    // Hands each change of the connection status, with the one before it, on to the application's listeners.
    coroutineScope.launch {
      clusterStatus.zipWithPrev(clusterStatus.value).filter { (old, new) -> old != new }.collect { (old, new) ->
        ApplicationManager.getApplication().messageBus.syncPublisher(KubernetesConnectionStatusListener.TOPIC)
          .connectionStatusChanged(this@KubernetesApiModel, old, new)
      }
    }
    coroutineScope.launch {
      for (log in logsToProcessPatterns) {
        logsPatterMatchingModel.add(log.message)
      }
    }
  }

  private val executor: KubectlExecutor
    get() = KubectlExecutor.getInstance(project)

  @Suppress("UNCHECKED_CAST")
  fun <T : KubernetesObject> getResource(entity: KubernetesEntity<T, *>): KubernetesStateFlowWatcher<T> =
    resources.computeIfAbsent(entity) {
      KubernetesStateFlowWatcher(project, entity, this) {
        executor.list(currentContextObject, entity, if (entity.isNamespaced) namespace.nullIfAllNamespaces() else null)?.items as List<T>?
      }
    } as KubernetesStateFlowWatcher<T>

  /** The namespaces of the cluster as far as they are loaded. */
  val knownNamespaces: List<V1Namespace>
    get() = getResource(KubernetesEntity.Namespace).values.value.orEmpty()

  fun asyncKnownNamespaces(): Deferred<List<V1Namespace>> =
    coroutineScope.async { getResource(KubernetesEntity.Namespace).getValue().orEmpty() }

  fun scheduleSetNamespace(namespace: String): Job = coroutineScope.launch {
    if (_namespaceFlow.value == namespace) return@launch
    _namespaceFlow.value = namespace
    // namespaced lists are loaded again for the new namespace
    resources.filterKeys { it.isNamespaced }.values.forEach { it.clear() }
    somethingChanged()
  }

  suspend fun <T : KubernetesObject> read(resource: T, entity: KubernetesEntity<T, *>, describe: Boolean): String =
    executor.read(currentContextObject, entity, resource, describe).orEmpty()

  suspend fun <T : KubernetesObject> delete(resource: T, entity: KubernetesEntity<T, *>): String? =
    executor.delete(currentContextObject, entity, resource)

  fun scheduleApply(files: List<VirtualFile>): Job = coroutineScope.launch {
    withLocalPaths(files) { paths -> executor.apply(currentContextObject, paths) }
    refresh()
  }

  fun scheduleDelete(files: List<VirtualFile>): Job = coroutineScope.launch {
    withLocalPaths(files) { paths -> executor.delete(currentContextObject, paths) }
    refresh()
  }

  /** Files that live only in memory are written to temporary files for kubectl, and removed afterwards. */
  private suspend fun withLocalPaths(files: List<VirtualFile>, action: suspend (List<Path>) -> Unit) {
    if (files.isEmpty()) return
    val temporary = mutableListOf<Path>()
    val paths = withContext(Dispatchers.IO) {
      files.map { file ->
        if (file.isInLocalFileSystem) file.toNioPath()
        else Files.createTempFile("k8s", "-" + file.name).also {
          Files.write(it, file.contentsToByteArray())
          temporary.add(it)
        }
      }
    }
    try {
      action(paths)
    }
    finally {
      withContext(Dispatchers.IO) { temporary.forEach(Files::deleteIfExists) }
    }
  }

  fun scheduleRefresh(): Job = coroutineScope.launch { refresh() }

  /** Writes the OpenAPI spec that the cluster serves to [path]. */
  suspend fun downloadOpenApi(path: Path) =
    downloadTo(path) { onOutput -> executor.downloadOpenApi(currentContextObject, onOutput) }

  /** Writes the custom resource definitions of the cluster, as YAML, to [path]. */
  suspend fun downloadCustomResourceDefinitions(path: Path) =
    downloadTo(path) { onOutput -> executor.downloadCustomResourceDefinitions(currentContextObject, onOutput) }

  private suspend fun downloadTo(path: Path, download: suspend ((String) -> Unit) -> Unit) {
    val text = StringBuilder()
    download { text.append(it) }
    withContext(Dispatchers.IO) { Files.writeString(path, text) }
  }

  /** Loads the watched lists again. */
  suspend fun refresh() {
    resources.values.forEach { it.clear() }
    somethingChanged()
  }

  /** Called when the context is added again or its configuration was read again: a connected cluster is connected anew. */
  suspend fun refreshed() {
    refresh()
    with(KubernetesClusterConnectionManager) { tryConnectToCluster() }
  }

  /** Forgets what was loaded before a connection attempt, so the lists are read from the new connection. */
  suspend fun prepareResourcesForWatching() {
    resources.values.forEach { it.clear() }
  }

  /** Writes what [body] hands on, line by line, into the file at [path]. */
  suspend fun download(path: Path, body: suspend ((String) -> Unit) -> Unit) {
    withContext(Dispatchers.IO) {
      Files.createDirectories(path.toAbsolutePath().parent)
      Files.newBufferedWriter(path).use { writer ->
        body { line -> writer.write(line) }
      }
    }
  }

  suspend fun downloadPodLog(pod: V1Pod, container: V1Container, path: Path) {
    download(path) { onOutput ->
      executor.downloadPodLog(currentContextObject, pod.metadata!!.namespace!!, pod.metadata!!.name!!, container.name, onOutput)
    }
  }

  suspend fun downloadDeploymentLog(deployment: V1Deployment, path: Path) {
    download(path) { onOutput ->
      executor.downloadDeploymentLog(currentContextObject, deployment.metadata!!.namespace!!, deployment.metadata!!.name!!, onOutput)
    }
  }

  suspend fun streamPodLog(pod: V1Pod, container: V1Container, onProcessReady: (com.intellij.execution.process.ProcessHandler) -> Unit) {
    executor.streamPodLog(currentContextObject, pod.metadata!!.namespace!!, pod.metadata!!.name!!, container.name, onProcessReady)
  }

  suspend fun attachPodConsole(pod: V1Pod, container: V1Container, onProcessReady: (com.intellij.execution.process.ProcessHandler) -> Unit) {
    executor.attachPodConsole(currentContextObject, pod.metadata!!.namespace!!, pod.metadata!!.name!!, container.name,
                              stdin = true, tty = true, onProcessReady = onProcessReady)
  }

  suspend fun runPodShell(pod: V1Pod, container: V1Container, onProcessReady: (com.intellij.execution.process.ProcessHandler) -> Unit) {
    executor.runPodShell(currentContextObject, pod.metadata!!.namespace!!, pod.metadata!!.name!!, container.name, onProcessReady)
  }

  fun suggestInstallTrafficManager(isUpgrade: Boolean) = suggestInstallTrafficManager(this, isUpgrade)

  private fun somethingChanged() {
    if (!project.isDisposed) project.messageBus.syncPublisher(SomethingChangedListener.TOPIC).somethingChanged()
  }

  override fun dispose() {
    disposed = true
    logsToProcessPatterns.close()
    coroutineScope.cancel()
    if (proxy.proxyIsRunning) (proxy.proxyStatus.value as? ProxyRunning)?.job?.cancel()
  }

  override fun toString(): String = "KubernetesApiModel($currentContext)"

  sealed class ClusterStatus

  data object Connected : ClusterStatus()

  data object NotConnected : ClusterStatus()

  data object FailedToConnect : ClusterStatus()

  /** Every attempt to connect equals every other, so a status can be compared with a fresh `Connecting()`. */
  open class Connecting : ClusterStatus() {
    override fun equals(other: Any?): Boolean = other is Connecting

    override fun hashCode(): Int = Connecting::class.hashCode()

    override fun toString(): String = javaClass.simpleName
  }

  /** Connecting again after the connection was lost. */
  class Reconnecting : Connecting()

  /** Told when the lists, the namespace or the connection of a model changed. */
  fun interface SomethingChangedListener {
    fun somethingChanged()

    companion object {
      @JvmField
      @Topic.ProjectLevel
      val TOPIC: Topic<SomethingChangedListener> = Topic(SomethingChangedListener::class.java, Topic.BroadcastDirection.NONE)
    }
  }

  companion object {
    const val ALL_NAMESPACES_LABEL: String = "Kubernetes.All.Namespaces.Label"
  }
}
