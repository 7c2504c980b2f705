/*
 * Builds one tab of the changelog preview dialog: a property form bound to the node's
 * ChangeLogModel on top, and a text editor below it showing the generated changelog source. init
 * runs off the UI thread. It fills the form's captions, gets the text from collectChangeLogSource
 * and reformats it when the output is XML. Only then does it switch to the EDT to attach the Swing
 * components. collectChangeLogSource first composes XML from the tag's property children and at
 * most MAX_CHANGE_SET_ITEMS change sets, then converts that XML when another file type is
 * selected.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.jpa.jpb.model.util.XmlHelper
import com.intellij.liquibase.common.ChangeLogWriterEP
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.psi.xml.XmlTag
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.border.EmptyBorder
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeLogPanel(
  val dialog: ChangeLogPreviewDialog,
  private val changeLogNode: DefaultMutableTreeNode,
  private val changeLogTag: XmlTag?
) : InitLoadingPanel(BorderLayout(), dialog) {


  override suspend fun init() {

    // The node's user object must be a ChangeLogModel; any other type makes this cast throw.
    val changeLogModel = changeLogNode.userObject as ChangeLogModel

    // A node with no previous sibling, meaning the first child of its parent, is treated as the
    // main changelog.
    val isMainChangeLog = changeLogNode.previousSibling == null
    val changeLogForm = ChangeLogFieldFactory(dialog, isMainChangeLog).form
    // A LinkedHashMap keeps insertion order, so the captions reach the form in the order they are
    // added below.
    val propertyIdToCaptionMap = LinkedHashMap<String, String>()
    val dialogSettings = dialog.settings
    propertyIdToCaptionMap["saveType"] = LiquibaseResourceBundle.messageWithColon("save.as")
    propertyIdToCaptionMap["directory"] = LiquibaseResourceBundle.messageWithColon("directory")
    propertyIdToCaptionMap["fileName"] = LiquibaseResourceBundle.messageWithColon("file.name")
    propertyIdToCaptionMap["dbConnection"] = LiquibaseResourceBundle.messageWithColon("db.connection")
    // The include fields are offered only when settings enable them and the output is not written
    // into the selected editor.
    if (dialogSettings.includeSettingsEnabled && !dialog.isGenerateToSelectedEditor) {
      propertyIdToCaptionMap["includeChangeLogPath"] = LiquibaseResourceBundle.messageWithColon("include.to")
      propertyIdToCaptionMap["includeAsFolder"] = LiquibaseResourceBundle.messageWithColon("include.folder")
      propertyIdToCaptionMap["includeContext"] = LiquibaseResourceBundle.messageWithColon("include.context")
    }
    if (dialogSettings.fileTypeSettingsEnabled) {
      propertyIdToCaptionMap["fileType"] = LiquibaseResourceBundle.messageWithColon("file.type")
    }
    changeLogForm.setBeanDataSourceAndCaptionsAsync(changeLogModel, propertyIdToCaptionMap.toMap())

    var newDbChangeLogSource = collectChangeLogSource(changeLogTag, changeLogNode)
    // Only XML output is reformatted; text converted to another format by collectChangeLogSource
    // is shown as returned.
    if (dialog.fileType == LiquibaseFileType.XML) {
      newDbChangeLogSource = readAction { XmlHelper.reformatXmlSource(dialog.project, newDbChangeLogSource) }
    }

    val xmlFileEditor: PreviewTextEditor = dialog.getTextEditor(newDbChangeLogSource)

    // The Swing components are attached on the EDT, after every read action above has finished.
    withContext(Dispatchers.EDT) {
      val northPanel = JPanel(BorderLayout())
      northPanel.add(changeLogForm, BorderLayout.CENTER)
      northPanel.border = EmptyBorder(2, 2, 10, 2)
      add(northPanel, BorderLayout.NORTH)
      add(xmlFileEditor.component, BorderLayout.CENTER)
    }
  }

  private suspend fun collectChangeLogSource(changeLogTag: XmlTag?, changeLogNode: DefaultMutableTreeNode): String {
    // Only direct "property" subtags are copied, each as its own text, joined by newlines; a null
    // tag gives an empty string.
    val propertyTagSource = readAction {
      changeLogTag?.subTags
        ?.filter { it.localName == "property" }
        ?.joinToString(separator = "\n") { it.text }
        ?: ""
    }
    val changeSetNodes = changeLogNode.getChildrenNodeByUserObjectType(ChangeSetModel::class.java)
    // Only the first MAX_CHANGE_SET_ITEMS change sets are rendered in the preview
    val changeSets = changeSetNodes.take(MAX_CHANGE_SET_ITEMS)
    val changeSetSources = changeSets
      .mapNotNull { dialog.collectChangeSetSource(it, LiquibaseFileType.XML) }
    val changeLogSource = changeSetSources.joinToString("")
    // For example, 25 change sets render the first 20 plus this note, while exactly 20 render with
    // no note.
    val largeComment = if (changeSetNodes.size > MAX_CHANGE_SET_ITEMS) {
      "\n    <!-- Large changelog file. The first $MAX_CHANGE_SET_ITEMS changeSets are shown.  -->"
    } else {
      ""
    }
    val liquibaseVersion = readAction { LiquibaseCommandManager.getInstance(dialog.project).liquibaseVersion }
    // The schema file name uses the major.minor numbers of the project's Liquibase version.
    val result = ("""<databaseChangeLog
                        xmlns="http://www.liquibase.org/xml/ns/dbchangelog"
                        xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
                        xsi:schemaLocation="http://www.liquibase.org/xml/ns/dbchangelog
                                        http://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-${liquibaseVersion.major}.${liquibaseVersion.minor}.xsd"
                        objectQuotingStrategy="QUOTE_ONLY_RESERVED_WORDS">
                    $propertyTagSource
                    $changeLogSource$largeComment
                </databaseChangeLog>
            """).trimMargin()
    val fileType = dialog.fileType
    // A null file type takes the XML branch and returns the text unchanged.
    return if (fileType != null && fileType != LiquibaseFileType.XML) {
      ChangeLogWriterEP.getInstance(dialog.project, fileType)
        .convertXmlToCurrentType(result, dialog.database)
    } else {
      result
    }
  }

  companion object {
    /**
     * This one cap sets both how many change sets are kept and the number written into the
     * truncation note.
     */
    const val MAX_CHANGE_SET_ITEMS = 20
  }
}
