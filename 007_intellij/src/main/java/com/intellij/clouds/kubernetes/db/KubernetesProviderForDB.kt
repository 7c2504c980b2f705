/*
 * Starts or reuses Kubernetes port forwarding for database data sources, and stops it when a data
 * source's JDBC connection terminates. At construction the service subscribes to the JDBC driver
 * manager topic through a message bus connection tied to its coroutine scope. On termination it
 * loads that data source's forwarding config and stops the matching process in a coroutine under a
 * read action. Starting and stopping both resolve the API model from the config, and both throw if
 * the context or model cannot be found.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.database.console.JdbcDriverManager
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.run.ConsoleRunConfiguration
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class KubernetesProviderForDB(private val project: Project, private val coroutineScope: CoroutineScope) {

  init {
    // Connecting with the service's scope ends the subscription when that scope is cancelled, so
    // no separate disposal step is needed.
    val mbConnection = project.getMessageBus().connect(coroutineScope)
    mbConnection.subscribe<JdbcDriverManager.Listener>(JdbcDriverManager.TOPIC, object : JdbcDriverManager.Listener {
      override fun onTerminated(dataSource: LocalDataSource, configuration: ConsoleRunConfiguration?) {
        // The data source connection is gone, so its port forwarding is no longer needed
        val config = KubernetesPortForwardingDataSourceOptionProvider.loadConfig(dataSource)
        // Stopping runs later in a coroutine, not inside the listener callback, and the lookup
        // happens under a read lock.
        coroutineScope.launch {
          readAction { stopProcess(config) }
        }
      }
    })
  }

  companion object {
    fun getInstance(project: Project): KubernetesProviderForDB = project.service()
  }

  @RequiresWriteLock
  fun startPortForwardingOrGetExistingProcess(config: KubernetesDBPortForwardingConfig): PortForwardingProcess {
    val apiModel = getKubernetesApiModel(config)
    return KubernetesPortForwardingService.getInstance()
      .getOrCreatePortForwarding(apiModel, config.asPortForwarding(), true)
  }

  private fun stopProcess(config: KubernetesDBPortForwardingConfig) {
    val portForwardingProcess = KubernetesPortForwardingService.getInstance()
      .getPortForwardingProcess(getKubernetesApiModel(config), config.asPortForwarding())
    // If no process matches the model and forwarding, nothing is stopped.
    portForwardingProcess?.stop()
  }

  private fun getKubernetesApiModel(config: KubernetesDBPortForwardingConfig): KubernetesApiModel {
    // The context is resolved with the config as receiver; a null context or model becomes an
    // IllegalStateException that names the config's context.
    val context = with(config) { KubernetesApiProvider.getInstance(project).context } ?: error("Can't find context: ${config.contextName}")
    return KubernetesApiProvider.getInstance(project).findModel(context) ?: error("Can't find apiModel: ${config.contextName}")
  }
}
