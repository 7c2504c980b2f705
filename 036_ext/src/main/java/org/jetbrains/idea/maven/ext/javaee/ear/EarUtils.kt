package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager
import com.intellij.javaee.application.facet.JavaeeApplicationFacetType
import com.intellij.javaee.facet.DescriptorMetaDataRegistry
import com.intellij.util.descriptors.ConfigFileMetaData

internal object EarUtils {
  /** The jboss-app.xml descriptor that an installed server integration offers for enterprise applications, or null. */
  fun findJBossAppDescriptorMetaData(): ConfigFileMetaData? {
    val provider = DescriptorMetaDataRegistry.getInstance().getProvider(JavaeeApplicationFacetType.getInstance().id)
    // Without an integrations manager the list is empty and the result is null.
    val integrations = AppServerIntegrationsManager.getInstance()?.allIntegrations.orEmpty()
    // The first match in integration order wins.
    return integrations.flatMap { provider.getMetaData(it) }
      .firstOrNull { it.fileName == "jboss-app.xml" }
  }
}
