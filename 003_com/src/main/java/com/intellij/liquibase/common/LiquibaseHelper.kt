/*
 * Decides whether Liquibase applies to a project or module, works out where changelog directories
 * go, names changelogs from settings templates, and builds a changelog for chosen tables. A
 * directory path comes from the source root of the first changelog file found in the searched
 * scope. Failing that, it comes from the first resource root, or else the first source root,
 * joined with the settings directory template rendered through a FormatterTemplate. A table
 * changelog comes from a diff handler run, and is then pruned in a write command down to the
 * changes that touch the requested tables.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.es.BuildVersion
import com.intellij.jpa.jpb.model.core.es.ExternalSystemInfo
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType
import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.jpa.jpb.model.core.util.JpbVfsUtil
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.service.JpabReferenceManager
import com.intellij.jpa.jpb.model.util.DiffHelper
import com.intellij.jpa.jpb.model.util.getSourceRoot
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.psi.xml.XmlTag
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes
import org.jetbrains.jps.model.java.JavaResourceRootType

@Service(Service.Level.PROJECT)
class LiquibaseHelper(val project: Project) : PgKeepClassMembers {

    /**
     * Support holds when DiffHelper detects Liquibase or when the migration settings hold a
     * non-blank liquibaseVersion, which forces support even without detection; this uses the
     * parameter, not the service's own project.
     */
    fun isLiquibaseSupported(project: Project): Boolean {
        return DiffHelper.isLiquibaseSupported(project)
                || DatabaseMigrationConfig.getInstance(project).state.liquibaseVersion?.isNotBlank() == true
    }

    /**
     * A null module falls back to project-wide detection; a non-blank liquibaseVersion setting
     * forces true in both branches.
     */
    fun isLiquibaseSupported(project: Project, module: Module?): Boolean {
        val liquibaseVersion = DatabaseMigrationConfig.getInstance(project).state.liquibaseVersion
        val liquibaseIsForced = liquibaseVersion?.isNotBlank() == true
        if (module == null) {
            return DiffHelper.isLiquibaseSupported(project) || liquibaseIsForced
        } else {
            return DiffHelper.isLiquibaseSupported(module) || liquibaseIsForced
        }
    }

    /**
     * Creates a name for ChangeLog Dir according template is set for project.
     */
    fun generateChangeLogDir(isMainChangeLogTemplate: Boolean = true): String {
        // Only the project's production scope is searched for existing changelogs; if none of them
        // yields a source root, the first resource or source root of the project is used instead.
        val scope = GlobalSearchScopesCore.projectProductionScope(project)
        return generateChangeLogDirFromExistingRoot(scope, isMainChangeLogTemplate) ?: generateFirstChangeLogDirName(isMainChangeLogTemplate)
    }

    /**
     * Creates a name for ChangeLog Dir according template is set for project.
     */
    fun generateChangeLogDir(module: Module, isMainChangeLogTemplate: Boolean = true): String {
        // getModuleScope(false) leaves test sources out, so changelogs under test roots never
        // decide the directory.
        val moduleScope = module.getModuleScope(false)
        return generateChangeLogDirFromExistingRoot(moduleScope, isMainChangeLogTemplate) ?: generateFirstChangeLogDirName(module, isMainChangeLogTemplate)
    }

    private fun generateChangeLogDirFromExistingRoot(scope: GlobalSearchScope, isMainChangeLogTemplate: Boolean): String? {
        // Null here means no changelog file had a source root, which makes the callers fall back
        // to a first-root name.
        val sourceRoot = findExistingChangelogDir(project, scope) ?: return null
        return createChangelogDirPath(sourceRoot.virtualFile, isMainChangeLogTemplate)
    }

    private fun findExistingChangelogDir(project: Project, scope: GlobalSearchScope): PsiDirectory? {
        // Files from every LiquibaseSearcher implementation are flattened in order, so the first
        // file with a source root wins and later files are ignored.
        val changeLogFiles = LiquibaseSearcher.getAllImplementations(project)
            .flatMap { it.collectChangelogFiles(scope).asIterable() }

        for (file in changeLogFiles) {
            val sourceRoot = file.getSourceRoot()
            if (sourceRoot != null) {
                return sourceRoot
            }
        }
        return null
    }

    /**
     * Generates ChangeLog for tables [tableNames] using [LiquibaseIntellijDiffGenerationHandler]
     *
     * for variations of LiquiBase see [LiquibaseIntellijDiffGenerationHandlerFactory # createTableDiffHandler]
     */
    fun generateTableChangeLog(dbType: DbType, vararg tableNames: String): XmlTag? {
        // Unsaved editor changes are written out before the diff handler runs; even an empty table
        // list returns null only after this save.
        FileDocumentManager.getInstance().saveAllDocuments()
        if (tableNames.isEmpty()) {
            return null
        }

        val handler = LiquibaseIntellijDiffGenerationHandlerFactory.getInstance(project)
            .createTableDiffHandler(dbType, *tableNames)

        val changeLogTag = handler.run()
        // allChanges is every child tag of every changeSet; a handler that yields no tag makes the
        // method return null.
        val allChanges = changeLogTag?.findSubTags("changeSet")
            ?.flatMap { it.subTags.toList() }
            ?: return null

        // If no createTable names a requested table, the method returns null before deleting
        // anything.
        val atLeastOneTableExist = allChanges.any {
            isSuitableTableTag(it, "createTable", "tableName", *tableNames)
        }
        if (!atLeastOneTableExist) return null

        val sequenceNamesWithEntities = JpabReferenceManager.getInstance(project).getSequenceNamesWithEntities()

        // Every change that does not match is deleted. Kept are createTable,
        // addForeignKeyConstraint by base table, createIndex, addUniqueConstraint and, except for
        // MySQL, sequences of the tables' entities. For tables "order", a createTable for another
        // table is removed.
        val toDeleteTags = allChanges.filterNot { changeTag ->
            isSuitableTableTag(changeTag, "createTable", "tableName", *tableNames)
                    || isSuitableTableTag(changeTag, "addForeignKeyConstraint", "baseTableName", *tableNames)
                    || isSuitableTableTag(changeTag, "createIndex", "tableName", *tableNames)
                    || isSuitableTableTag(changeTag, "addUniqueConstraint", "tableName", *tableNames)
                    || (dbType !is MysqlType && isSuitableSequenceTag(changeTag, sequenceNamesWithEntities, *tableNames))
        }

        if (toDeleteTags.isNotEmpty()) {
            // The deletions change the XML PSI, so they run inside one write command on the
            // project.
            WriteCommandAction.runWriteCommandAction(project, Runnable {
                toDeleteTags.forEach { it.delete() }
            })
        }

        // The returned tag is the same one the deletions above pruned, not a copy built
        // afterwards.
        return changeLogTag
    }

    /**
     * Each requested name is mapped through the naming strategy and compared by exact string
     * equality with the attribute. If toTableName("userAccount") returns "user_account", then a
     * tag with tableName="user_account" matches; a missing attribute matches nothing.
     */
    fun isSuitableTableTag(tag: XmlTag, tagName: String, tableAttrName: String, vararg tableNames: String): Boolean {
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        return tag.localName == tagName
                && tableNames.any { namingStrategy.toTableName(it) == tag.getAttributeValue(tableAttrName) }
    }

    private fun isSuitableSequenceTag(tag: XmlTag, sequenceNamesWithEntities: List<JpabReferenceManager.SequenceInfo>, vararg tableNames: String): Boolean {
        if (tag.localName != "createSequence") {
            return false
        }
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        // Keeps only the sequence infos whose entity table logically matches one of the requested
        // table names.
        val entitiesWithSeq = sequenceNamesWithEntities.filter {
            val entityTable = it.entity?.table
            if (entityTable.isNullOrEmpty()) {
                // Returning false here only skips this sequence in the filter lambda, so a
                // sequence whose entity has a null or empty table does not stop later sequences
                // from matching.
                return@filter false
            }
            tableNames.any { table ->
                namingStrategy.compareLogicalWithPhysicalTableNames(entityTable, table)
            }
        }
        // The tag matches when any kept sequence name compares equal to its sequenceName
        // attribute; a missing attribute passes null to compareSequence.
        val isSuitableSequenceTagChecker = { sequenceInfo: JpabReferenceManager.SequenceInfo ->
            namingStrategy.compareSequence(sequenceInfo.name, tag.getAttribute("sequenceName")?.value)
        }

        return entitiesWithSeq.any(isSuitableSequenceTagChecker)
    }

    /**
     * The main or the secondary name template is chosen from settings; dirPath and the existing
     * names are handed to FormatterTemplate along with it.
     */
    fun generateChangeLogName(dirPath: String?, existChangeLogNames: Collection<String>, isMainChangeLogTemplate: Boolean = true): String {
        val databaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
        val mainChangeLogNameTemplate = if (isMainChangeLogTemplate) {
            databaseMigrationState.mainChangeLogName
        } else {
            databaseMigrationState.secondaryChangeLogName
        }
        val template = createFormatterTemplate(mainChangeLogNameTemplate, dirPath, existChangeLogNames)
        return template.run()
    }

    fun createFormatterTemplate(content: String, dirPath: String? = null, existFileNames: Collection<String> = emptyList()): FormatterTemplate {
        // The build version is only looked up when the template contains "${semVer". When none is
        // found, a fixed BuildVersion("0.0.1", 0, 0, 1) is supplied so the variable still
        // resolves.
        val variables = if (content.contains("\${$SEMANTIC_VERSION_VAR_NAME")) {
            val buildVersion = ExternalSystemInfo.findBuildVersion(project) ?: BuildVersion("0.0.1", 0, 0, 1)
            mapOf(SEMANTIC_VERSION_VAR_NAME to buildVersion)
        } else {
            emptyMap()
        }

        return FormatterTemplate(content, variables, dirPath, existFileNames)
    }

    /**
     * Creates ChangeLog Dir name for a project using template from settings.
     * e.g. the <dir/changelog> part of /path/to/resources/<dir/changelog>
     */
    private fun completeChangeLogDirTemplate(isMainChangeLogTemplate: Boolean = true): String {
        // The directory template is rendered with no dirPath and no existing names, so only its
        // variables feed the result.
        val databaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
        val changeLogDirTemplate = if (isMainChangeLogTemplate) {
            databaseMigrationState.mainChangeLogDir
        } else {
            databaseMigrationState.secondaryChangeLogDir
        }
        return createFormatterTemplate(changeLogDirTemplate).run()
    }

    /**
     * Creates name of ChangeLog Dir for module [module] according template is set for project.
     */
    private fun generateFirstChangeLogDirName(module: Module, isMainChangeLogTemplate: Boolean): String {
        // Throws IllegalStateException when the module has neither resource nor source roots.
        val file = findSourceRootsForChangelog(module)
            ?: throw IllegalStateException("Project doesn't contain source or resource directories")

        return createChangelogDirPath(file, isMainChangeLogTemplate)
    }

    private fun findSourceRootsForChangelog(module: Module): VirtualFile? {
        val rootManager = ModuleRootManager.getInstance(module)
        val sourceRoots = rootManager.getSourceRoots(JavaModuleSourceRootTypes.RESOURCES)
        // Resource roots are preferred; source roots are only consulted when the module has no
        // resource roots at all.
        val roots = sourceRoots.ifEmpty {
            rootManager.getSourceRoots(JavaModuleSourceRootTypes.SOURCES)
        }
        return roots.firstOrNull()
    }

    /**
     * Creates default name of ChangeLog Dir for project [project] according template is set for project.
     */
    private fun generateFirstChangeLogDirName(isMainChangeLogTemplate: Boolean): String {
        // Same preference as for a module, but across the whole project: RESOURCE roots first,
        // then any Java source root type.
        var sourceRoots = JpbVfsUtil.getProjectSourceRoots(project, setOf(JavaResourceRootType.RESOURCE))
        if (sourceRoots.isEmpty()) {
            sourceRoots = JpbVfsUtil.getProjectSourceRoots(project, setOf(*JavaModuleSourceRootTypes.SOURCES.toTypedArray()))
        }
        if (sourceRoots.isEmpty()) {
            throw IllegalStateException("Project doesn't contain source or resource directories")
        }

        // The first root in JpbVfsUtil's order is taken; other roots are ignored.
        val sourceRoot = sourceRoots[0]
        return createChangelogDirPath(sourceRoot, isMainChangeLogTemplate)
    }

    private fun createChangelogDirPath(root: VirtualFile, isMainChangeLogTemplate: Boolean): String {
        // The rendered template is appended after a single '/': root /p/src/main/resources with a
        // template rendering "db/changelog" gives "/p/src/main/resources/db/changelog".
        return root.path + '/' + completeChangeLogDirTemplate(isMainChangeLogTemplate)
    }

    companion object {

        /**
         * Templates are checked for this name prefixed with "${" to decide whether a build version
         * must be supplied.
         */
        const val SEMANTIC_VERSION_VAR_NAME = "semVer"
        const val INCREMENT_PATTERN: String = "\$INCREMENT_LOCATION\$"

        /**
         * One LiquibaseHelper exists per project, obtained from the project's service container.
         */
        fun getInstance(project: Project): LiquibaseHelper {
            return project.getService(LiquibaseHelper::class.java)
        }

    }

}
