/*
 * Turns a Hibernate SchemaManagementException "Caused by" line in console output into two ways to
 * start DDL generation: a hyperlink over the message text and a clickable "Generate DDL" inlay
 * attached to the whole line. applyFilter matches each line against the companion regex and
 * converts line positions into console offsets. invoke shows the generation dialog, saves
 * documents and hands a diff handler a block that runs the JPA-to-Liquibase diff. Cancellation
 * becomes a warning notification and any other failure becomes an error dialog.
 */
package com.intellij.flyway.db

import com.intellij.codeInsight.hints.presentation.PresentationFactory
import com.intellij.codeInsight.hints.presentation.PresentationRenderer
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.InlayProvider
import com.intellij.flyway.action.generation.ed.GenerateDdlAction
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.JpaLiquibaseIntellijDiffGenerationHandler
import com.intellij.liquibase.common.gui.GenerateDdlFromConsoleDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationType
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import java.awt.Point
import java.awt.event.MouseEvent
import java.util.concurrent.CancellationException

class HibernateValidationFilter : Filter {
    override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
        // The pattern includes the trailing newline, so a line matches only when it still ends
        // with its line break.
        if (regex matches line) {
            val result = regex.matchEntire(line)!!
            val groups = result.groups.get(1)!!
            val range = groups.range
            // entireLength ends at this line, so this is the line's offset in the console text
            val start = entireLength - line.length
            // Example: a line that starts at console offset 100, with group 1 spanning 40..59,
            // gets a link over 141..160 and an inlay item from 100 to 99 plus the line length.
            return Filter.Result(listOf(AttachInlayResult(start, start + line.length - 1),
                Filter.ResultItem(start + range.first + 1, start + range.last + 1) { project -> invoke(project) }))
        }
        return null
    }

    fun invoke(project: Project) {
        val creationDialog = GenerateDdlFromConsoleDialog(project)
        if (creationDialog.showAndGet()) {
            FileDocumentManager.getInstance().saveAllDocuments()
            // This runs only when the dialog is confirmed, and nothing is generated when no target
            // database properties were chosen.
            val dbProperties = creationDialog.targetDbProperties ?: return
            try {
                val diffGenerator = GenerateDdlAction.MyDiffGeneratorHandler(
                    null,
                    project,
                    dbProperties
                )
                val persistenceUnitName = creationDialog.persistenceUnitName
                val diffScope = creationDialog.diffScope
                diffGenerator.setPersistenceUnitName(persistenceUnitName)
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
                // Cancellation produces a warning notification, while any other exception opens an
                // error dialog that names the target database type.
                showDiffGenerationGroupNotification(project, LiquibaseResourceBundle.message("generating.diff.canceled"), NotificationType.WARNING)
            } catch (e: Exception) {
                DiffGeneratorErrorDialog.show(project, e, dbProperties.type)
            }
        }
    }

    inner class AttachInlayResult(start: Int, end: Int) : Filter.ResultItem(start, end, null), InlayProvider {
        override fun createInlayRenderer(editor: Editor): EditorCustomElementRenderer {
            // Any editor that is not an EditorImpl makes this cast throw ClassCastException.
            val editorImpl = editor as EditorImpl
            val factory = PresentationFactory(editorImpl)
            val presentation = factory.referenceOnHover(
                    factory.roundWithBackground(factory.smallText("Generate DDL"))
            ) { mouseEvent: MouseEvent?, point: Point? ->
                editorImpl.project?.let { project -> invoke(project) }
            }
            return PresentationRenderer(presentation)
        }
    }

    companion object {
        val regex = """Caused by: org\.hibernate\.tool\.schema\.spi\.SchemaManagementException(.*)
""".toRegex()
    }
}
