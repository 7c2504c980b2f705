package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.Tag

/** Identifies one change by its tag name and its key, such as addColumn with users#email; equal ones are the same change. */
@Tag(LiquibaseChangesConfig.EXCLUDE_CHANGE_TAG_NAME)
data class LiquibaseChangeIdentifier(
  @get:Attribute("changeName") var changeName: String = "",
  @get:Attribute("idName") var idName: String = "",
) : PgKeepClassMembers
