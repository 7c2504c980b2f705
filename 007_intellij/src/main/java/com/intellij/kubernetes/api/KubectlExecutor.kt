package com.intellij.kubernetes.api

import com.intellij.execution.process.ProcessHandler
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.view.execution.PortForwarding
import com.intellij.kubernetes.view.vfs.KubernetesVfsRoot
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.JSON
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import org.jetbrains.yaml.YAMLFileType

/**
 * Provides the means to "run" kubectl.
 * This basically means to execute calls to kubectl with parameters describing the commands and its arguments.
 */
abstract class KubectlExecutor(project: Project) {

    /**
     * Kept as a property so subclasses can reach the project after construction; configurationPath
     * below is derived from it once, when the instance is created.
     */
    val project: Project = project

    /**
     * The project specific temporary file holding the configuration this plugin's kubectl execution uses.
     */
    val configurationPath: Path = project
        .let { KubernetesVfsRoot.getInstance(it).createTempFile("config", ".${YAMLFileType.YML.defaultExtension}") }

    /**
     * JSON converter for kubernetes client objects.
     */
    val json = JSON()

    /**
     * Returns kubectl version
     * @return kubectl version
     */
    open suspend fun getVersion(
        kubectlPath: WslOrNativePath = KubernetesApiGlobalSettings.getInstance().kubectlPath
    ): String? {
        // Every open operation in this class throws NotImplementedError by default, so a subclass
        // must override each operation it is expected to support; calling a non-overridden one
        // fails at runtime instead of returning null.
        throw NotImplementedError()
    }

    /**
     * Returns the configuration this plugin's kubectl execution uses.
     * By default it is read from [configurationPath].
     * @return the configuration
     */
    open suspend fun getConfiguration(kubeConfigFiles: Set<VirtualFile>): String {
        // The default ignores kubeConfigFiles and returns whatever is currently stored in
        // configurationPath. Reading happens on the IO dispatcher so the blocking file access does
        // not hold the caller's thread.
        return withContext(Dispatchers.IO) {
            // Files.readString decodes as UTF-8 and throws if the file holds bytes that are not
            // valid UTF-8 or if the file is missing.
            Files.readString(configurationPath)
        }
    }

    /**
     * Updates kubernetes configuration this plugin's kubectl execution uses.
     * @param kubeConfigFiles kube configuration files to update this plugin configuration with
     */
    suspend fun updateConfiguration(kubeConfigFiles: Set<VirtualFile>) {
        // With the default getConfiguration this reads configurationPath and writes the same text
        // back, leaving the file unchanged; a real update needs a subclass that builds the
        // configuration from kubeConfigFiles.
        val configuration = getConfiguration(kubeConfigFiles)
        // The configuration is computed before switching to the IO dispatcher, so an override of
        // getConfiguration may suspend or choose its own dispatcher; only the file write runs on
        // IO.
        withContext(Dispatchers.IO) {
            // Files.write without options creates the file or truncates it first, so the whole
            // configuration is replaced rather than appended. toByteArray encodes with UTF-8,
            // matching Files.readString in the default getConfiguration.
            Files.write(configurationPath, configuration.toByteArray())
        }
    }

    /**
     * Runs kubectl proxy for the given context.
     * @param port the port for the proxy
     * @return the port of the proxy or null if it cannot be determined.
     */
    open suspend fun runProxyForContextOnPort(context: Context, port: Int): Int? {
        throw NotImplementedError()
    }

    /**
     * Returns the names of plugins installed as kubectl components.
     * @return the plugin names
     */
    open suspend fun getInstalledPlugins(context: Context): List<String>? {
        throw NotImplementedError()
    }

    /**
     * Lists resources.
     * @param entity of resources
     * @return the resources
     */
    open suspend fun <L : KubernetesListObject> list(context: Context, entity: KubernetesEntity<*, L>, namespace: String? = null): L? {
        throw NotImplementedError()
    }

    /**
     * Reads (describes) a resource by its name.
     * @param entity of resource
     * @param resource to read
     * @param describe by using kubectl describe
     * @return the resource
     */
    open suspend fun <T : KubernetesObject> read(context: Context, entity: KubernetesEntity<T, *>, resource: T, describe: Boolean): String? {
        throw NotImplementedError()
    }

    /**
     * Deletes a resource.
     * @param entity of resource
     * @param resource to delete
     * @return the name of the deleted resource.
     */
    open suspend fun <T : KubernetesObject> delete(context: Context, entity: KubernetesEntity<T, *>, resource: T): String? {
        throw NotImplementedError()
    }

    /**
     * Downloads all custom resource definitions.
     * @param onOutput handler with the downloaded CRDs
     */
    open suspend fun downloadCustomResourceDefinitions(context: Context, onOutput: (String) -> Unit) {
        throw NotImplementedError()
    }

