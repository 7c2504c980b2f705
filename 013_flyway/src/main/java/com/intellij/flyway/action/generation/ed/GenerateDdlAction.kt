/*
 * Diffs the JPA model against a database chosen by the user and previews the result as DDL to be
 * saved as Flyway migrations. doActionPerformed fills GenerateDdlDialog from the event: the
 * selected entity classes, the ORM unit and the RDBMS data store. It then saves all documents and
 * gives MyDiffGeneratorHandler a lambda that runs the Liquibase-based diff. The handler's preview
 * uses a DdlChangeLogTreeBuilder, whose first directory and file name are taken from the event.
 * customUpdate decides where the action is visible.
 */
package com.intellij.flyway.action.generation.ed

import com.intellij.flyway.FlywayHelper
import com.intellij.flyway.action.FlywayChangeLogTreeBuilder
import com.intellij.flyway.ui.FlywayDiffPreviewDialog
import com.intellij.jpa.jpb.model.action.JpbProjectAction
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.actionEntityClasses
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.action.isEntitiesSelectedInTree
import com.intellij.jpa.jpb.model.action.isUnderSourceRootOfType
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.ActionUtils
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.JpaLiquibaseIntellijDiffGenerationHandler
import com.intellij.liquibase.common.action.DiffGeneratorHandler
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiInvalidElementAccessException
import com.intellij.psi.xml.XmlTag
import java.util.concurrent.CancellationException
import org.jetbrains.jps.model.java.JavaResourceRootType

class GenerateDdlAction : JpbProjectAction() {
    override fun getActionUpdateThread(): ActionUpdateThread {
        // Update runs on a background thread, so customUpdate must not depend on the UI thread.
        return ActionUpdateThread.BGT
    }

    override fun doActionPerformed(e: AnActionEvent, project: Project) {
        val creationDialog = GenerateDdlDialog(project)
        val entityClasses = e.actionEntityClasses
        // The selection scope is preset only when the event carries entity classes; otherwise the
        // dialog keeps its own default scope.
        if (entityClasses.isNotEmpty()) {
            creationDialog.setSearchScope(DiffScope.SelectedEntities,
                entityClasses.map { EntityPsi.getInstance(it) }
            )
        }
        val data = e.getData(StructureKeys.ORM_UNIT)
        if (data != null) {
            creationDialog.setDataSourceId(data.name)
        }

        // This runs after the ORM unit check, so a data store's id replaces the unit name passed
        // to setDataSourceId just above.
        val rdbmsDataStore = EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)

        rdbmsDataStore?.let {
            val id = it.id
            creationDialog.setDataSourceId(id)
            val type = it.dbProperties.type
            creationDialog.setDbType(DbType.getMainType(type))
        }

