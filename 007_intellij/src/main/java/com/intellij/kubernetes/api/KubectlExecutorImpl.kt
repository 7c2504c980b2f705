/*
 * Runs the kubectl executable as child processes to read, change and stream the state of a
 * Kubernetes cluster. Context-bound commands go through kubectlCommand, which puts the kubeconfig
 * path and context name first; each caller's lambda then adds the subcommand and flags. A title
 * set in that lambda turns on progress. Results come either from collecting the process event flow
 * into a ResultCollector (stdout and stderr) or a DefaultCollector (exit code), or from onEach
 * handlers followed by waitExitCode. Only list and read share processesSemaphore, and get commands
 * run through getWithTimeOut are bounded by an advanced-settings timeout.
 */
package com.intellij.kubernetes.api

import io.kubernetes.client.openapi.JSON
import com.intellij.execution.process.ProcessHandler
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.execution.PortForwarding
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.kubernetes.wsl.getPathForFile
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.openapi.vfs.VirtualFile
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Executes kubectl executable with given parameters to call Kubernetes REST API.
 */
internal class KubectlExecutorImpl(project: Project) : KubectlExecutor(project) {
  /**
   * Caps how many list and read processes run at once, because only those two methods take a
   * permit. The permit count comes from a registry key and falls back to 4. Other commands are not
   * limited by it.
   */
  private val processesSemaphore = Semaphore(
      RegistryManager.getInstance().intValue("kubernetes.cluster.connection.parallelism", 4))

  /**
   * Uses the kubectl path it is given rather than the configured one, and adds no kubeconfig or
   * context flags, so it depends on nothing but the executable itself.
   */
  override suspend fun getVersion(kubectlPath: WslOrNativePath): String {
    val collector = ResultCollector()
    buildProcessFlow(project, kubectlPath) {
      title = KubernetesBundle.message("KubernetesToolLocationsPanel.kubectl.version.progressTitle")
      addParameters("version", "--client=true", "--output=yaml")
    }.collect(collector)
    return collector.stdOutOrThrow
  }

  override suspend fun getConfiguration(kubeConfigFiles: Set<VirtualFile>): String {
    val collector = ResultCollector()
    buildProcessFlow(project, KubernetesApiGlobalSettings.getInstance().kubectlPath) {
      title = KubernetesBundle.message("KubectlExecutor.getConfiguration.progressTitle")
      addParameter("config")
      // Sets KUBECONFIG to the file paths joined with the platform separator, so a.yaml and b.yaml
      // become "a.yaml:b.yaml" on Unix and "a.yaml;b.yaml" on Windows. kubectl merges these files,
      // and "view --raw" prints the merged result without redacting data.
      withEnvironment("KUBECONFIG", kubeConfigFiles.joinToString(File.pathSeparator) { it.path })
      addParameters("view", "--raw")
      setWithProgress(true)
    }.collect(collector)
    return collector.stdOutOrThrow
  }

  override suspend fun runProxyForContextOnPort(context: Context, port: Int): Int {
    // Only the exit code matters here, and it is available once the process flow has been fully
    // collected.
    val collector = DefaultCollector()
    kubectlCommand(context) {
      addParameters("proxy", "--port=$port")

      val globalSettings = KubernetesApiGlobalSettings.getInstance()
      // Appends the user's custom proxy flags, in stored order, but only the entries whose context
      // matches this context's name.
      globalSettings.contextProxyCustomParameters
          .filter { it.context == context.name }
          .map { it.parameter }
          .forEach { addParameter(it) }

      addAppendServerPathParameterIfNeeded(context)
    }.onEach { logPublisher(project, context).invoke(it) }.collect(collector)
    return collector.exitCode
  }

  override suspend fun getInstalledPlugins(context: Context): List<String> {
    val collector = ResultCollector()
    buildProcessFlow(project, KubernetesApiGlobalSettings.getInstance().kubectlPath) {
      addParameters("plugin", "list", "--name-only=true")
    }.collect(collector)
    // A non-empty stderr only produces a log entry, and the method still returns whatever stdout
    // held.
    if (collector.stdError.isNotEmpty()) {
      // stderr output is only logged, not treated as an error
      logger<KubectlExecutor>().info("`kubectl plugin list` returns stderr: " + collector.stdError)
    }
    // Splits stdout into lines and drops blank lines and the header line, so only plugin names
    // remain.
    return collector.stdOut.lines()
        .filter { it.isNotEmpty() }
        .filter { !it.startsWith("The following compatible plugins are available") }
  }

