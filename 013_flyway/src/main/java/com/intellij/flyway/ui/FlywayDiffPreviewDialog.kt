/*
 * Previews generated Flyway migration changes as a tree of change-log nodes holding change models,
 * then writes out the SQL those models carry. createTree builds the tree, and
 * createNodeDetailsPanel picks a details panel by the selected node's user object type.
 * collectChangeLogSource joins the SQL under one change-log node, and both the SQL preview panel
 * and saveToFlywayMigrations use it. Saving runs saveSettings first, then sends each change log to
 * the clipboard, a database console or a .sql file, depending on that change log's save type.
 */
package com.intellij.flyway.ui

import com.intellij.flyway.FlywayCreator
import com.intellij.flyway.action.FlywayChangeLogTreeBuilder
import com.intellij.flyway.action.FlywayChangeModel
import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.ChangeLogPreviewDialog
import com.intellij.liquibase.common.gui.ChangeLogTree
import com.intellij.liquibase.common.gui.ChangeModel
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeCellRender
import com.intellij.liquibase.common.gui.InitLoadingPanel
import com.intellij.liquibase.common.gui.PreviewDialogSettings
import com.intellij.liquibase.common.gui.getChildrenNodeByUserObjectType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.service.OpenDbConsole
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.scale.JBUIScale
import java.awt.BorderLayout
import java.awt.datatransfer.StringSelection
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellRenderer

/**
 * By default the dialog offers four save types: file, scratch, clipboard and database console.
 * Both kinds of database properties are taken from the tree builder, so the parent dialog and the
 * change panels read the same values.
 */
