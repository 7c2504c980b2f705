/*
 * Runs a Liquibase diff for JPA models and post-processes the changelog tag it returns.
 * createContext takes from the migration config the DBMS types that get cross-database output,
 * then builds a JpaLiquibaseGenerationContext limited to the given table names. run delegates to
 * the base handler, then sets the quoting strategy attribute on the returned tag inside a write
 * command, and saves the document in test mode.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag

open class JpaLiquibaseIntellijDiffGenerationHandler(
    project: Project,
    dbProperties: DbProperties,
    val persistenceUnitName: String? = null,
    private val diffScope: DiffScope = DiffScope.AllPlaces,
    val tableName: Array<String>,
    changeLogFilePath: String? = null,
    val isCrossDbmsSupport: Boolean = true
) : LiquibaseIntellijDiffGenerationHandler(project, DbProperties.prepareDbProperties(project, dbProperties), changeLogFilePath) {


    override fun createContext(): LiquibaseGenerationContext {
        val state = DatabaseMigrationConfig.getInstance(project).state
        val dbTypes = if (isCrossDbmsSupport) {
            // Keeps main types enabled in the config, plus the connection's own main type, in
            // reversed order; with cross-DBMS support off the list is empty.
            DbType.uniqueMainTypes.filter { dbType ->
                state.databaseInfos.any { it.dbmsId == dbType.id && it.isEnabled }
                        || dbType == DbType.getMainType(dbProperties.type)
            }.reversed()
        } else emptyList()
        return JpaLiquibaseGenerationContext(project, dbProperties.type, dbTypes, persistenceUnitName,diffScope, *tableName)
    }

    override fun run(): XmlTag? {
        return super.run()?.also { xmlTag ->
            val xmlFile = xmlTag.containingFile?.virtualFile
            // The tag is changed only when its name is not blank and its file has a virtual file.
            xmlTag.name.takeIf { name -> !name.isNullOrBlank() && xmlFile != null }?.also {
                // PSI changes have to run inside a write command action.
                WriteCommandAction.writeCommandAction(project).run<RuntimeException> {
                    xmlTag.setAttribute("objectQuotingStrategy", "QUOTE_ONLY_RESERVED_WORDS")
                }
                // In test mode the document is saved so that the new attribute is written to the
                // file.
                if (testMode) {
                    FileDocumentManager.getInstance().apply {
                        this.getDocument(xmlFile!!)?.also {
                            this.saveDocument(it)
                        }

                    }
                }
            }
        }
    }
}
