/*
 * Builds the tree for a Liquibase change log dialog, with a main and a secondary change log node
 * under the root, each holding change set nodes whose changes are split by the location configured
 * for their tag. doInit creates both change log models, then walks the changeSet tags of the first
 * parsed change log under a read action, copying each into a main and a secondary change set node
 * and keeping only non-empty nodes. createChangeLogModel fills in the file name, type, directory
 * and include path, treating index 0 as the main change log. Generated change log names and change
 * set ids are both derived from the nodes already attached to the root, so they depend on the
 * order in which nodes are added.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.LiquibaseManager
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.xml.XmlTag
import java.io.File
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode
import kotlin.math.max

open class DefaultChangeLogTreeBuilder(
    project: Project,
    protected val persistenceUnitName: String? = null,
    protected val initChangeLogDir: String? = null,
    protected val initChangeLogName: String? = null,
    private val shouldBeIncluded: Boolean = true,
    private val includeChangeLogPath: String? = null,
) : AbstractChangeLogTreeBuilder(project) {

    override suspend fun doInit(changeLogs: Map<DataStore, XmlTag>, treeModel: DefaultTreeModel) {
        // The main node is attached before the secondary model is created, so the main file name
        // is already listed in existChangeLogNames when the secondary name is generated.
        val mainModel = readAction { createChangeLogModel(0) }
        val mainChangeLogNode = DefaultMutableTreeNode(mainModel)
        rootNode.add(mainChangeLogNode)
        val secondaryModel = readAction { createChangeLogModel(1) }
        val secondaryChangeLogNode = DefaultMutableTreeNode(secondaryModel)
        rootNode.add(secondaryChangeLogNode)

        // With no parsed change log, both change log nodes stay attached even though they are
        // empty, and the ignored node is not added.
        val tag = changeLogs.values.firstOrNull() ?: return
        readAction {
            tag.findSubTags("changeSet").forEach { changeSetTag ->
                val mainChangeSetNode = DefaultMutableTreeNode(ChangeSetModel(changeSetTag))
                // The secondary copy gets an id from getChangeSetId, which looks at the change
                // sets attached so far, so ids from earlier iterations affect later ones.
                val secondaryChangeSetNode = DefaultMutableTreeNode(ChangeSetModel(changeSetTag, getChangeSetId()))
                changeSetTag.subTags.forEach { changeTag ->
                    val liquibaseChange = liquibaseChangesConfig.findChangeByTagName(changeTag.localName)
                    // Changes with no configuration entry, or any location other than
                    // SECONDARY_CHANGE_LOG, go to the main change set.
                    val changeSetNode = if (liquibaseChange?.location == LiquibaseChange.Location.SECONDARY_CHANGE_LOG)
                        secondaryChangeSetNode
                    else
                        mainChangeSetNode
                    addChange(changeSetNode, changeTag)
                }
                // A change set node is attached only if it received at least one change, and its
                // contexts and labels are collected from those changes first.
                if (mainChangeSetNode.childCount > 0) {
                    initContextAndLabelsValue(mainChangeSetNode)
                    mainChangeLogNode.add(mainChangeSetNode)
                }
                if (secondaryChangeSetNode.childCount > 0) {
                    initContextAndLabelsValue(secondaryChangeSetNode)
                    secondaryChangeLogNode.add(secondaryChangeSetNode)
                }
            }
            // Empty change log nodes are removed through the tree model rather than the node
            // itself, so listeners on the model are told about the removal.
            if (mainChangeLogNode.childCount == 0) {
                treeModel.removeNodeFromParent(mainChangeLogNode)
            }
            if (secondaryChangeLogNode.childCount == 0) {
                treeModel.removeNodeFromParent(secondaryChangeLogNode)
            }
        }
        // The ignored node is always added last, after any change log nodes that remain.
        rootNode.add(ignoredNode)
    }

    override fun createChangeLogModel(changeLogIdx: Int): ChangeLogModel {
        // Only index 0 is the main change log, and every other index builds a secondary one.
        val isMainChangeLogTemplate = changeLogIdx == 0
        val liquibaseHelper = LiquibaseHelper.getInstance(project)
        val changeLogFileName = initChangeLogName?.takeIf { isMainChangeLogTemplate }

        val changeLogModel = ChangeLogModel(fileName = changeLogFileName ?: "")
        changeLogFileName?.let { changeLogModel.fileType = LiquibaseFileType.fromFileName(changeLogFileName) }

        // The configured default file type applies when no name was given or the given name yields
        // no type.
        if (changeLogModel.fileType == null) {
            changeLogModel.fileType = DatabaseMigrationConfig.getInstance(project).state.liquibaseFileType
        }

        changeLogModel.directory = getChangeLogDirectory(liquibaseHelper, isMainChangeLogTemplate)

        // The generated name receives the absolute directory and the file names of the change log
        // nodes already under the root.
        if (changeLogFileName == null) {
            changeLogModel.fileName = liquibaseHelper.generateChangeLogName(
                changeLogModel.getDirectoryAbsolutePath(project), existChangeLogNames, isMainChangeLogTemplate
            )
        }

        // An include path is set only for the main change log, and only when a persistence unit
        // name is given and inclusion is enabled.
        if (isMainChangeLogTemplate && persistenceUnitName != null && shouldBeIncluded) {
            val persistenceUnit = PersistenceUnitConfig.getInstance(project).findByName(persistenceUnitName)
            var defaultIncludeChangeLogFile = persistenceUnit?.defaultIncludeChangeLogFile

            // A unit default that cannot be resolved to a change log file is dropped, so the next
            // fallback is used.
            if (!defaultIncludeChangeLogFile.isNullOrBlank()) {
                val foundIncludeChangeLogFile = ChangeLogField.getChangeLogFile(project, defaultIncludeChangeLogFile)
                if (foundIncludeChangeLogFile == null)
                    defaultIncludeChangeLogFile = null
            }

            // The order of precedence is the constructor argument, then the unit's resolvable
            // default, then the Spring property path from LiquibaseManager.
            changeLogModel.includeChangeLogPath = includeChangeLogPath
                ?: defaultIncludeChangeLogFile
                        ?: LiquibaseManager.getInstance(project).findMainChangeLogSpringPropertyPath()
        }

        return changeLogModel
    }

    override fun newChangeSetModel() =
        ChangeSetModel(getChangeSetId(), DiffGenerationConfig.defaultChangeSetAuthor)

    private fun getChangeLogDirectory(liquibaseHelper: LiquibaseHelper, isMainChangeLogTemplate: Boolean): String {
        val absolutePath = if (initChangeLogDir.isNullOrBlank())
            liquibaseHelper.generateChangeLogDir(isMainChangeLogTemplate)
        else
            initChangeLogDir

        // The result is relative to the guessed project directory, for example "/work/app/src/db"
        // with project dir "/work/app" gives "src/db"; without a project dir the path is returned
        // unchanged.
        val file = ProjectUtil.guessProjectDir(project) ?: return absolutePath
        return File(absolutePath).toRelativeString(VfsUtil.virtualToIoFile(file))
    }

    private val existChangeLogNames: Set<String>
        get() = rootNode.children().asSequence()
            .filterIsInstance<TreeNode>()
            .mapNotNull { getUserObject(it) as? ChangeLogModel }
            .mapNotNull { it.fileName }
            .toSet()

    protected fun getUserObject(node: TreeNode?) = (node as? DefaultMutableTreeNode)?.userObject

    private fun initContextAndLabelsValue(changeSetNode: DefaultMutableTreeNode) {
        val changeSetModel = changeSetNode.userObject as? ChangeSetModel ?: return

        val changeNodes = getChildrenNodeByUserObjectType(changeSetNode, ChangeModel::class.java)
        changeNodes.forEach { changeNode ->
            val changeModel = changeNode.userObject as? ChangeModel ?: return@forEach
            val changeConfig = liquibaseChangesConfig.findChangeByTagName(changeModel.tagName) ?: return@forEach
            changeConfig.context?.let { changeSetModel.addContext(it) }
            changeConfig.labels?.let { changeSetModel.addLabel(it) }
        }
    }

    // Ids have the form "<root>-<number>"; the number continues after the highest one already in the tree
    private fun getChangeSetId(): String {
        val existsIds = mutableListOf<String>()
        // Only two levels are scanned: the root's children and their direct children that hold a
        // ChangeSetModel.
        for (i in 0 until rootNode.childCount) {
            val changeLogNode = rootNode.getChildAt(i)
            for (changeSetIdx in 0 until changeLogNode.childCount) {
                val model = getUserObject(changeLogNode.getChildAt(changeSetIdx)) as? ChangeSetModel ?: continue
                existsIds.add(model.id)
            }
        }
        // With no id splitting into exactly two parts, the result is the current time in
        // milliseconds followed by "-1".
        var id = System.currentTimeMillis().toString()
        var number = 1
        for (existsId in existsIds) {
            // Ids such as "a-b-2" split into three parts and are skipped, and the root is taken
            // from the last id that qualifies.
            val root2Number = existsId.split("-")
            if (root2Number.size == 2) {
                id = root2Number[0]
                val n = root2Number[1].toIntOrNull()
                // With ids "abc-3" and "abc-7" the number becomes 8, giving "abc-8"; a non-numeric
                // suffix such as "abc-x" sets the root but leaves the number unchanged.
                number = max(number, if (n == null) number else n + 1)
            }
        }
        return "$id-$number"
    }
}