  override suspend fun <L : KubernetesListObject> list(context: Context, entity: KubernetesEntity<*, L>, namespace: String?): L {
    // Asserts that a namespace is passed only for namespaced entities, because cluster-scoped
    // kinds have no namespace flag to carry it.
    logger<KubectlExecutorImpl>().assertTrue(entity.isNamespaced || namespace == null, "Namespace should not be passed for " + entity.displayableKinds)
    val content = processesSemaphore.withPermit {
      getWithTimeOut(context, KubernetesBundle.message("resources.list.progressTitle", entity.displayableKinds)) {
        addParameters(entity.resource, "json".toOutputParameter())
        if (entity.isNamespaced) {
          // If the namespace is null, or yields no parameter, the command lists across every
          // namespace with --all-namespaces=true.
          val notAllNamespaces = namespace?.let { it.toNamespaceParameter() } ?: "--all-namespaces=true"
          addParameter(notAllNamespaces)
        }
      }
    }
    // The JSON output is deserialized straight into the entity's list type, so the command must be
    // run with JSON output.
    return JSON.deserialize(content, entity.listType.java)
  }

  override suspend fun <T : KubernetesObject> read(context: Context, entity: KubernetesEntity<T, *>, resource: T, describe: Boolean): String {
    val metadata = resource.metadata
    // A namespaced resource must carry a namespace and every resource must carry a name. Otherwise
    // the !! operators throw before any process starts.
    val namespace = if (entity.isNamespaced) {
      metadata.namespace!!
    } else {
      null
    }
    val name = metadata.name!!
    return processesSemaphore.withPermit {
      // The describe branch runs kubectl describe without a timeout. The other branch fetches YAML
      // through getWithTimeOut. Both run while holding a semaphore permit.
      if (describe) {
        val collector = ResultCollector()
        kubectlCommand(context) {
          title = KubernetesBundle.message("resources.describe.progressTitle", entity.displayableKind)
          addParameter("describe")
          addParameters(entity.resource, name)
          if (namespace != null) {
            namespace.toNamespaceParameter()?.let { addParameter(it) }
          }
        }.collect(collector)
        collector.stdOutOrThrow
      } else {
        getWithTimeOut(context, KubernetesBundle.message("resources.read.progressTitle")) {
          addParameters(entity.resource, "yaml".toOutputParameter())
          addParameter(name)
          if (namespace != null) {
            namespace.toNamespaceParameter()?.let { addParameter(it) }
          }
        }
      }
    }
  }

  override suspend fun <T : KubernetesObject> delete(context: Context, entity: KubernetesEntity<T, *>, resource: T): String {
    val metadata = resource.metadata
    // Deletes a single named resource without taking a semaphore permit, and returns kubectl's
    // stdout.
    val collector = ResultCollector()
    kubectlCommand(context) {
      title = KubernetesBundle.message("resources.delete.progressTitle", entity.displayableKind)
      addParameter("delete")
      addParameters(entity.resource, metadata.name!!)
      if (entity.isNamespaced) {
        addParameter(metadata.namespace!!.toNamespaceParameter())
      }
    }.collect(collector)
    return collector.stdOutOrThrow
  }

  override suspend fun downloadCustomResourceDefinitions(context: Context, onOutput: (String) -> Unit) {
    // Streams the CRD YAML to onOutput chunk by chunk, then waits for the process to finish and
    // discards the exit code.
    kubectlCommand(context) {
      title = KubernetesBundle.message("custom.resource.definitions.download.progressTitle")
      addParameter("get")
      addParameters("customresourcedefinitions", "yaml".toOutputParameter())
      addParameter(context.currentNamespace.toNamespaceParameter())
    }.onEach(handleProcessOutput(onOutput)).waitExitCode()
  }

  /**
   * Follows the log until the process ends. The closure hands the ProcessHandler to the caller,
   * and the result is the exit code. No title is set, so no progress is shown.
   */
  override suspend fun streamPodLog(context: Context, namespace: String, name: String, container: String, onProcessReady: (ProcessHandler) -> Unit): Int =
      kubectlCommand(context) {
        addParameter("logs")
        addPodContainerParameters(name, container)
        addFollowParameter()
        addParameter(namespace.toNamespaceParameter())
      }.onEach(KubectlExecutorImplStreamPodLogClosure3(onProcessReady)).waitExitCode()

