// Stand-in for the database plug-in's YamlConfigDataSourceDetector: the data sources that the YAML config files of a
// module declare.
package com.intellij.javaee.persistence.database.config.yaml

import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.openapi.module.Module
import com.intellij.persistence.database.ConfigDataSourceDetector
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig
import org.jetbrains.yaml.psi.impl.YAMLFileImpl

abstract class YamlConfigDataSourceDetector<T, I> : ConfigDataSourceDetector() {
  abstract val fileProcessor: YamlConfigFileProcessor<T, I>

  abstract fun configFiles(module: Module): List<YAMLFileImpl>

  override fun detect(module: Module): List<RecognizedDatabaseConfig> =
    configFiles(module).flatMap { file ->
      val fileInfo = ConfigurationFileInfo(file, module)
      fileProcessor.process(module, file).flatMap { fileProcessor.dataSourceProvider.getConfigs(fileInfo, it) }
    }
}
