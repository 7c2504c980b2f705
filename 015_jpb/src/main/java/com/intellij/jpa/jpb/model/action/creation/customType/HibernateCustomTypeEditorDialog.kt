package com.intellij.jpa.jpb.model.action.creation.customType

import com.intellij.jpa.jpb.model.action.creation.converter.JpaConverterCreationInfo
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiNameHelper
import com.intellij.util.ui.FormBuilder
import javax.swing.ButtonGroup
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * Asks for a Hibernate type or a JPA converter to generate for a Java type. The result is a
 * CustomTypeCreationInfo or a JpaConverterCreationInfo, null when cancelled. With a target class the new
 * class is written in that class's language.
 */
class HibernateCustomTypeEditorDialog(
    private val project: Project,
    private val directory: PsiDirectory,
    entityTypeFqn: String?,
    targetClass: PsiClass?,
    private val parametrized: Boolean,
    updateAttribute: Boolean = false,
) : DialogWrapper(project) {
    /**
     * Without a target class the new class is Java.
     */
    private val language = targetClass?.let { SourceLanguage.from(it) } ?: SourceLanguage.JAVA
    private val customTypeButton = JRadioButton(JpaModelBundle.message("custom.type.hibernate.type"), true)
    private val converterButton = JRadioButton(JpaModelBundle.message("custom.type.jpa.converter"))
    private val classNameField = JTextField()
    private val entityTypeField = JTextField(entityTypeFqn.orEmpty())
    /**
     * Offered in the registry's order. The list is never empty, so the combo starts with its first
     * entry selected.
     */
    private val sqlTypeField = ComboBox(HibernateCustomTypeRegistry.getInstance(project).sqlTypes.toTypedArray())
    private val dbTypeField = JTextField("java.lang.String")
    /**
     * Checked by default only when the dialog is not updating an existing attribute.
     */
    private val autoApplyBox = JCheckBox(JpaModelBundle.message("custom.type.auto.apply"), !updateAttribute)

    init {
        title = JpaModelBundle.message("custom.type.title")
        // The group makes the two radio buttons exclusive. The custom type button starts selected.
        ButtonGroup().apply {
            add(customTypeButton)
            add(converterButton)
        }
        // Must run last: DialogWrapper.init builds the panel from the fields above through
        // createCenterPanel.
        init()
    }

    override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
        .addComponent(customTypeButton)
        .addComponent(converterButton)
        .addLabeledComponent(JpaModelBundle.message("custom.type.class.name"), classNameField)
        .addLabeledComponent(JpaModelBundle.message("custom.type.entity.type"), entityTypeField)
        .addLabeledComponent(JpaModelBundle.message("custom.type.sql.type"), sqlTypeField)
        .addLabeledComponent(JpaModelBundle.message("custom.type.db.type"), dbTypeField)
        .addComponent(autoApplyBox)
        .panel

    /**
     * Only the class name and entity type are checked. The class name must be a single identifier;
     * the entity type may be qualified.
     */
    override fun doValidate(): ValidationInfo? {
        val nameHelper = PsiNameHelper.getInstance(project)
        return when {
            !nameHelper.isIdentifier(classNameField.text.trim()) -> ValidationInfo(JpaModelBundle.message("custom.type.class.name.invalid"), classNameField)
            !nameHelper.isQualifiedName(entityTypeField.text.trim()) -> ValidationInfo(JpaModelBundle.message("custom.type.entity.type.invalid"), entityTypeField)
            else -> null
        }
    }

    /** Shows the dialog; the description of the class to generate, null when cancelled. */
    fun showAndGetResult(): Any? {
        if (!showAndGet()) return null
        val className = classNameField.text.trim()
        val entityType = entityTypeField.text.trim()
        // Only the chosen kind's inputs are read. The SQL type goes to a custom type; the DB type
        // and auto-apply go to a converter.
        return if (customTypeButton.isSelected) {
            // The combo holds only Strings, so the cast holds while an item is selected.
            CustomTypeCreationInfo(className, entityType, sqlTypeField.selectedItem as String, parametrized, directory, language)
        } else {
            JpaConverterCreationInfo(className, entityType, dbTypeField.text.trim(), autoApplyBox.isSelected, directory, language)
        }
    }
}