  override suspend fun downloadPodLog(context: Context, namespace: String, name: String, container: String, onOutput: (String) -> Unit) {
    kubectlCommand(context) {
      title = KubernetesBundle.message("KubectlExecutor.download.pod.log.progressTitle")
      addParameter("logs")
      addPodContainerParameters(name, container)
      addParameter(namespace.toNamespaceParameter())
    }.onEach(handleProcessOutput(onOutput)).waitExitCode()
  }

  override suspend fun attachPodConsole(context: Context,
                                        namespace: String,
                                        name: String,
                                        container: String,
                                        stdin: Boolean,
                                        tty: Boolean,
                                        onProcessReady: (ProcessHandler) -> Unit): Int =
      kubectlCommand(context) {
        // Turns process input on so that the user's keystrokes can reach the attached container.
        setDisableProcessInput(false)
        addParameter("attach")
        addPodContainerParameters(name, container)
        addConsoleParameters(stdin, tty)
        addParameter(namespace.toNamespaceParameter())
      }.onEach(KubectlExecutorImplAttachPodConsoleClosure3(onProcessReady)).waitExitCode()

  override suspend fun runPodShell(context: Context,
                                   namespace: String,
                                   name: String,
                                   container: String,
                                   onProcessReady: (ProcessHandler) -> Unit): Int =
      kubectlCommand(context) {
        addParameter(namespace.toNamespaceParameter())
        setPty(true)
        setDisableProcessInput(false)
        addParameter("exec")
        addPodContainerParameters(name, container)
        addConsoleParameters(stdin = true, tty = true)
        // The project shell setting wins over the global one, and /bin/bash is used when neither
        // is set. "--" keeps kubectl from parsing the shell as one of its own flags.
        val shellCommand = getApiProjectSettings().shellCommand ?: KubernetesApiGlobalSettings.getInstance().shellCommand ?: "/bin/bash"
        addParameters("--", shellCommand)
      }.onEach(KubectlExecutorImplRunPodShellClosure3(onProcessReady)).waitExitCode()

  /**
   * Returns the flow without starting it, so the process only runs once the caller collects the
   * flow.
   */
  override fun forwardPortsToPod(context: Context, portForwarding: PortForwarding): Flow<ProcessFlowEvent> =
      kubectlCommand(context) {
        setPty(true)
        setDisableProcessInput(false)
        addParameter("port-forward")
        addParameters("${portForwarding.objectInfo.entity.resource}/${portForwarding.objectInfo.name}",
                      "--address",
                      portForwarding.addresses.joinToString(","),
                      *portForwarding.mappings.toTypedArray())
        addParameter(portForwarding.objectInfo.namespace.toNamespaceParameter())
      }


  override suspend fun streamDeploymentLog(context: Context, namespace: String, name: String, onProcessReady: (ProcessHandler) -> Unit): Int =
      kubectlCommand(context) {
        addParameter("logs")
        addDeploymentParameters(name)
        addFollowParameter()
        addParameter(namespace.toNamespaceParameter())
      }.onEach(KubectlExecutorImplStreamDeploymentLogClosure3(onProcessReady)).waitExitCode()

  override suspend fun downloadDeploymentLog(context: Context, namespace: String, name: String, onOutput: (String) -> Unit) {
    kubectlCommand(context) {
      title = KubernetesBundle.message("KubectlExecutor.download.deployment.log.progressTitle")
      addParameter("logs")
      addDeploymentParameters(name)
      addParameter(namespace.toNamespaceParameter())
    }.onEach(handleProcessOutput(onOutput)).waitExitCode()
  }

  override suspend fun create(context: Context, path: Path): Int =
      kubectlCommand(context) {
        title = KubernetesBundle.message("KubectlExecutor.create.progressTitle")
        addParameter("create")
        addFilenameParameter(path)
        // Applies the context's current namespace to the objects being created, and logs each
        // event.
        addParameter(context.currentNamespace.toNamespaceParameter())
      }.onEach { logPublisher(project, context).invoke(it) }.waitExitCode()

