// Stand-in for the database plug-in's config data source detector: the data sources that the config files of a
// module declare.
package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

abstract class ConfigDataSourceDetector {
  abstract fun isApplicable(project: Project): Boolean

  abstract fun isApplicable(module: Module): Boolean

  /** The connection settings of the data sources declared in the module's config files. */
  abstract fun detect(module: Module): List<RecognizedDatabaseConfig>
}
