package com.intellij.flyway.action

import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.liquibase.common.gui.ChangeModel
import com.intellij.psi.xml.XmlTag

/** One change of a previewed migration, with the SQL generated for it. */
class FlywayChangeModel(xmlTag: XmlTag, dangerLevel: LiquibaseChange.DangerLevel, val sql: String) : ChangeModel(xmlTag, dangerLevel)
