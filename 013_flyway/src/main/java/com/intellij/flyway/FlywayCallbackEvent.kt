/*
 * Enumerates the Flyway callback events, each pairing its callback name with a localized
 * description and an isFlywayTeams flag. findById maps a name back to its entry, and javaValues
 * returns every entry except CREATE_SCHEMA.
 */
package com.intellij.flyway

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.Nls

/**
 * description is resolved through FlywayResourceBundle while the enum class initializes, so every
 * entry's message is loaded on first access to any entry. isFlywayTeams defaults to false and is
 * true only for the three per-statement migrate events and for every undo event.
 */
enum class FlywayCallbackEvent(@NlsSafe val id: String, @Nls val description: String, val isFlywayTeams: Boolean = false) {
  /**
   * Declaration order is the order of entries, so moving an entry changes the order of the lists
   * that javaValues returns and the search order of findById.
   */
  BEFORE_MIGRATE("beforeMigrate", FlywayResourceBundle.message("FlywayCallbackEvent.beforeMigrate")),
  BEFORE_REPEATABLES("beforeRepeatables", FlywayResourceBundle.message("FlywayCallbackEvent.beforeRepeatables")),
  BEFORE_EACH_MIGRATE("beforeEachMigrate", FlywayResourceBundle.message("FlywayCallbackEvent.beforeEachMigrate")),
  BEFORE_EACH_MIGRATE_STATEMENT("beforeEachMigrateStatement", FlywayResourceBundle.message("FlywayCallbackEvent.beforeEachMigrateStatement"),
                                true),
  AFTER_EACH_MIGRATE_STATEMENT("afterEachMigrateStatement", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachMigrateStatement"), true),
  AFTER_EACH_MIGRATE_STATEMENT_ERROR("afterEachMigrateStatementError",
                                     FlywayResourceBundle.message("FlywayCallbackEvent.afterEachMigrateStatementError"), true),
  AFTER_EACH_MIGRATE("afterEachMigrate", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachMigrate")),
  AFTER_EACH_MIGRATE_ERROR("afterEachMigrateError", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachMigrateError")),
  AFTER_MIGRATE("afterMigrate", FlywayResourceBundle.message("FlywayCallbackEvent.afterMigrate")),
  AFTER_VERSIONED("afterVersioned", FlywayResourceBundle.message("FlywayCallbackEvent.afterVersioned")),
  AFTER_MIGRATE_ERROR("afterMigrateError", FlywayResourceBundle.message("FlywayCallbackEvent.afterMigrateError")),
  BEFORE_UNDO("beforeUndo", FlywayResourceBundle.message("FlywayCallbackEvent.beforeUndo"), true),
  BEFORE_EACH_UNDO("beforeEachUndo", FlywayResourceBundle.message("FlywayCallbackEvent.beforeEachUndo"), true),
  BEFORE_EACH_UNDO_STATEMENT("beforeEachUndoStatement", FlywayResourceBundle.message("FlywayCallbackEvent.beforeEachUndoStatement"), true),
  AFTER_EACH_UNDO_STATEMENT("afterEachUndoStatement", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachUndoStatement"), true),
  AFTER_EACH_UNDO_STATEMENT_ERROR("afterEachUndoStatementError",
                                  FlywayResourceBundle.message("FlywayCallbackEvent.afterEachUndoStatementError"), true),
  AFTER_EACH_UNDO("afterEachUndo", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachUndo"), true),
  AFTER_EACH_UNDO_ERROR("afterEachUndoError", FlywayResourceBundle.message("FlywayCallbackEvent.afterEachUndoError"), true),
  AFTER_UNDO("afterUndo", FlywayResourceBundle.message("FlywayCallbackEvent.afterUndo"), true),
  AFTER_UNDO_ERROR("afterUndoError", FlywayResourceBundle.message("FlywayCallbackEvent.afterUndoError"), true),
  BEFORE_CLEAN("beforeClean", FlywayResourceBundle.message("FlywayCallbackEvent.beforeClean")),
  AFTER_CLEAN("afterClean", FlywayResourceBundle.message("FlywayCallbackEvent.afterClean")),
  AFTER_CLEAN_ERROR("afterCleanError", FlywayResourceBundle.message("FlywayCallbackEvent.afterCleanError")),
  BEFORE_INFO("beforeInfo", FlywayResourceBundle.message("FlywayCallbackEvent.beforeInfo")),
  AFTER_INFO("afterInfo", FlywayResourceBundle.message("FlywayCallbackEvent.afterInfo")),
  AFTER_INFO_ERROR("afterInfoError", FlywayResourceBundle.message("FlywayCallbackEvent.afterInfoError")),
  BEFORE_VALIDATE("beforeValidate", FlywayResourceBundle.message("FlywayCallbackEvent.beforeValidate")),
  AFTER_VALIDATE("afterValidate", FlywayResourceBundle.message("FlywayCallbackEvent.afterValidate")),
  AFTER_VALIDATE_ERROR("afterValidateError", FlywayResourceBundle.message("FlywayCallbackEvent.afterValidateError")),
  BEFORE_BASELINE("beforeBaseline", FlywayResourceBundle.message("FlywayCallbackEvent.beforeBaseline")),
  AFTER_BASELINE("afterBaseline", FlywayResourceBundle.message("FlywayCallbackEvent.afterBaseline")),
  AFTER_BASELINE_ERROR("afterBaselineError", FlywayResourceBundle.message("FlywayCallbackEvent.afterBaselineError")),
  BEFORE_REPAIR("beforeRepair", FlywayResourceBundle.message("FlywayCallbackEvent.beforeRepair")),
  AFTER_REPAIR("afterRepair", FlywayResourceBundle.message("FlywayCallbackEvent.afterRepair")),
  AFTER_REPAIR_ERROR("afterRepairError", FlywayResourceBundle.message("FlywayCallbackEvent.afterRepairError")),
  CREATE_SCHEMA("createSchema", FlywayResourceBundle.message("FlywayCallbackEvent.createSchema"));

  companion object {
    /**
     * Scans entries linearly and compares with ==, which is case-sensitive for strings:
     * "afterMigrate" yields AFTER_MIGRATE, but "AfterMigrate" yields null. A null id never equals
     * a non-null id, so it also yields null.
     */
    fun findById(id: String?): FlywayCallbackEvent? = entries.find { it.id == id }

    /**
     * Builds a new list on each call. The list keeps declaration order and drops only
     * CREATE_SCHEMA, so it is one entry shorter than entries.
     */
    fun javaValues(): List<FlywayCallbackEvent> {
      return entries.filter { it != CREATE_SCHEMA }
    }
  }

}
