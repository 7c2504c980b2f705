/*
 * Detects Quarkus data sources in YAML config by giving the inherited YAML detector a Quarkus file
 * processor, applicability checks and the files to scan. Applicability is checked at two levels:
 * the project must have the Quarkus library, and a module must pass hasQuarkus.
 */
package com.intellij.quarkus.config.yaml.datasource.detector

import com.intellij.javaee.persistence.database.config.yaml.YamlConfigDataSourceDetector
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.hasQuarkus
import com.intellij.quarkus.config.datasource.detector.findQsConfigs
import com.intellij.quarkus.config.yaml.datasource.QsYamlFileProcessor
import org.jetbrains.yaml.psi.impl.YAMLFileImpl

internal class QsYamlConfigDataSourceDetector :
  YamlConfigDataSourceDetector<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val fileProcessor: YamlConfigFileProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    QsYamlFileProcessor()

  override fun isApplicable(project: Project): Boolean {
    return QuarkusUtils.hasQuarkusLibrary(project)
  }

  override fun isApplicable(module: Module): Boolean {
    return hasQuarkus(module)
  }

  /**
   * Only YAMLFileImpl results of findQsConfigs are kept, so config files in other formats are
   * dropped here.
   */
  override fun configFiles(module: Module): List<YAMLFileImpl> =
    findQsConfigs(module).filterIsInstance<YAMLFileImpl>()
}
