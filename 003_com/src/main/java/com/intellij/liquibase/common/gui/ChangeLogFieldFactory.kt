package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.propertyform.FormFieldFactory
import com.intellij.jpa.jpb.model.ui.propertyform.FormPresentationModel
import com.intellij.jpa.jpb.model.ui.propertyform.JComponentWrapper
import com.intellij.jpa.jpb.model.ui.propertyform.JFormHelper
import com.intellij.jpa.jpb.model.ui.propertyform.SimplePropertyForm
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.ui.components.JBCheckBox
import javax.swing.JComponent

/**
 * The form of a previewed changelog: how and where it is saved, its file type and, for a main
 * changelog, the changelog that includes it.
 */
class ChangeLogFieldFactory(private val dialog: ChangeLogPreviewDialog, private val isMainChangeLog: Boolean) :
  FormFieldFactory<ChangeLogModel> {

  val form: SimplePropertyForm<ChangeLogModel> = SimplePropertyForm(dialog.project, this)

  override suspend fun createComponentAsync(presentationModel: FormPresentationModel<ChangeLogModel>, propertyId: String): JComponentWrapper<JComponent>? {
    val valueModel = presentationModel.getModel(propertyId)
    val triggerChannel = presentationModel.triggerChannel
    val triggerCommit = Runnable { presentationModel.triggerCommit() }
    // Unknown property ids, and the include fields of a changelog that is not the main one, get no
    // component, so the form shows nothing for them.
    val component: JComponent? = when (propertyId) {
      "saveType" -> JFormHelper.createComboBox(valueModel, dialog.settings.saveTypes, triggerChannel, triggerCommit, true, false)
      "fileType" -> JFormHelper.createComboBox(valueModel, LiquibaseFileType.entries.filter { it != LiquibaseFileType.SQL },
                                               triggerChannel, triggerCommit, true, false)
      "directory", "fileName", "includeContext" -> JFormHelper.createTextField(valueModel, triggerChannel, triggerCommit)
      "includeChangeLogPath" -> if (isMainChangeLog) ChangeLogField(dialog.project).also { JFormHelper.bindAndInit(it, valueModel, triggerCommit) } else null
      "includeAsFolder" -> if (isMainChangeLog) JBCheckBox().also { box ->
        box.isSelected = valueModel.getValue() == true
        // Only a stored value of true ticks the box at start; each click writes the new state and
        // commits the form.
        box.addActionListener { valueModel.setValue(box.isSelected); triggerCommit.run() }
      } else null
      "dbConnection" -> DataSourceField(dialog.project).also { field ->
        field.initItems(valueModel.getValue() as? DataStore)
        // The selected data source is written back and committed on every selection change.
        field.field.addActionListener { valueModel.setValue(field.selectedDataSource); triggerCommit.run() }
      }
      else -> null
    }
    // A null component stays null rather than being wrapped.
    return component?.let { JComponentWrapper.of(it) }
  }
}