class FlywayDiffPreviewDialog(
    project: Project,
    changeLogs: Map<out DataStore?, XmlTag?>,
    persistenceUnitName: String?,
    treeRenderer: TreeCellRenderer? = null,
    val flywayChangeLogTreeBuilder: FlywayChangeLogTreeBuilder,
    toolbarActionsGroup: String,
    isGenerateToSelectedEditor: Boolean = false,
    previewDialogSettings: PreviewDialogSettings = PreviewDialogSettings(
        false, false,
        mutableListOf(
            ChangeLogModel.SaveType.File,
            ChangeLogModel.SaveType.Scratch,
            ChangeLogModel.SaveType.Clipboard,
            ChangeLogModel.SaveType.DatabaseConsole
        )
    )
) : ChangeLogPreviewDialog(project, changeLogs, persistenceUnitName, previewDialogSettings, treeRenderer,
    flywayChangeLogTreeBuilder, toolbarActionsGroup, isGenerateToSelectedEditor, dbProperties = flywayChangeLogTreeBuilder.dbProperties,
    assignedDbProperties = flywayChangeLogTreeBuilder.assignedDbProperties) {

    init {
        title = FlywayResourceBundle.message("flyway.versioned.migration.preview")
    }

    override fun createTree(): ChangeLogTree {
        val tree = ChangeLogTree(
            project, changeLogs, settings, toolbarActionsGroup,
            changeLogTreeBuilder, disposable
        )
        // A renderer passed in wins; otherwise the shared default renderer draws the nodes.
        val renderer = treeRenderer ?: DefaultChangeLogTreeCellRender()
        tree.cellRenderer = renderer

        return tree
    }

    override suspend fun createNodeDetailsPanel(selectedNode: DefaultMutableTreeNode): InitLoadingPanel? {
        val userObjectNode = selectedNode.userObject
        // Flyway change nodes are handled here before the parent is asked. They get their own
        // panel, built with the builder's database properties.
        if (userObjectNode is FlywayChangeModel) {
            return FlywayChangePanel(this, selectedNode, userObjectNode, flywayChangeLogTreeBuilder.dbProperties)
        }

        val nodeDetailsPanel = super.createNodeDetailsPanel(selectedNode)

        // Change-log nodes keep the parent's panel but wrap it. The wrapper uses a gap of 10
        // horizontally and 4 vertically, scaled for the screen's density.
        if (userObjectNode is ChangeLogModel && nodeDetailsPanel != null) {
            val layout = BorderLayout(
                JBUIScale.scale(10),
                JBUIScale.scale(4)
            )
            return NodeDetailsLoadingPanel(layout, this, nodeDetailsPanel, selectedNode)
        }

        return nodeDetailsPanel
    }

    /**
     * Shows the joined SQL of every change under the node in a text editor component.
     */
    internal suspend fun createSqlPanel(changeLogNode: DefaultMutableTreeNode): JComponent {
        val sql = collectChangeLogSource(changeLogNode)
        return getTextEditor(sql).component
    }

    /**
     * Walks the node's ChangeModel children and keeps only the Flyway ones. It joins their SQL
     * with a blank line, so "A;" and "B;" give "A;\n\nB;". A node with no Flyway changes yields an
     * empty string.
     */
    private fun collectChangeLogSource(changeLogNode: DefaultMutableTreeNode) =
        getChildrenNodeByUserObjectType(changeLogNode, ChangeModel::class.java, true)
            .mapNotNull { it.userObject as? FlywayChangeModel }
            .joinToString("\n\n") { it.sql }

    override fun getHelpId(): String = JpaHelpConstants.PluginDoc.previewWindowActions

    /**
     * Returning null means no message is produced for a change log whose directory lies outside
     * the expected location.
     */
    override fun changeLogOutsideMsg(changeLogModel: ChangeLogModel, changeLogDir: String) = null

    /**
     * Both required-field messages reuse one bundle key. Only the field label and the value named
     * in the text differ.
     */
    override fun changeLogDirRequiredMsg(changeLogModel: ChangeLogModel) =
        FlywayResourceBundle.message("change.log.field.is.required", "Directory", changeLogModel.fileName)

    override fun changeLogNameRequiredMsg(changeLogDir: String) =
        FlywayResourceBundle.message("change.log.field.is.required", "File name", changeLogDir)

    /**
     * No Flyway-specific check applies, so every change-log node passes this step.
     */
    override fun specificValidateChangeLogNode(changeLogNode: DefaultMutableTreeNode) = true

    protected fun getDirectory(): String? {
        // Only the first change-log node is read. With no such node, the result is null.
        val changeLogModel = getChildrenNodeByUserObjectType(tree.rootNode, ChangeLogModel::class.java).firstOrNull()
            ?.userObject as? ChangeLogModel

        return changeLogModel?.directory
    }

    override fun saveSettings() {
        super.saveSettings()
        // Runs after the parent has saved its settings. The remembered directory therefore follows
        // the first change log in the tree.
        DatabaseMigrationConfig.getInstance(project).state.lastSelectedDirectory = getDirectory()
    }

    fun saveToFlywayMigrations(): List<PsiFile> {
        saveSettings()

        val changeLogNodes =
            getChildrenNodeByUserObjectType(tree.rootNode, ChangeLogModel::class.java)

        val result = mutableListOf<PsiFile>()

        // Each change log is handled on its own; an early return only skips the current node.
        changeLogNodes.forEach { changeLogNode ->
                val changeLogModel = changeLogNode.userObject as ChangeLogModel
                val migrationSource = collectChangeLogSource(changeLogNode)

                // Blank SQL produces no output and adds nothing to the result.
                if (migrationSource.isBlank()) return@forEach

                // Clipboard and console targets write no file, so they add nothing to the returned
                // list.
                if (changeLogModel.saveType == ChangeLogModel.SaveType.Clipboard) {
                    CopyPasteManager.getInstance().setContents(StringSelection(migrationSource))
                    showDiffGenerationGroupNotification(project, FlywayResourceBundle.message("copied.to.clipboard"))
                    return@forEach
                }
                if (changeLogModel.saveType == ChangeLogModel.SaveType.DatabaseConsole) {
                    copyToConsole(migrationSource, changeLogModel.dbConnection)
                    return@forEach
                }

                // Looks for an existing migration file of that name with the .sql extension in the
                // resolved directory.
                val changeLogPath = changeLogModel.getDirectoryAbsolutePath(project)

                val versionedFile = FileUtils.getFileInDirectory(
                    changeLogPath,
                    changeLogModel.fileName,
                    getFileExt(), project
                )

                // A missing file is created together with its directory. If the directory cannot
                // be found or created, an error is thrown. If file creation returns null, that
                // change log is skipped.
                val file = if (versionedFile == null) {
                    val fileName = FileUtils.getFileNameWithoutExt(changeLogModel.fileName, getFileExt())
                    val versionedDir = FileUtils.getOrCreateDir(changeLogPath, project)
                        ?: error("Could not find or create changelog file: ${changeLogModel.directory}")
                    val file = FlywayCreator.getInstance(project).createMigrationFile(versionedDir, fileName, migrationSource)
                    file ?: return@forEach
                } else {
                    val versionedVf = versionedFile.virtualFile
                    // An existing file is appended to, not replaced. The change runs inside a
                    // named write command, and a newline separates the old text from the new SQL.
                    WriteCommandAction.writeCommandAction(project)
                        .withName(FlywayResourceBundle.message("command.name.append.changes.to.exists.migration.file"))
                        .run<RuntimeException> {
                            VfsUtil.saveText(versionedVf, VfsUtil.loadText(versionedVf) + "\n" + migrationSource)
                        }
                    versionedFile
                }

                result += file
        }

        // Opens the last written file without requesting focus. Nothing is opened when no file was
        // written.
        result.lastOrNull()?.navigate(false)

        return result
    }

    override fun getFileExt() = "sql"

    protected override fun getConfigurableName() =
        LiquibaseResourceBundle.message("diffChanges.configurable.title")

    private fun copyToConsole(migrationSource: String, dataStore: DataStore?) {
        // Prefer explicitly assigned properties, then real (non-mock) builder properties, then the data store's own
        val assignedDbProperties = flywayChangeLogTreeBuilder.assignedDbProperties ?: (
                if (flywayChangeLogTreeBuilder.dbProperties !is MockDbProperties) flywayChangeLogTreeBuilder.dbProperties
                else (dataStore as? AbstractRdbmsStore)?.dbProperties
            ) ?: return

        // Without a URL the console cannot be opened, so the method returns without doing
        // anything.
        val url = assignedDbProperties.urlWithoutParams ?: return
        val username = assignedDbProperties.user

        try {
            // If no console service instance is available, the call is skipped.
            OpenDbConsole.getInstance(project)?.openConsole(url, username, migrationSource)
        } catch (ex: NoSuchElementException) {
            // A missing element while opening the console is reported as a console that cannot be
            // found for this connection.
            throw NoSuchElementException("Console for this connection is not found")
        }
    }
}
