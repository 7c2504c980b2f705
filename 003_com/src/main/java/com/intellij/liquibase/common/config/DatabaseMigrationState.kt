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
  var secondaryChangeLogName: String = "changelog-\${inc}"
  var maxIdentifierLength: Int? = null
  var isCreateIndexForFk: Boolean = false
  var pkConstraintName: PkConstraintName? = null
  var lastSelectedDirectory: String? = null

  @XCollection(propertyElementName = "database-infos")
  var databaseInfos: MutableList<DatabaseInfo> = mutableListOf()
}