        // Cancelling the dialog ends the action before any diff runs.
        if (!creationDialog.showAndGet()) return
        // Unsaved editor changes are written to their files before the diff starts.
        FileDocumentManager.getInstance().saveAllDocuments()
        val dbProperties = creationDialog.getDbProperties()
        try {
            // The target directory and file name are read from the event here, before any dialog
            // work, and end up as the tree builder's starting location.
            val diffGenerator = MyDiffGeneratorHandler(e, project, dbProperties, getSelectedDirectory(e), getChangeLogFileName(e))
            val persistenceUnitName = creationDialog.getPersistenceUnitName()
            val diffScope = creationDialog.getDiffScope()
            diffGenerator.persistenceUnitName = persistenceUnitName
            // The diff is handed over as a lambda, built from the dialog's persistence unit and
            // scope with an empty extra array.
            diffGenerator.diffAndShow {
                JpaLiquibaseIntellijDiffGenerationHandler(
                    project,
                    dbProperties,
                    persistenceUnitName,
                    diffScope,
                    arrayOf()
                ).run()
            }
        } catch (e: CancellationException) {
            // CancellationException is caught before the general Exception, so a cancelled diff
            // gives a warning notification instead of the error dialog.
            showDiffGenerationGroupNotification(project, LiquibaseResourceBundle.message("generating.diff.canceled"), NotificationType.WARNING)
        } catch (e: Exception) {
            DiffGeneratorErrorDialog.show(project, e, dbProperties.type)
        }
    }

    override fun customUpdate(e: AnActionEvent, project: Project) {
        // The action is hidden by default, and each branch below may show it again.
        e.presentation.isEnabledAndVisible = false
        // In these places the action is hidden only when every selected class is embeddable or a
        // mapped superclass. A lone embeddable hides it, while an embeddable together with an
        // entity, or no selected class at all, leaves it visible.
        if (isActionInPlaces(e, "JpaStructureToolBar", "ICON_NAVIGATION_SECONDARY_BUTTON", "IntentionMenu", "EditorToolbar")) {
            val actionEntityClasses = e.actionEntityClasses
            val hasOnlyNonEntities = actionEntityClasses.isNotEmpty()
                    && actionEntityClasses.all { EntityUtil.isEmbeddable(it) || EntityUtil.isMappedSuperclass(it) }
            e.presentation.isEnabledAndVisible = !hasOnlyNonEntities
        } else if (e.isEntitiesSelectedInTree()) {
            e.presentation.isEnabledAndVisible = true
        } else if (e.getData(LangDataKeys.IDE_VIEW) != null) {
            // In the project view the action is shown only under a resource or test resource root.
            e.presentation.isEnabledAndVisible = e.isUnderSourceRootOfType(JavaResourceRootType.RESOURCE, JavaResourceRootType.TEST_RESOURCE)
        }
    }

    class MyDiffGeneratorHandler(
        e: AnActionEvent?,
        project: Project,
        dbProperties: DbProperties,
        private val selectedDirectory: PsiDirectory? = null,
        private val changeLogFileName: String? = null
    ) : DiffGeneratorHandler(e, project, dbProperties) {
        override fun getDiffDialogTitle(): String {
            return LiquibaseResourceBundle.message("ddl.by.entities.preview")
        }

        override fun showChangeLogPreviewDialog(
            e: AnActionEvent?,
            project: Project,
            changeLogTag: XmlTag,
            dbProperties: DbProperties,
            persistenceUnitName: String?
        ) {
            val treeBuilder = DdlChangeLogTreeBuilder(project, persistenceUnitName, selectedDirectory, changeLogFileName, dbProperties)
            // The changelog tag is the only map entry, under a null key. The last argument is true
            // only when the event came from the "JpaPaletteDiffAction" place, and false when there
            // is no event.
            val dialog = FlywayDiffPreviewDialog(
                project,
                mapOf(null to changeLogTag),
                persistenceUnitName,
                DdlTreeRender(),
                treeBuilder,
                ACTION_GROUP,
                e?.let { ActionUtils.isActionInPlace(it, "JpaPaletteDiffAction") } ?: false
            )
            dialog.title = LiquibaseResourceBundle.message("ddl.by.entities.preview")
            if (dialog.showAndGet()) {
                // Migrations are saved only when the dialog is confirmed, and the created files go
                // to afterCreation.
                afterCreation(e, dialog.saveToFlywayMigrations())
            }
        }

        private fun afterCreation(e: AnActionEvent?, createdFiles: List<PsiFile>) {
            // The last created file is the one selected; nothing happens when no file was created
            // or no IDE view is available.
            val anchorFile = createdFiles.lastOrNull() ?: return
            val view = e?.getData(LangDataKeys.IDE_VIEW) ?: return
            try {
                view.selectElement(anchorFile)
            } catch (_: PsiInvalidElementAccessException) {
                // the created file is no longer valid; nothing to select
            }
        }
    }

    /**
     * Returns null from the JPA structure toolbar. From "JpaPaletteDiffAction" it returns the name
     * of the first selected editor file, whatever its extension. Otherwise it returns the event
     * file's name only for an sql extension: "V1__init.sql" gives that name, and "schema.xml"
     * gives null.
     */
    protected fun getChangeLogFileName(e: AnActionEvent?): String? {
        if (e == null) return null
        if (isActionInPlace(e, "JpaStructureToolBar")) return null
        e.project?.let { project ->
            if (isActionInPlace(e, "JpaPaletteDiffAction")) {
                val selectedFiles = FileEditorManager.getInstance(project).selectedFiles
                val file = selectedFiles.firstOrNull()
                return file?.name
            }
        }

        val virtualFile = e.getData(LangDataKeys.VIRTUAL_FILE) ?: return null
        return if (virtualFile.extension == "sql") {
            virtualFile.name
        } else null
    }

    @Suppress("UnstableApiUsage")
    class DdlChangeLogTreeBuilder(
        project: Project,
        persistenceUnitName: String? = null,
        initChangeLogDir: PsiDirectory? = null,
        initChangeLogName: String? = null,
        dbProperties: DbProperties
    ) : FlywayChangeLogTreeBuilder(project, persistenceUnitName, initChangeLogDir, initChangeLogName, dbProperties) {
        /**
         * The init-DDL flag is checked before Flyway support, so "init-schema" wins even when
         * Flyway is supported.
         */
        override fun generateVersionedName(): String {
            val initGenerateDdl = JpaBuddyIdeaProjectConfig.getInstance(project).isInitGenerateDdl
            // An initial DDL always gets the fixed base name "init-schema"; without Flyway support
            // any other DDL gets "update-schema".
            return if (initGenerateDdl) {
                "init-schema"
            } else if (FlywayHelper.isFlywaySupported(project)) {
                super.generateVersionedName()
            } else
                "update-schema"
        }
    }

    companion object {

        const val ID = "FlywayGenerateDdlByEntities"
        /**
         * This is passed to FlywayDiffPreviewDialog as the id of its action group.
         */
        const val ACTION_GROUP = "com.intellij.flyway.ddlPreviewDialogActionGroup"
    }
}
