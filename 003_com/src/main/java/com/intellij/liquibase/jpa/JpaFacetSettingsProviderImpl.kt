/*
 * Reads the naming strategy set on the project's first persistence facet, for the first
 * persistence package any extension provider reports. It then maps the strategy class name to a
 * PhysicalNamingStrategyEnum constant. Any missing step yields null.
 */
package com.intellij.liquibase.jpa

import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.jpa.jpb.model.liquibase.ns.JpaFacetSettingsProvider
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.persistence.extensions.PersistencePackagesProvider
import com.intellij.persistence.facet.PersistenceFacet
import com.intellij.persistence.util.PersistenceCommonUtil

class JpaFacetSettingsProviderImpl(private val project: Project) : JpaFacetSettingsProvider {
  override fun getPhysicalNamingStrategy(): CustomStrategyState.PhysicalNamingStrategyEnum? {
    try {
      // Facet lookup runs in a read action because it reads the project model.
      val facet = ReadAction.compute<PersistenceFacet?, RuntimeException> {
        PersistenceCommonUtil.getAllPersistenceFacets(project).firstOrNull()
      } ?: return null

      // Packages from every provider are gathered, but only the first one is used as the key.
      val keys = PersistencePackagesProvider.EP_NAME.extensionList.flatMap { it.getPersistencePackages(facet) }
      val key = keys.firstOrNull() ?: return null
      val strategyClassName = facet.getNamingStrategy(key) ?: return null

      for (value in CustomStrategyState.PhysicalNamingStrategyEnum.values()) {
        // Matching is by simple-name suffix. For example, "a.b.Foo" matches a constant named Foo,
        // and the first matching constant in declaration order wins.
        if (strategyClassName.endsWith(".${value.name}")) return value
      }
    }
    catch (e: Exception) {
      // Control-flow exceptions such as cancellation are rethrown so they keep propagating. Other
      // failures are logged and the method returns null.
      if (e is ControlFlowException) throw e
      Logger.getInstance(JpaFacetSettingsProviderImpl::class.java).error(e)
    }
    return null
  }
}
