// Stand-in for the database plug-in's PropertiesConfigDataSourceDetector: the data sources that the properties config
// files of a module declare.
package com.intellij.persistence.database.config.properties

import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.openapi.module.Module
import com.intellij.persistence.database.ConfigDataSourceDetector
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor

abstract class PropertiesConfigDataSourceDetector<T, I> : ConfigDataSourceDetector() {
  abstract val fileProcessor: PropertiesConfigFileProcessor<T, I>

  abstract fun configFiles(module: Module): List<PropertiesFileImpl>

  override fun detect(module: Module): List<RecognizedDatabaseConfig> =
    configFiles(module).flatMap { file ->
      val fileInfo = ConfigurationFileInfo(file, module)
      fileProcessor.process(module, file).flatMap { fileProcessor.dataSourceProvider.getConfigs(fileInfo, it) }
    }
}
