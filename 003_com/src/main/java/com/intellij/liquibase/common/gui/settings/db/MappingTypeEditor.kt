package com.intellij.liquibase.common.gui.settings.db

import com.intellij.liquibase.common.config.DatabaseInfo
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import javax.swing.JComponent

/**
 * Edits one Java → SQL type mapping of a DBMS: the Java type (or Lob annotation, or JDBC type
 * code), the SQL type and the parameter it takes. OK writes the fields into the mapping.
 */
class MappingTypeEditor(project: Project, private val databaseInfo: DatabaseInfo, private val mappingType: MappingType) : DialogWrapper(project) {
  private val javaTypeField = JBTextField(mappingType.javaClass ?: "")
  private val sqlTypeField = JBTextField(mappingType.sqlType ?: "")
  /**
   * The null first item means the SQL type takes no parameter.
   */
  private val parameterField = ComboBox(arrayOf<MappingType.SqlTypeParameter?>(null) + MappingType.SqlTypeParameter.entries)

  init {
    title = LiquibaseResourceBundle.message("typeMappings.configurable.title")
    // init() builds the dialog through createCenterPanel, so it runs last, once the title and
    // selection are set.
    parameterField.selectedItem = mappingType.sqlTypeParameter
    init()
  }

  override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
    .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("column.name.attribute.type"), javaTypeField)
    .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("column.name.target.type"), sqlTypeField)
    .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("column.name.type.parameter"), parameterField)
    .panel

  override fun doValidate(): ValidationInfo? {
    val javaType = javaTypeField.text.trim()
    // Both types are checked after trimming, so a type of only spaces is rejected.
    if (javaType.isEmpty()) return ValidationInfo(LiquibaseResourceBundle.message("attribute.type.is.empty", sqlTypeField.text), javaTypeField)
    if (sqlTypeField.text.isBlank()) return ValidationInfo(LiquibaseResourceBundle.message("target.type.is.empty", javaType), sqlTypeField)
    // This compares against the DBMS's other mappings by identity, so an edited mapping never
    // clashes with itself; the match is exact and case-sensitive.
    if (databaseInfo.mappingTypes.any { it !== mappingType && it.javaClass == javaType }) {
      return ValidationInfo(LiquibaseResourceBundle.message("mapping.exists", javaType), javaTypeField)
    }
    return null
  }

  override fun doOKAction() {
    // The mapping is changed only on OK, trimmed as in validation; Cancel leaves it untouched.
    mappingType.javaClass = javaTypeField.text.trim()
    mappingType.sqlType = sqlTypeField.text.trim()
    mappingType.sqlTypeParameter = parameterField.selectedItem as MappingType.SqlTypeParameter?
    super.doOKAction()
  }
}
