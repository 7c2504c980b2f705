/*
 * Redirects a database connection through a Kubernetes port forward before it opens.
 * interceptConnection returns false, leaving the URL alone, when the registry flag or the data
 * source's forwarding option is off. Otherwise it validates the stored config, starts or reuses a
 * forwarding process inside a write action and waits on it. It then rewrites every host in the
 * JDBC URL to localhost with the configured host port. checkConfig throws instead of returning
 * false, so an incomplete config aborts the connection.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.database.dataSource.DatabaseConnectionInterceptor
import com.intellij.database.dataSource.DatabaseConnectionPoint
import com.intellij.database.dataSource.url.JdbcUrlParser
import com.intellij.database.dataSource.url.JdbcUrlParserUtil
import com.intellij.kubernetes.view.execution.wiseWaitForForwardingStart
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.registry.RegistryManager

internal class KubernetesConnectionInterceptor: DatabaseConnectionInterceptor, Disposable {
  override suspend fun interceptConnection(
    proto: DatabaseConnectionInterceptor.ProtoConnection,
    silent: Boolean
  ): Boolean {
    if (!RegistryManager.getInstance().get("kubernetes.db.integration.enabled").asBoolean()) return false

    val connectionPoint = proto.connectionPoint
    val config = KubernetesPortForwardingDataSourceOptionProvider.loadConfig(connectionPoint.dataSource)
    if (!config.isEnabled) return false
    // A blank field throws here, which is why hostPort can be read with !! below.
    checkConfig(connectionPoint, config)

    val process = writeAction {
      val provider = KubernetesProviderForDB.getInstance(proto.project)
      provider.startPortForwardingOrGetExistingProcess(config)
    }
    // Waits on the process before the URL is changed, so the connection is attempted only after
    // this step.
    process.wiseWaitForForwardingStart()
    val driver = connectionPoint.databaseDriver
    val parserRef = Ref.create<JdbcUrlParser>()
    // A null driver gives an empty parser list. If no parser matches, parserRef stays empty, the
    // URL is kept, and true is still returned.
    val hostsPorts = JdbcUrlParserUtil.extractHostsPorts(driver?.jdbcUrlParsers ?: emptyList(), proto.url, parserRef)
    val parser = parserRef.get()
    if (parser != null) {
      // Every host gets the same target. For example, db1:5432,db2:5433 with hostPort 15432
      // becomes localhost:15432 for both entries.
      for (i in hostsPorts.indices) {
        parser.setParameter("host", i, "localhost")
        parser.setParameter("port", i, config.hostPort!!)
      }
      proto.url = parser.urlText
    }
    return true
  }

  private fun checkConfig(connectionPoint: DatabaseConnectionPoint, config: KubernetesDBPortForwardingConfig) {
    // Only the first blank field in this order is reported. If context and namespace are both
    // blank, the message names "Context".
    val propertyName = when {
      config.contextName.isNullOrBlank() -> "Context"
      config.namespace.isNullOrBlank() -> "Namespace"
      config.resource.isNullOrBlank() -> "Resource"
      config.resourceType.isNullOrBlank() -> "Resource type"
      config.hostPort.isNullOrBlank() -> "Host port"
      config.containerPort.isNullOrBlank() -> "Container port"
      else -> return
    }

    error("$propertyName for kubernetes port forwarding is null or blank in ${connectionPoint.name}")
  }

  override fun dispose() {
  }
}
