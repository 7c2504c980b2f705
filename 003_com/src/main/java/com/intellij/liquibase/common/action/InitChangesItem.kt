package com.intellij.liquibase.common.action

import com.intellij.liquibase.common.msg.LiquibaseResourceBundle

/** The palette entry that starts the init changelog action: all objects of a source, not a diff. */
class InitChangesItem : DiffChangesItem() {
  override val caption: String
    get() = LiquibaseResourceBundle.message("liquibase.init.changelog")

  /**
   * The init action's id, so this entry starts the init changelog action rather than a diff
   * action.
   */
  override fun getDiffActionId(): String = CreateInitChangeLogAction.ID
}
