package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.util.xmlb.annotations.XCollection

/** The project's shared changelog settings: templates, file type, identifier rules and per-DBMS type mappings. */
class DatabaseMigrationState : PgKeepClassMembers {
  var liquibaseVersion: String? = null
  var liquibaseFileType: LiquibaseFileType = LiquibaseFileType.XML
  var isCreateRollback: Boolean = false
  var mainChangeLogDir: String = "db/changelog"
  var mainChangeLogName: String = "db.changelog-master"
  var secondaryChangeLogDir: String = "db/changelog/changes"
  var secondaryChangeLogName: String = "changelog-#increment(1, 1, \"000\")"
  /**
   * Null when no length is set.
   */
  var maxIdentifierLength: Int? = null
  var isCreateIndexForFk: Boolean = false
  var pkConstraintName: PkConstraintName? = null
  var changesetTemplateConfig: ChangesetTemplateConfig = ChangesetTemplateConfig()
  var lastSelectedDirectory: String? = null

  /**
   * These two may be saved as null or empty. Read them through the NN getters below, which fall
   * back to "V" and "__".
   */
  var flywayMigrationPrefix: String? = "V"
  var flywayMigrationSeparator: String? = "__"
  var flywayMigrationDescription: String? = null
  var flywayVersionPattern: String? = null
  var useFlywayForce: Boolean = false

  /** The Flyway migration prefix, Flyway's "V" when none is set. */
  val flywayMigrationPrefixNN: String
    get() = flywayMigrationPrefix.takeUnless { it.isNullOrEmpty() } ?: "V"

  /** The Flyway version separator, Flyway's "__" when none is set. */
  val flywayMigrationSeparatorNN: String
    get() = flywayMigrationSeparator.takeUnless { it.isNullOrEmpty() } ?: "__"

  /**
   * Saved under a database-infos element; renaming it drops saved per-DBMS settings on load.
   */
  @XCollection(propertyElementName = "database-infos")
  var databaseInfos: MutableList<DatabaseInfo> = mutableListOf()
}
