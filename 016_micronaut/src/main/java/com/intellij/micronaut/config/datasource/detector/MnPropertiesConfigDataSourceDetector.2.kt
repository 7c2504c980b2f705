package com.intellij.micronaut.config.datasource.detector

import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.datasource.MnDataSourceConfigType
import com.intellij.micronaut.config.datasource.MnPropertiesConfigFileProcessor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.PropertiesConfigDataSourceDetector
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor

/**
 * Detects data sources declared in Micronaut properties config files; both isApplicable overloads
 * require the Micronaut library in the project or module.
 */
internal class MnPropertiesConfigDataSourceDetector : PropertiesConfigDataSourceDetector<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val fileProcessor: PropertiesConfigFileProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> = MnPropertiesConfigFileProcessor()

  override fun isApplicable(project: Project): Boolean = MicronautUtils.hasMicronautLibrary(project)

  override fun isApplicable(module: Module): Boolean = MicronautUtils.hasMicronautLibrary(module)

  /**
   * Only properties-backed files are kept here, so other config formats found by findMnConfigs are
   * skipped.
   */
  override fun configFiles(module: Module): List<PropertiesFileImpl> = findMnConfigs(module).filterIsInstance<PropertiesFileImpl>()
}