  override suspend fun apply(context: Context, paths: List<Path>): Int {
    // Uses the context namespace unless it stands for all namespaces, and then falls back to a
    // namespace found in the files. If neither gives one, no namespace flag is added.
    val currentResourceNamespace = context.currentNamespace.nullIfAllNamespaces() ?: extractNamespaceFromFiles(paths)
    return kubectlCommand(context) {
      title = KubernetesBundle.message("KubectlExecutor.apply.progressTitle")
      addParameter("apply")
      paths.forEach { path -> addFilenameParameter(path) }
      currentResourceNamespace?.let { it.toNamespaceParameter()?.also { addParameter(it) } }
    }.onEach(KubectlExecutorImplApplyClosure3(this, context)).waitExitCode()
  }

  override suspend fun delete(context: Context, paths: List<Path>): Int =
      kubectlCommand(context) {
        title = KubernetesBundle.message("KubectlExecutor.delete.progressTitle")
        addParameter("delete")
        paths.forEach { path -> addFilenameParameter(path) }
        // When the context stands for all namespaces, no namespace flag is added and kubectl uses
        // whatever the files themselves say.
        context.currentNamespace.nullIfAllNamespaces()?.also { it.toNamespaceParameter()?.let { ns -> addParameter(ns) } }
      }.onEach { logPublisher(project, context).invoke(it) }.waitExitCode()

  override suspend fun downloadOpenApi(context: Context, onOutput: (String) -> Unit) {
    kubectlCommand(context) {
      title = KubernetesBundle.message("KubectlExecutor.downloadOpenApi.progressTitle")
      addParameter("get")
      // Prefixes the OpenAPI path with the cluster path when there is one. For example,
      // "/k8s/clusters/c1" gives "--raw=/k8s/clusters/c1/openapi/v2", and no cluster path gives
      // "--raw=/openapi/v2".
      addParameter("--raw=${context.clusterPath ?: ""}/openapi/v2")
      addParameter(context.currentNamespace.toNamespaceParameter())
    }.onEach(handleProcessOutput(onOutput)).waitExitCode()
  }
  
  private suspend fun getWithTimeOut(context: Context, progressTitle: String, adjustCommandLine: FlowProcessBuilder.() -> Unit): String {
    // Declared outside the try block so the catch block can still read the stderr captured before
    // the timeout.
    val resultCollector = ResultCollector()

    try {
      // Converts the timeout setting from seconds to milliseconds, so 30 becomes 30000 ms for
      // withTimeout.
      val nsEntityTimeout = AdvancedSettings.getInt("kubernetes.connect.cluster.timeout.seconds")
          .toLong() * 1000

      return withTimeout(nsEntityTimeout) {
        kubectlCommand(context) {
          title = progressTitle
          addParameter("get")
          adjustCommandLine()
        }.collect(resultCollector)

        resultCollector.stdOutOrThrow
      }
    } catch (e: TimeoutCancellationException) {
      // Turns the coroutine timeout into a connection error that carries the partial stderr as its
      // message source.
      throw KubernetesConnectionTimeOutException(resultCollector.stdError, e)
    }
  }

  private fun kubectlCommand(context: Context, builder: FlowProcessBuilder.() -> Unit): Flow<ProcessFlowEvent> =
      buildProcessFlow(project, KubernetesApiGlobalSettings.getInstance().kubectlPath) {
        // Converts this executor's configuration path into the form the configured kubectl needs,
        // either a WSL path or a native one. It comes before the caller's flags, so every such
        // command uses the same kubeconfig.
        addParameters("--kubeconfig",
                      (KubernetesApiGlobalSettings.getInstance().kubectlPath).getPathForFile(this@KubectlExecutorImpl.configurationPath))
        addParameters("--context", context.name)
        builder()

        // Checked after builder() runs, because the title is only set inside the caller's lambda.
        // That means only titled commands show progress.
        if (title != null) {
          setWithProgress(true)
        }
      }

  private fun getApiProjectSettings(): KubernetesApiProjectSettings {
    return KubernetesApiProjectSettings.getInstance(project)
  }

  /**
   * Wraps the callback in a suspend event handler so that process output reaches the caller as it
   * arrives.
   */
  private fun handleProcessOutput(onOutput: (String) -> Unit): suspend (ProcessFlowEvent) -> Unit =
      KubectlExecutorImplHandleProcessOutputClosure(onOutput)


  private fun FlowProcessBuilder.addAppendServerPathParameterIfNeeded(context: Context) {
    // Adds --append-server-path only when the context has a cluster path and the project setting
    // autoDetectServerPath is on.
    if (context.clusterPath != null && KubernetesApiProjectSettings.getInstance(this.project).autoDetectServerPath) {
      addParameter("--append-server-path")
    }
  }
}
