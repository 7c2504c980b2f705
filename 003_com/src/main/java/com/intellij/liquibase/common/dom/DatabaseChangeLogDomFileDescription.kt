package com.intellij.liquibase.common.dom

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.psi.xml.XmlFile
import com.intellij.openapi.module.Module
import com.intellij.util.xml.DomFileDescription

/** Makes the XML changelogs (a databaseChangeLog root in the Liquibase namespace) a [DatabaseChangeLog] DOM. */
class DatabaseChangeLogDomFileDescription :
  DomFileDescription<DatabaseChangeLog>(DatabaseChangeLog::class.java, LiquibaseConstant.Tag.DATABASE_CHANGE_LOG) {

  /**
   * The module is not used: whether a file is a changelog depends only on the file itself.
   */
  override fun isMyFile(file: XmlFile, module: Module?): Boolean = LiquibaseConstant.isLiquibaseChangeLog(file)
}
