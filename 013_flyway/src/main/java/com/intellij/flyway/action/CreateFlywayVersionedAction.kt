/*
 * Creates a versioned Flyway migration file. The action opens a creation dialog seeded with a
 * directory path from FlywayHelper and the selected directory, then has FlywayCreator write the
 * file and opens it in the editor. The update logic tests action places and event data in a fixed
 * order and stops at the first match, so earlier checks override later ones. Updates run on a
 * background thread.
 */
package com.intellij.flyway.action

import com.intellij.flyway.FlywayCreator
import com.intellij.flyway.FlywayHelper
import com.intellij.ide.IdeView
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.action.getActionEntityClasses
import com.intellij.jpa.jpb.model.action.isEntitiesSelectedInTree
import com.intellij.jpa.jpb.model.action.isUnderSourceRootOfType
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.liquibase.common.orm.LiquibaseOrmFramework
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.project.Project
import com.intellij.util.PsiNavigateUtil
import org.jetbrains.jps.model.java.JavaResourceRootType

open class CreateFlywayVersionedAction : FlywayAction() {

    companion object {
        const val ID = "CreateFlywayVersioned"
    }

    override fun doActionPerformed(e: AnActionEvent, project: Project) {
        val dialog = project.run {
            // The dialog gets a changelog directory path generated from the event, plus the
            // directory selected where the action was invoked.
            FlywayVersionedCreationDialog(this, FlywayHelper.getInstance(this).generateChangelogDirPath(e),
                    getSelectedDirectory(e))
        }
        // Cancelling the dialog returns before anything is created.
        if (!dialog.showAndGet()) {
            return
        }

        val fileName = dialog.getFileNameWithoutExt()
        // The file goes into the directory chosen in the dialog; the name has no extension, and a
        // confirmed dialog with a null directory would throw here because of the non-null
        // assertion.
        val file = FlywayCreator.getInstance(project).createMigrationFile(dialog.directory!!, fileName)

        // Navigation happens only when creation returned a file; a null result ends the action
        // silently.
        file?.let { PsiNavigateUtil.navigate(it) }
    }

    override fun flywayActionUpdate(e: AnActionEvent, project: Project) {
        // Start hidden: every branch below sets visibility and returns, and when no branch matches
        // and there is no IDE view, the action stays hidden.
        e.presentation.isEnabledAndVisible = false

        // «New» menu
        if (isActionInPlace(e, "DatabaseViewPopup")) {
            // In the database view popup, the action shows only when the non-default aggregator
            // finds a relational data store for the event.
            e.presentation.isEnabledAndVisible = EventDataProviderEP.AGGREGATOR_NOT_DEFAULT.getRdbmsDataStore(e) != null
            return
        }

        // Model tree > popup root menu
        if (EventDataProviderEP.AGGREGATOR.isGlobalActionPlace(e)) {
            // Global model-tree places show the action before Flyway support is even checked.
            e.presentation.isEnabledAndVisible = true
            return
        }

        if (!FlywayHelper.isFlywaySupported(project)) {
            e.presentation.isEnabledAndVisible = false
            return
        }

        // New entity
        if (isActionInPlaces(e, "GoToAction", "ICON_NAVIGATION_SECONDARY_BUTTON",
                        "ICON_NAVIGATION", "EditorToolbar", "IntentionMenu",
                        "ToolwindowTitle")) {
            val entityClasses = getActionEntityClasses(e)
            // With no entity classes the action shows; with only embeddables or mapped
            // superclasses, for example one embeddable, it hides, since one real entity is needed.
            e.presentation.isEnabledAndVisible = entityClasses.isEmpty() || entityClasses.any { !EntityUtil.isEmbeddable(it) && !EntityUtil.isMappedSuperclass(it) }
            return
        }

        //project tree
        if (isEntitiesSelectedInTree(e)) {
            e.presentation.isEnabledAndVisible = true
            return
        }
        // Model tree > unit
        val ormFramework = e.getData(StructureKeys.ORM_FRAMEWORK)
        if (ormFramework != null) {
            // Any other ORM framework on the model-tree unit hides the action.
            e.presentation.isEnabledAndVisible = ormFramework is JpaOrmFramework || ormFramework is LiquibaseOrmFramework
            return
        }

        val ideView: IdeView? = LangDataKeys.IDE_VIEW.getData(e.dataContext)

        if (ideView != null) {
            // Outside model trees, the action appears only for selections under resource or test
            // resource roots.
            e.presentation.isEnabledAndVisible = e.isUnderSourceRootOfType(JavaResourceRootType.RESOURCE, JavaResourceRootType.TEST_RESOURCE)
                    && FlywayHelper.isFlywaySupported(project)
        }
    }

    /**
     * Update runs on a background thread, so the checks above must not require the UI thread.
     */
    override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
