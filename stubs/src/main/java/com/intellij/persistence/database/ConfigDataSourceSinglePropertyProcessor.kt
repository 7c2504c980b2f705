// Stand-in for the database plug-in's ConfigDataSourceSinglePropertyProcessor: finds the data source that one config
// property declares, for the add-or-open data source action.
package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

abstract class ConfigDataSourceSinglePropertyProcessor<T : ConfigDataSourceType, I> {
  abstract val dataSourceProvider: ConfigDataSourceProvider<T, I>

  abstract val supportedDataSourceTypes: List<T>

  abstract fun isApplicable(module: Module?, project: Project?): Boolean

  /** The first supported type that the key configures. */
  open fun findFirstApplicableConfigType(key: String): T? = supportedDataSourceTypes.firstOrNull { it.isApplicableKey(key) }
}
