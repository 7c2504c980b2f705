/*
 * Works out the HTTP port and SSL mode a Micronaut run will listen on and carries them through
 * target environment setup. detectServerHttpPort runs at most once, whether prepareAfterTarget or
 * prepareTargetEnvironmentRequest calls it first. It reads VM system properties first and falls
 * back to the module's config files. handleCreatedTargetEnvironment stores the target environment
 * so that processExecutionResult can map the target port to a local port. processExecutionResult
 * then stores the result on the process handler for the run dashboard and shows a notice when the
 * two ports differ.
 */
package com.intellij.micronaut.run

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.dashboard.RunDashboardManager
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.services.ServiceViewUIUtils
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.execution.target.findTargetPortBinding
import com.intellij.execution.target.localPort
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnConfigValueSearcher
import com.intellij.microservices.http.request.NavigatorHttpRequest
import com.intellij.microservices.utils.PortBindingNotificationPanel
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.util.Disposer
import com.intellij.task.RunConfigurationTaskState
import com.intellij.ui.IdeBorderFactory
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier

class MnRunConfigurationTaskState(
  private val configuration: MnRunConfiguration,
  private val delegate: Boolean,
  private val javaParameters: Supplier<JavaParameters>,
) : RunConfigurationTaskState {
  // set once the server configuration detection has started, so it runs only once
  private val serverConfigurationPrepared = AtomicBoolean(false)

  /**
   * Written by detectServerHttpPort on a background thread and read later in
   * processExecutionResult. It stays null when the module has no Micronaut HTTP server jar, and
   * then all later port handling is skipped.
   */
  @Volatile
  private var serverConfiguration: MnServerConfiguration? = null
  /**
   * Set by handleCreatedTargetEnvironment; while it is null, the detected server port is used
   * unchanged as the local port.
   */
  private var resolvedEnvironment: TargetEnvironment? = null

  /**
   * Runs detection without a target request; a later call to prepareTargetEnvironmentRequest does
   * not detect again.
   */
  fun prepareAfterTarget() {
    detectServerHttpPort()
  }

  @Throws(ExecutionException::class)
  override fun prepareTargetEnvironmentRequest(request: TargetEnvironmentRequest, targetProgressIndicator: TargetProgressIndicator) {
    detectServerHttpPort()

    val serverPort = serverConfiguration?.serverPort
    // Local requests get no binding because the port is reached directly; for other targets the
    // binding names only the target port and leaves the local port null.
    if (serverPort != null && request !is LocalTargetEnvironmentRequest) {
      request.targetPortBindings.add(TargetEnvironment.TargetPortBinding(null, serverPort))
    }
  }

  override fun handleCreatedTargetEnvironment(environment: TargetEnvironment, targetProgressIndicator: TargetProgressIndicator): String? {
    resolvedEnvironment = environment
    // Only remembers the environment for processExecutionResult; it reports nothing back.
    return null
  }

  override fun processExecutionResult(handler: ProcessHandler, console: ExecutionConsole) {
    val serverConfiguration = this.serverConfiguration
    if (serverConfiguration != null) {
      val serverPort = serverConfiguration.serverPort
      // Example: the server listens on 8080 inside the target and is bound to local port 32768, so
      // the resolved configuration uses 32768; with no binding or no environment it stays 8080.
      val binding = resolvedEnvironment?.let { it.findTargetPortBinding(serverPort) }
      val localPortForServer = binding?.localPort ?: serverPort
      val resolvedConfiguration = MnServerConfiguration(localPortForServer, serverConfiguration.sslEnabled)

      // MnRunDashboardCustomizer reads this key to show the port link for the running process.
      handler.putUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY, resolvedConfiguration)

      console.let {
        // The panel is added only when the port was remapped, and only for ConsoleViewImpl, which
        // provides addNotificationComponent.
        if (localPortForServer != serverPort && it is ConsoleViewImpl) {
          addPortBindingPanel(it, handler, resolvedConfiguration.applicationUrl, serverPort, localPortForServer)
        }
      }

      // Refreshes the dashboard so its customizer picks up the user data just stored on the
      // handler.
      RunDashboardManager.getInstance(configuration.project).updateDashboard(false)
    }
  }

  private fun addPortBindingPanel(
    console: ConsoleViewImpl,
    processHandler: ProcessHandler,
    applicationUrl: String,
    applicationPort: Int,
    resolvedPort: Int,
  ) {
    // Builds the panel later on the UI thread; the trailing condition drops the task if the
    // console was already disposed.
    ApplicationManager.getApplication().invokeLater({
      val request = NavigatorHttpRequest(applicationUrl, "GET", emptyList(), emptyList())
      val project = configuration.project

      PortBindingNotificationPanel(project, request, configuration.name, applicationPort, resolvedPort)
        .apply { registerProcessListener(processHandler, console) }
        .let { ServiceViewUIUtils.getServicesAlignedPanelWrapper(it) }
        .apply {
          // A delegated run gets a wider border, 12 instead of 8.
          if (delegate) border = IdeBorderFactory.createBorder(12)
          else border = IdeBorderFactory.createBorder(8)
        }
        .let { console.addNotificationComponent(it) }

    }) { Disposer.isDisposed(console) }
  }

  // Protected against concurrent calls of prepareAfterTarget() and prepareTargetEnvironmentRequest()
  @RequiresBackgroundThread
  private fun detectServerHttpPort() {
    // Only the first caller flips the flag and performs detection; every later call returns at
    // once.
    if (!serverConfigurationPrepared.compareAndSet(false, true)) return
    val hasMicronautHttpServer = ReadAction.compute<Boolean, RuntimeException> {
      MicronautUtils.hasMicronautHttpServerJar(configuration.configurationModule.module)
    }
    if (!hasMicronautHttpServer) return // don't spend time to try find the port in this case
    val javaParams = javaParameters.get()
    // The newer flag wins. Example: micronaut.server.ssl.enabled=true selects
    // micronaut.server.ssl.port with default 8443; only micronaut.ssl.enabled=true selects
    // micronaut.ssl.port with default 8443; neither selects micronaut.server.port with default
    // 8080.
    val sslEnabled = findPropertyValue(javaParams, "micronaut.server.ssl.enabled")?.toBoolean() ?: false
    val deprecatedSslEnabled = findPropertyValue(javaParams, "micronaut.ssl.enabled")?.toBoolean() ?: false
    val (portProperty, defaultPort) = when {
      sslEnabled -> "micronaut.server.ssl.port" to 8443
      deprecatedSslEnabled -> "micronaut.ssl.port" to 8443
      else -> "micronaut.server.port" to 8080
    }
    // A non-numeric value such as "abc" falls back to the default port instead of failing the run.
    val serverPort = try {
      findPropertyValue(javaParams, portProperty)?.toInt() ?: defaultPort
    }
    catch (e: NumberFormatException) {
      defaultPort
    }
    // SSL counts as enabled if either the current or the older flag is true.
    serverConfiguration = MnServerConfiguration(serverPort, sslEnabled || deprecatedSslEnabled)
  }

  private fun findPropertyValue(javaParams: JavaParameters, propertyKey: String): String? {
    // first try to find the property in java parameters
    val fromVmOptions = javaParams.vmParametersList.getPropertyValue(propertyKey)
    // A blank VM option counts as absent, so the config files are searched next.
    if (!fromVmOptions.isNullOrBlank()) return fromVmOptions

    // try to find the property in a config file
    val project = configuration.project
    // While indexes are being built, the search is tried with alternative resolve; if it still
    // needs the index, null is returned and the caller uses its default.
    return if (DumbService.isDumb(project)) {
      try {
        DumbService.getInstance(project).computeWithAlternativeResolveEnabled<String?, RuntimeException?> {
          findPropertyValueInConfigUnderWithReadAction(javaParams, propertyKey)
        }
      }
      catch (e: IndexNotReadyException) {
        null
      }
    } else {
      findPropertyValueInConfigUnderWithReadAction(javaParams, propertyKey)
    }
  }

  /**
   * The caller must hold the read lock; it returns null when the module is missing or the found
   * value is blank.
   */
  @RequiresReadLock
  private fun findPropertyValueInConfigs(javaParams: JavaParameters, propertyKey: String): String? {
    val environments = getActiveEnvironments(javaParams)
    val module = configuration.configurationModule.module ?: return null
    val searcher = MnConfigValueSearcher(module, false, propertyKey, true, environments)
    val value = searcher.findValueText()
    return if (value.isNullOrBlank()) null
    else value
  }

  private fun getActiveEnvironments(javaParams: JavaParameters): Set<String> {
    // Example: -Dmicronaut.environments=dev,test gives {"dev", "test"}; parts are not trimmed, so
    // "dev, test" yields " test"; no property gives an empty set.
    val environments = javaParams.vmParametersList.getPropertyValue("micronaut.environments")?.split(',')?.toSet()
    return environments ?: emptySet()
  }

  /**
   * Wraps the config search in a read action so it can be called from the background thread.
   */
  private fun findPropertyValueInConfigUnderWithReadAction(javaParams: JavaParameters, propertyKey: String): String? =
    ReadAction.compute<String?, RuntimeException> {
      findPropertyValueInConfigs(javaParams, propertyKey)
    }
}
