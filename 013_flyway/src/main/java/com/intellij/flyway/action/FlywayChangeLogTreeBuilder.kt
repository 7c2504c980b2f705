/*
 * Builds the tree of Flyway migration changes shown for review from a Liquibase changelog XML tag.
 * doInit copies and rewrites that tag so each column change stands alone, generates SQL for every
 * change, and files each change under a single changelog node or under the shared ignored node.
 * createChangeLogModel picks the target directory and a versioned file name that avoids names
 * already under rootNode. The XML rewrite and SQL generation run in write actions; model creation
 * and the tree walk run in read actions.
 */
package com.intellij.flyway.action

import com.intellij.flyway.FlywayHelper
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.liquibase.common.LiquibaseChangeIdentifierManager
import com.intellij.liquibase.common.LiquibaseSqlGenerator
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.liquibase.common.config.LiquibaseChangeIdentifier
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeBuilder
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.xml.XmlTag
import java.io.File
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode
import kotlin.collections.iterator

open class FlywayChangeLogTreeBuilder(
    project: Project,
    persistenceUnitName: String? = null,
    initChangeLogDir: PsiDirectory? = null,
    initChangeLogName: String? = null,
    val dbProperties: DbProperties,
    val assignedDbProperties: DbProperties? = null,
    val rememberLastDirectory: Boolean = true,
    val saveType: ChangeLogModel.SaveType? = null,
) : DefaultChangeLogTreeBuilder(
    project,
    persistenceUnitName = persistenceUnitName,
    initChangeLogDir?.virtualFile?.path,
    initChangeLogName = initChangeLogName,
) {

    /**
     * A given initChangeLogName is kept as the file name; only when it is null is a versioned name
     * generated, and saveType is overridden only when this builder was given one.
     */
    override fun createChangeLogModel(changeLogIdx: Int) = ChangeLogModel(initChangeLogName ?: "").apply {
        directory = getFlywayLogDirectory()
        if (initChangeLogName == null) {
            fileName = generateVersionedName()
        }
        if (this@FlywayChangeLogTreeBuilder.saveType != null) {
            this.saveType = this@FlywayChangeLogTreeBuilder.saveType
        }
    }

    /**
     * Passes the file names of the changelog nodes already under rootNode to the helper when
     * choosing the next versioned name.
     */
    override fun generateVersionedName(): String = FlywayHelper.getInstance(project).generateVersionedName(getExistFlywayNames())

    /**
     * Falls back to the helper's generated Flyway directory when no initial directory was given.
     * If the project directory cannot be guessed, that absolute path is returned before the
     * remembered directory is even checked.
     */
    private fun getFlywayLogDirectory(): String {
        val flywayHelper = FlywayHelper.getInstance(project)
        val absolutePath = initChangeLogDir ?: flywayHelper.generateFlywayDir()

        val fromDir = ProjectUtil.guessProjectDir(project) ?: return absolutePath
        val lastSelectedDirectory = DatabaseMigrationConfig.getInstance(project).state.lastSelectedDirectory
        // A remembered directory is used only when no initial directory was given and remembering
        // is enabled; it is returned as stored, without being made relative.
        if (initChangeLogDir == null && !lastSelectedDirectory.isNullOrEmpty() && rememberLastDirectory) {
            return lastSelectedDirectory
        }
        // The result is relative to the project root, e.g.
        // /work/app/src/main/resources/db/migration with root /work/app gives
        // src/main/resources/db/migration.
        return File(absolutePath).toRelativeString(VfsUtil.virtualToIoFile(fromDir))
    }

    /**
     * Children whose user object is not a ChangeLogModel are skipped; duplicate names collapse in
     * the set.
     */
    private fun getExistFlywayNames() = rootNode.children().iterator().asSequence()
        .filterIsInstance<TreeNode>()
        .mapNotNull { getUserObject(it) as? ChangeLogModel }
        .map { it.fileName }
        .toSet()

    override suspend fun doInit(changeLogs: Map<DataStore, XmlTag>, treeModel: DefaultTreeModel) {
        // Only the first changelog is used; with none, nothing is added, not even the ignored
        // node.
        val changeLogTag = changeLogs.values.firstOrNull() ?: return
        val flywayChangeLogNode = readAction { DefaultMutableTreeNode(createChangeLogModel(0)) }
        rootNode.add(flywayChangeLogNode)

        val xmlTag = writeAction {
            processChangeLogTag(changeLogTag)
        }

        val sqlMap = writeAction {
            LiquibaseSqlGenerator.getInstance(project).run(xmlTag, dbProperties)
        }

        readAction {
            for (changeSetTag in xmlTag.findSubTags("changeSet")) {
                for (changeTag in changeSetTag.subTags) {
                    addChangeOrIgnore(flywayChangeLogNode, changeTag, sqlMap)
                }
            }
        }

        // A changelog node with no kept changes is removed, so the tree may end up holding only
        // the ignored node.
        if (flywayChangeLogNode.childCount == 0) {
            treeModel.removeNodeFromParent(flywayChangeLogNode)
        }

        // The ignored node is added last, so it follows the changelog node.
        rootNode.add(ignoredNode)
    }

    private fun addChangeOrIgnore(
        changeSetNode: DefaultMutableTreeNode,
        changeTag: XmlTag,
        sqlMap: Map<LiquibaseChangeIdentifier, String>,
    ) {
        // A change is dropped silently when no identifier can be made for it or no SQL was
        // generated for that identifier.
        val identifier = LiquibaseChangeIdentifierManager.getInstance(project)
            .createIdentifier(changeTag) ?: return

        val sql = sqlMap[identifier] ?: return

        val tagName = changeTag.localName
        val change = liquibaseChangesConfig.findChangeByTagName(tagName)
        // Changes missing from the config default to SAFE.
        val dangerLevel = change?.dangerLevel ?: LiquibaseChange.DangerLevel.SAFE
        val changeModel = FlywayChangeModel(changeTag, dangerLevel, sql)
        val changeNode = DefaultMutableTreeNode(changeModel)
        if (liquibaseChangesConfig.isChangeIgnored(changeTag, change)) {
            ignoredNode.add(changeNode)
        } else {
            changeSetNode.add(changeNode)
        }
    }

    fun processChangeLogTag(tag: XmlTag): XmlTag {
        // Works on a copy, so the caller's changelog PSI is not modified.
        val copyTag = tag.copy() as XmlTag
        for (changeSetTag in copyTag.findSubTags("changeSet")) {
            // subTags is read once as an array, so tags inserted during this loop are not
            // revisited.
            for (changeTag in changeSetTag.subTags) {
                val tagName = changeTag.localName
                // A dropColumn that names a column by attribute and also has nested tags gets a
                // childless copy added to the change set, so the attribute column becomes its own
                // change.
                if ("dropColumn" == tagName) {
                    val dropColumnName = changeTag.getAttributeValue("columnName")
                    if (!dropColumnName.isNullOrBlank()) {
                        if (changeTag.subTags.isNotEmpty()) {
                            val copyDropTag = changeTag.copy() as XmlTag
                            for (subTag in copyDropTag.subTags) {
                                subTag.delete()
                            }
                            changeTag.parent.addAfter(copyDropTag, null)
                        }
                    }
                }
                if ("addColumn" == tagName || "dropColumn" == tagName) {
                    addChildrenColumnTags(changeTag)
                }
            }
        }
        return copyTag
    }

    /**
     * Splits a change with several column children into one change per column, e.g. addColumn with
     * columns a, b, c becomes three addColumn tags holding a, b and c in that order. Each copy
     * keeps the original's attributes, and the original is deleted.
     */
    private fun addChildrenColumnTags(changeTag: XmlTag) {
        val columnTags = changeTag.findSubTags("column")
        // Zero or one column needs no splitting.
        if (columnTags.size <= 1) return

        val copyChangeTagWithoutChildren = changeTag.copy() as XmlTag
        for (subTag in copyChangeTagWithoutChildren.subTags) {
            subTag.delete()
        }

        for (columnTag in columnTags) {
            val currCopyChangeTag = copyChangeTagWithoutChildren.copy() as XmlTag
            currCopyChangeTag.addSubTag(columnTag.copy() as XmlTag, false)
            changeTag.parent.addBefore(currCopyChangeTag, changeTag)
        }
        changeTag.delete()
    }

}
