/*
 * Shows a dialog where the user picks the Java type to map a SQL type to, with that SQL type shown
 * read-only and a database type chosen alongside. The Java type editor edits the document of a
 * type code fragment, so reading `javaType` commits that document and then asks the fragment for
 * its parsed type. The constructor builds the editor from the fragment's document and preselects
 * the database type from the last reverse-engineering connection. Only then does it call `init()`
 * and set the title. Validation only checks that the Java type text is not blank before deferring
 * to the base class.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.util.TypeVisibilityChecker
import com.intellij.jpa.jpb.model.ui.selectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeCodeFragment
import com.intellij.re.msg.ReBundle
import com.intellij.ui.EditorComboBox
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import java.awt.Dimension
import javax.swing.JComponent

class ColumnMappingJavaTypeDialog(
  entityClass: PsiClass,
  val sqlType: String?
) : HDialogWrapper(entityClass.project) {
  /**
   * Read-only display of the SQL type being mapped; the constructor fills it with `sqlType`, or
   * "varchar" when that is null.
   */
  private var sqlTypeField = JBTextField().also { it.isEditable = false }
  /**
   * The text typed into `javaTypeField` lives in this fragment's document, and the fragment's
   * parsed type is what `javaType` returns.
   */
  private var typeCodeFragment: PsiTypeCodeFragment = JavaCodeFragmentFactory.getInstance(project)
    .createTypeCodeFragment("", null, true, 1)
  private lateinit var javaTypeField: ComponentWithBrowseButton<EditorComboBox>
  private val dbTypeField: ComboBox<DbType> = DbTypeField()
  private val projectConfig = JpaBuddyIdeaProjectConfig.getInstance(project)

  init {
    typeCodeFragment.visibilityChecker = TypeVisibilityChecker()
    val documentManager = PsiDocumentManager.getInstance(project)
    // The document lookup runs inside a read action, and `!!` requires the fragment to have a
    // document.
    val document = ReadAction.compute<Document, RuntimeException> { documentManager.getDocument(typeCodeFragment)!! }
    javaTypeField = JavaTypeField.create(document, entityClass)
    sqlTypeField.text = sqlType ?: "varchar"
    // Preselects the database type of the custom RDBMS store whose id matches the last
    // reverse-engineering connection; if no store matches, the combo's selection is left
    // unchanged.
    DataSourceLoader.getInstance(project)
      .getCustomDataStores()
      .filterIsInstance<AbstractRdbmsStore>()
      .firstOrNull { it.id == projectConfig.reverseEngineeringLastDbConnectionId }
      ?.let { dbTypeField.selectedItem = it.dbProperties.type }
    // `javaTypeField` is `lateinit` and `createCenterPanel` reads it, so it is assigned above,
    // before `init()`.
    init()
    title = JpaModelBundle.message("mapping.java.type")
  }

  override fun createCenterPanel(): JComponent? {
    return FormBuilder.createFormBuilder()
      .addLabeledComponent("${ReBundle.message("target.type")}:", sqlTypeField)
      .addLabeledComponent("${ReBundle.message("java.type")}:", javaTypeField)
      .addLabeledComponent(ReBundle.message("db.type"), dbTypeField)
      .panel.also {
        // Forces a width of 600 while keeping the height the form layout asked for.
        it.preferredSize = Dimension(600, it.preferredSize.height)
      }
  }

  override fun getPreferredFocusedComponent(): JComponent {
    return javaTypeField.childComponent
  }

  override fun doValidate(): ValidationInfo? {
    val javaTypeFqn = javaTypeField.childComponent.text
    // Empty or whitespace-only text blocks OK, and the required-field error is attached to the
    // editor.
    if (javaTypeFqn.isNullOrBlank()) {
      return ValidationInfo(JpaModelBundle.message("field.required", ReBundle.message("java.type")), javaTypeField.childComponent)
    }
    return super.doValidate()
  }

  val javaType: PsiType
    get() {
      // Committing pushes the latest typed text into PSI; without it the fragment could report the
      // type from an earlier edit. `getType` throws if the text is not a valid type.
      PsiDocumentManager.getInstance(project).commitDocument(javaTypeField.childComponent.document)
      return typeCodeFragment.type
    }

  /**
   * Expects a database type to be selected; `!!` fails when the combo's selection is null.
   */
  val dbType: DbType
    get() = dbTypeField.selectedItemTyped!!
}
