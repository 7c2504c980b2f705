package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.config.LiquibaseChangeIdentifier
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import java.io.File
import java.nio.file.Files
import liquibase.change.Change
import liquibase.changelog.ChangeLogParameters
import liquibase.database.Database
import liquibase.parser.ChangeLogParserFactory
import liquibase.resource.DirectoryResourceAccessor
import liquibase.sqlgenerator.SqlGeneratorFactory

/** Turns the changes of a generated changelog into the SQL that Liquibase would run for a DBMS. */
@Service(Service.Level.PROJECT)
class LiquibaseSqlGenerator(val project: Project) {

  /** The SQL of each change of the changelog, for the connection's DBMS, by the change's identifier. */
  fun run(changeLogTag: XmlTag, dbProperties: DbProperties): Map<LiquibaseChangeIdentifier, String> {
    val identifierManager = LiquibaseChangeIdentifierManager.getInstance(project)
    return runWithPluginClassLoader {
      // An offline database of the DBMS is used, so the SQL is rendered without connecting.
      val database = dbProperties.type.toDatabase()
      parseChanges(changeLogTag.text).mapNotNull { change ->
        val identifier = identifierManager.createIdentifier(change) ?: return@mapNotNull null
        identifier to toSql(change, database)
      }.toMap()
    }
  }

  /** The DDL that creates the tables in the DBMS; "" when there is nothing to create. */
  fun generateTableSql(dbType: DbType, vararg tableNames: String): String {
    // Returns "" when no changelog is generated for the tables.
    val changeLogTag = LiquibaseHelper.getInstance(project).generateTableChangeLog(dbType, *tableNames) ?: return ""
    return runWithPluginClassLoader {
      val database = dbType.toDatabase()
      parseChanges(changeLogTag.text).joinToString("\n") { toSql(it, database) }.trim()
    }
  }

  /**
   * Each statement ends with its own end delimiter, one statement per line.
   */
  private fun toSql(change: Change, database: Database): String =
    SqlGeneratorFactory.getInstance().generateSql(change, database).joinToString("\n") { it.toSql() + it.endDelimiter }

  private fun parseChanges(changeLogText: String): List<Change> {
    // The parser reads only through a resource accessor, so the text goes to a fresh temp
    // directory, which is deleted even when parsing throws.
    val directory = Files.createTempDirectory("liquibase-sql").toFile()
    try {
      val file = File(directory, "changelog.xml")
      file.writeText(changeLogText)
      val accessor = DirectoryResourceAccessor(directory)
      val changeLog = ChangeLogParserFactory.getInstance().getParser(file.name, accessor).parse(file.name, ChangeLogParameters(), accessor)
      // The changes of all change sets, in file order.
      return changeLog.changeSets.flatMap { it.changes }
    }
    finally {
      directory.deleteRecursively()
    }
  }

  companion object {
    fun getInstance(project: Project): LiquibaseSqlGenerator = project.getService(LiquibaseSqlGenerator::class.java)
  }
}
