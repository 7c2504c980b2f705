/*
 * Adds Kubernetes port forwarding to the database data-source settings as a separate tab. load and
 * store map a KubernetesDBPortForwardingConfig to and from string additional properties of the
 * LocalDataSource, with every key built from one shared prefix. getEditor wraps a
 * KubernetesPortForwardingPanel, whose updateSettings and settings serve as the editor's reset and
 * apply callbacks. The option is offered only when a registry flag is on and the driver has a JDBC
 * URL parser that knows both host and port. A project-level service supplies the coroutine scope
 * that the panel's loading runs under.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.database.dataSource.AbstractDatabaseConfigurable
import com.intellij.database.dataSource.DataSourceConfigurable
import com.intellij.database.dataSource.DbOptionProvider
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.dataSource.ui.DbOptionsEditor
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.ui.ClientProperty
import kotlinx.coroutines.CoroutineScope

class KubernetesPortForwardingDataSourceOptionProvider : DbOptionProvider.LocalDataSourceOptionProvider<KubernetesDBPortForwardingConfig>() {
  companion object {
    /**
     * A null data source yields the all-default, disabled config, so callers need no null check of
     * their own.
     */
    fun loadConfig(dataSource: LocalDataSource?): KubernetesDBPortForwardingConfig {
      if (dataSource == null) return KubernetesDBPortForwardingConfig()
      // toBoolean on a missing property gives false, so a data source that never stored these keys
      // reads as disabled, with the other fields null.
      val isEnabled = dataSource.getAdditionalProperty(K8_DB_ENABLED).toBoolean()
      return KubernetesDBPortForwardingConfig(isEnabled,
                                              dataSource.getAdditionalProperty(K8_DB_CONTEXT),
                                              dataSource.getAdditionalProperty(K8_DB_NAMESPACE),
                                              dataSource.getAdditionalProperty(K8_DB_RESOURCE_TYPE),
                                              dataSource.getAdditionalProperty(K8_DB_RESOURCE),
                                              dataSource.getAdditionalProperty(K8_DB_HOST_PORT),
                                              dataSource.getAdditionalProperty(K8_DB_CONTAINER_PORT))
    }
  }

  override fun isApplicable(target: LocalDataSource): Boolean {
    val registryValue = RegistryManager.getInstance()["kubernetes.db.integration.enabled"]
    if (!registryValue.asBoolean()) {
      return false
    }
    val databaseDriver = target.databaseDriver ?: return false
    // A null parser list makes the comparison with true fail, so the data source counts as not
    // applicable.
    return databaseDriver.jdbcUrlParsers?.any { it.parameterNames.contains("port") && it.parameterNames.contains("host") } == true
  }

  override fun getDisplayName(): String = KubernetesBundle.message("Kubernetes.db.panel.name")
  override fun getDescription(): String = KubernetesBundle.message("Kubernetes.db.panel.name")
  override fun load(target: LocalDataSource?): KubernetesDBPortForwardingConfig {
    return loadConfig(target)
  }

  override fun store(target: LocalDataSource, value: KubernetesDBPortForwardingConfig?) {
    // A null value leaves all stored properties as they were rather than clearing them.
    if (value == null) return
    target.setAdditionalProperty(K8_DB_ENABLED, value.isEnabled.toString())
    target.setAdditionalProperty(K8_DB_CONTEXT, value.contextName)
    target.setAdditionalProperty(K8_DB_NAMESPACE, value.namespace)
    target.setAdditionalProperty(K8_DB_RESOURCE_TYPE, value.resourceType)
    target.setAdditionalProperty(K8_DB_RESOURCE, value.resource)
    target.setAdditionalProperty(K8_DB_HOST_PORT, value.hostPort)
    target.setAdditionalProperty(K8_DB_CONTAINER_PORT, value.containerPort)
  }

  override fun getEditor(target: LocalDataSource,
                         dataContext: DataContext): DbOptionProvider.EditorDesc<KubernetesDBPortForwardingConfig> {
    // Expects the data context to carry both a project and a DataSourceConfigurable; otherwise the
    // !! or the cast throws.
    val project = dataContext.getData(CommonDataKeys.PROJECT)!!
    val configurable = dataContext.getData(AbstractDatabaseConfigurable.CONFIGURABLE) as DataSourceConfigurable
    val coroutineScope = project.service<MyService>().coroutineScope
    // The port read from the data source URL, if any, becomes the default the panel offers for the
    // host port.
    val panel = KubernetesPortForwardingPanel(project, coroutineScope, target.url?.let { it.getPortFromUrl() }, configurable)
    // The panel becomes a disposable child of the configurable, so disposing the configurable disposes
    // it too.
    Disposer.register(configurable, panel)
    val component = panel.component
    ClientProperty.put(component, DbOptionsEditor.CUSTOM_LAYOUT, true)
    // The editor writes values into the controls through updateSettings and reads them back
    // through settings.
    return DbOptionProvider.EditorDesc(component, { panel.updateSettings(it) }, { panel.settings })
  }

  /**
   * Project-level service whose injected coroutine scope is the parent of every panel's child
   * scope.
   */
  @Service(Service.Level.PROJECT)
  private class MyService(val coroutineScope: CoroutineScope)

  override fun getLocation(): DbOptionProvider.UiLocation = DbOptionProvider.UiLocation.NEW_TAB
}

/**
 * All keys share this prefix, which keeps them apart from other additional properties of the data
 * source.
 */
private const val K8_DB_PREFIX = "com.intellij.clouds.kubernetes.db."
private const val K8_DB_ENABLED = K8_DB_PREFIX + "enabled"
private const val K8_DB_CONTEXT = K8_DB_PREFIX + "context"
private const val K8_DB_NAMESPACE = K8_DB_PREFIX + "namespace"
private const val K8_DB_RESOURCE_TYPE = K8_DB_PREFIX + "resource.type"
private const val K8_DB_RESOURCE = K8_DB_PREFIX + "resource"
private const val K8_DB_HOST_PORT = K8_DB_PREFIX + "host.port"
private const val K8_DB_CONTAINER_PORT = K8_DB_PREFIX + "container.port"
