package com.intellij.liquibase.common

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.openapi.project.Project
import java.util.Properties

/**
 * The changelog file template of the name (fileTemplates/j2ee), and its properties: the Liquibase
 * major.minor version for the schema, the change source and the object quoting strategy.
 */
fun getJ2EETemplateWithProps(project: Project,
                             changeSource: String,
                             quotingStrategy: LiquibaseCreator.ObjectQuotingStrategy,
                             templateName: String): Pair<Properties, FileTemplate> {
  val templateManager = FileTemplateManager.getInstance(project)
  val props = templateManager.defaultProperties
  // The supported version is capped at the IDE's, so the template names a schema this IDE knows.
  val liquibaseVersion = LiquibaseCommandManager.getInstance(project).liquibaseSupportedVersion
  // Only major.minor is kept, e.g. "4.20" from 4.20.1.
  props.setProperty("LIQUIBASE_VERSION", "${liquibaseVersion.major}.${liquibaseVersion.minor}")
  props.setProperty("CHANGE_SOURCE", changeSource)
  props.setProperty("QUOTING_STRATEGY", quotingStrategy.name)
  return props to templateManager.getJ2eeTemplate(templateName)
}
