/*
 * Connects the shared YAML datasource gutter-marker logic to Micronaut by supplying the file
 * processor that finds data sources, the Micronaut logo as the marker icon, and a module check.
 */
package com.intellij.micronaut.config.yaml.datasource

import com.intellij.javaee.persistence.database.config.yaml.YamlConfigDatasourceLineMarkerProvider
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.datasource.MnDataSourceConfigType
import com.intellij.openapi.module.Module
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import javax.swing.Icon

internal class MnYamlConfigDatasourceLineMarkerProvider
  : YamlConfigDatasourceLineMarkerProvider<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  // Data source candidates for the markers come from MnYamlFileProcessor.
  override val yamlFileProcessor: YamlConfigFileProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    MnYamlFileProcessor()

  override fun getIcon(): Icon = MicronautIcons.MicronautLogo

  // Markers appear only in modules that have the Micronaut library.
  override fun isSupported(module: Module): Boolean = MicronautUtils.hasMicronautLibrary(module)
}
