/*
 * Shows and edits one change set in a changelog preview dialog. It loads the change set's XML
 * source into a preview editor, fills a property form from the node's ChangeSetModel, and then
 * hands the form, the panel and the editor to a closure that runs on the EDT. The form gets its
 * input widgets from an inner field factory, which picks a widget for each property id and
 * launches a coroutine in the dialog's scope on every commit. reformatXmlSource pretty-prints XML
 * using a cloned code style, so only the copy gets the changed attribute wrapping.
 */
package com.intellij.liquibase.common.gui

import com.intellij.application.options.CodeStyle
import com.intellij.ide.highlighter.XmlFileType
import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.jpa.jpb.model.ui.propertyform.FormFieldFactory
import com.intellij.jpa.jpb.model.ui.propertyform.FormPresentationModel
import com.intellij.jpa.jpb.model.ui.propertyform.JComponentWrapper
import com.intellij.jpa.jpb.model.ui.propertyform.JFormHelper
import com.intellij.jpa.jpb.model.ui.propertyform.SimplePropertyForm
import com.intellij.liquibase.common.LiquibaseSearcher
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import com.intellij.psi.formatter.xml.XmlCodeStyleSettings
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.xml.XmlFile
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeSetPanel(
    val dialog: ChangeLogPreviewDialog,
    private val changeSetNode: DefaultMutableTreeNode
) :
    InitLoadingPanel(BorderLayout(), dialog) {
    /**
     * The node's userObject must be a ChangeSetModel, or the cast throws when the panel is
     * constructed.
     */
    internal val changeSetItem: ChangeSetModel = changeSetNode.userObject as ChangeSetModel
    val project: Project = dialog.project


    /**
     * The form data is set off the EDT, and only the final step switches to Dispatchers.EDT to
     * hand over the finished form and editor.
     */
    override suspend fun init() {
        val xmlFileEditor = dialog.getTextEditor(dialog.collectChangeSetSource(changeSetNode))
        val changeSetForm = SimplePropertyForm(
            project,
            ChangeSetFieldFactory(
                xmlFileEditor,
                changeSetNode,
            )
        )

        // Id and author always get captions; context, labels and dbms are added only when the
        // matching setting is on, so withLabels alone gives three entries.
        val propertyIdToCaptionMap = mutableMapOf("id" to "Id:", "author" to "Author:")
        if (dialog.settings.withContexts) {
            propertyIdToCaptionMap["context"] = "Context:"
        }
        if (dialog.settings.withLabels) {
            propertyIdToCaptionMap["labels"] = "Labels:"
        }
        if (dialog.settings.withDbms) {
            propertyIdToCaptionMap["dbms"] = "DBMS:"
        }
        changeSetForm.setBeanDataSourceAndCaptionsAsync(changeSetItem, propertyIdToCaptionMap.toMap())

        withContext(Dispatchers.EDT, ChangeSetPanelInitClosure2(changeSetForm, this@ChangeSetPanel, xmlFileEditor))
    }


    @Suppress("UnstableApiUsage")
    internal fun reformatXmlSource(source: String): String {
        // The source becomes an in-memory XML PSI file, so the formatter can work on it without
        // touching any real file.
        val tempChangeSetFile = PsiFileFactory.getInstance(project)
            .createFileFromText("dummy.xml", XmlFileType.INSTANCE, source) as XmlFile


        val settings = CodeStyle.getSettings(project)
        // The clone is the one that gets modified, which keeps the project's own code style
        // settings unchanged.
        val cloneSettings = CodeStyleSettingsManager.getInstance().cloneSettings(settings)
        val xmlSettings = cloneSettings.getCustomSettings(XmlCodeStyleSettings::class.java)
        xmlSettings.XML_ATTRIBUTE_WRAP = 2

        // The temporary settings apply only inside this block, and the reformatted text is read
        // after it ends.
        CodeStyle.doWithTemporarySettings(project, cloneSettings) {
            val codeStyleManager = CodeStyleManager.getInstance(project)
            codeStyleManager.reformat(tempChangeSetFile)
        }
        return tempChangeSetFile.text
    }

    inner class ChangeSetFieldFactory(
        val xmlFileEditor: PreviewTextEditor,
        val changeSetNode: DefaultMutableTreeNode
    ) : FormFieldFactory<ChangeSetModel> {
        val project: Project = dialog.project

        override suspend fun createComponentAsync(
            presentationModel: FormPresentationModel<ChangeSetModel>,
            propertyId: String
        ): JComponentWrapper<JComponent>? {
            val valueModel = presentationModel.getModel(propertyId)
            val triggerChannel = presentationModel.triggerChannel
            // The presentation model is committed first, and the closure is launched in the
            // dialog's coroutine scope only after that.
            val triggerCommit = Runnable {
                presentationModel.triggerCommit()
                dialog.coroutineScope.launch(
                    block = ChangeSetPanelChangeSetFieldFactoryCreateComponentAsyncTriggerCommitClosure1x1(
                        this@ChangeSetPanel,
                        this@ChangeSetFieldFactory
                    )
                )
            }
            val component = when (propertyId) {
                "id" -> {
                    // Only the id value has a listener on the dialog's tree, so edits to other
                    // fields do not reach it.
                    valueModel.addModelValueChangeListener(UpdateTreeNodeListener(dialog.tree))
                    JFormHelper.createTextField(valueModel, triggerChannel, triggerCommit)
                }

                "author" -> {
                    JFormHelper.createTextField(valueModel, triggerChannel, triggerCommit)
                }

                "context" -> {
                    // The read action waits for smart mode and then queries every Liquibase
                    // implementation in project scope; distinct drops names that several
                    // implementations report.
                    val contextNames = smartReadAction(project) {
                        LiquibaseSearcher.getAllImplementations(project)
                            .flatMap { it.findAllContexts(GlobalSearchScope.projectScope(project)) }
                            .distinct()
                    }
                    dialog.createAutoCompletionField(contextNames, valueModel, triggerCommit)
                }

                "labels" -> {
                    val labelNames = smartReadAction(project) {
                        LiquibaseSearcher.getAllImplementations(project)
                            .flatMap { it.findAllLabels(GlobalSearchScope.projectScope(project)) }
                            .distinct()
                    }
                    dialog.createAutoCompletionField(labelNames, valueModel, triggerCommit)
                }

                "dbms" -> {
                    JFormHelper.createTextField(valueModel, triggerChannel, triggerCommit)
                }

                else -> null
            }
            // Any other property id gives a null component, and that null is passed to
            // JComponentWrapper.of as it is.
            return JComponentWrapper.of(component)
        }
    }

}
