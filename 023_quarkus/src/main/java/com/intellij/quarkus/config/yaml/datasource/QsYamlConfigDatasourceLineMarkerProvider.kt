/*
 * Adds data source gutter markers to YAML config files, shown with the Quarkus icon and only in
 * modules where hasQuarkus holds. Finding the data source entries is left to QsYamlFileProcessor,
 * and the base provider places the markers.
 */
package com.intellij.quarkus.config.yaml.datasource

import com.intellij.javaee.persistence.database.config.yaml.YamlConfigDatasourceLineMarkerProvider
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.quarkus.QuarkusIcons
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.hasQuarkus
import com.intellij.openapi.module.Module
import javax.swing.Icon

class QsYamlConfigDatasourceLineMarkerProvider : YamlConfigDatasourceLineMarkerProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  /**
   * Each provider instance creates and keeps its own processor.
   */
  override val yamlFileProcessor: YamlConfigFileProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> = QsYamlFileProcessor()

  override fun getIcon(): Icon = QuarkusIcons.Quarkus

  override fun isSupported(module: Module): Boolean = hasQuarkus(module)
}