    /**
     * Downloads OpenApi definitions of the kubernetes cluster.
     * @param onOutput handler with the downloaded OpenApi
     */
    open suspend fun downloadOpenApi(
        context: Context,
        onOutput: (String) -> Unit
    ) {
        throw NotImplementedError()
    }

    /**
     * Retrieves logs of the described container by the given pod and streams those to the handlers of the ProcessHandler.
     * @param namespace namespace of the pod
     * @param name name of the pod
     * @param container container name within the pod
     * @param onProcessReady notifies when the ProcessHandler is available.
     * @return exit value of the underlying retrieval process
     */
    open suspend fun streamPodLog(
        context: Context,
        namespace: String,
        name: String,
        container: String,
        onProcessReady: (ProcessHandler) -> Unit
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Retrieves logs of the described container by the given pod and downloads the log.
     * @param namespace namespace of the pod
     * @param name name of the pod
     * @param container container name within the pod
     * @param onOutput handler with the log
     */
    open suspend fun downloadPodLog(
        context: Context,
        namespace: String,
        name: String,
        container: String,
        onOutput: (String) -> Unit
    ) {
        throw NotImplementedError()
    }

    /**
     * Attach the console of the described container by the given pod and streams the tty output
     * to the handlers of the ProcessHandler.
     * @param namespace namespace of the pod
     * @param name name of the pod
     * @param container container name within the pod
     * @param onProcessReady notifies when the ProcessHandler is available.
     * @return exit value of the underlying retrieval process
     */
    open suspend fun attachPodConsole(
        context: Context,
        namespace: String,
        name: String,
        container: String,
        stdin: Boolean,
        tty: Boolean,
        onProcessReady: (ProcessHandler) -> Unit
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Creates and starts a new process to run a shell the described container by the given pod and streams the tty output to the handlers of the ProcessHandler.
     * @param namespace namespace of the pod
     * @param name name of the pod
     * @param container container name within the pod
     * @param onProcessReady notifies when the ProcessHandler is available.
     * @return exit value of the underlying retrieval process
     */
    open suspend fun runPodShell(
        context: Context,
        namespace: String,
        name: String,
        container: String,
        onProcessReady: (ProcessHandler) -> Unit
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Starts a process that forwards ports of a cluster pod to local ports so that services running in the
     * pod can be accessed on localhost.
     * @return a [Flow] providing events of underlying process
     */
    open fun forwardPortsToPod(
        context: Context,
        portForwarding: PortForwarding
    ): Flow<ProcessFlowEvent> {
        // Unlike the other operations this is not suspending and returns a Flow, so the
        // NotImplementedError is thrown when the method is called, before any collector
        // subscribes.
        throw NotImplementedError()
    }

    /**
     * Retrieves logs of the described container by the given deployment and streams those to the handlers of the ProcessHandler.
     * @param namespace namespace of the deployment
     * @param name name of the deployment
     * @param onProcessReady notifies when the ProcessHandler is available.
     * @return exit value of the underlying retrieval process
     */
    open suspend fun streamDeploymentLog(
        context: Context,
        namespace: String,
        name: String,
        onProcessReady: (ProcessHandler) -> Unit
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Retrieves logs of the given deployment and downloads the log.
     * @param namespace namespace of the deployment
     * @param name name of the deployment
     * @param onOutput handler with the log
     */
    open suspend fun downloadDeploymentLog(
        context: Context,
        namespace: String,
        name: String,
        onOutput: (String) -> Unit
    ) {
        throw NotImplementedError()
    }

    /**
     * Creates the resources defined in the file.
     * @param path file describing the resources to create
     * @return exit value of the underlying create process
     */
    open suspend fun create(
        context: Context,
        path: Path
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Applies the configuration defined in the files.
     * @param paths files describing the resources to create or update
     * @return exit value of the underlying apply process
     */
    open suspend fun apply(
        context: Context,
        paths: List<Path>
    ): Int? {
        throw NotImplementedError()
    }

    /**
     * Deletes the resources defined in the files.
     * @param paths files describing the resources to delete
     * @return exit value of the underlying delete process
     */
    open suspend fun delete(
        context: Context,
        paths: List<Path>
    ): Int? {
        // Overloads delete(context, entity, resource): this variant takes file paths and returns
        // an exit value, while the other deletes a single resource object and returns its name.
        throw NotImplementedError()
    }

    /**
     * Both accessors return the project-level service registered for KubectlExecutor, so callers
     * receive whichever subclass is registered for the project, not this abstract base.
     */
    companion object {

        /**
         * Blocking lookup for non-suspending callers.
         */
        fun getInstance(project: Project): KubectlExecutor {
            return project.service<KubectlExecutor>()
        }

        /**
         * Suspending lookup for coroutine callers, using serviceAsync so the service can be
         * initialized without blocking the calling thread.
         */
        suspend fun getInstanceAsync(project: Project): KubectlExecutor {
            return project.serviceAsync<KubectlExecutor>()
        }
    }
}
