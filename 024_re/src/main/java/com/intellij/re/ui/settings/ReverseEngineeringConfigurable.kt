package com.intellij.re.ui.settings

import com.intellij.jpa.jpb.model.StateConfigurable
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import com.intellij.re.ReverseCustomNamingService
import com.intellij.re.msg.ReBundle
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextArea
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import javax.swing.JComponent

/** Settings of entities from the database: how table and column names become class and attribute names, and how columns map. */
class ReverseEngineeringConfigurable(private val project: Project) : StateConfigurable<ProjectState>(), SearchableConfigurable {
    private val excludeTablePrefixes = JBTextField()
    private val excludeTableSuffixes = JBTextField()
    private val excludeColumnPrefixes = JBTextField()
    private val excludeColumnSuffixes = JBTextField()
    private val reservedKeywordSuffix = JBTextField()
    private val unpluralizeTableName = JBCheckBox(ReBundle.message("re.settings.unpluralize"))
    private val mapReferencesToBasicType = JBCheckBox(ReBundle.message("re.settings.mapReferencesToBasicType"))
    private val useLazyOnToOne = JBCheckBox(ReBundle.message("re.settings.useLazy"))
    private val useValidationAnnotation = JBCheckBox(ReBundle.message("re.settings.useValidation"))
    private val enableCustomNaming = JBCheckBox(ReBundle.message("re.settings.enableCustomNaming"))
    private val customNamingAlgorithm = JBTextArea(10, 60)

    /**
     * The state is the project's shared plugin configuration.
     */
    override fun getState(): ProjectState = JpaPluginProjectConfig.getInstance(project).state

    override fun createComponent(): JComponent {
        // Any text edit or checkbox click marks the page as modified.
        listOf(excludeTablePrefixes, excludeTableSuffixes, excludeColumnPrefixes, excludeColumnSuffixes, reservedKeywordSuffix, customNamingAlgorithm)
            .forEach { it.document.addDocumentListener(documentListener) }
        listOf(unpluralizeTableName, mapReferencesToBasicType, useLazyOnToOne, useValidationAnnotation, enableCustomNaming)
            .forEach { it.addActionListener(modifyListener) }
        return FormBuilder.createFormBuilder()
            .addLabeledComponent(ReBundle.messageWithColon("re.settings.excludeTablePrefixes"), excludeTablePrefixes)
            .addLabeledComponent(ReBundle.messageWithColon("re.settings.excludeTableSuffixes"), excludeTableSuffixes)
            .addLabeledComponent(ReBundle.messageWithColon("re.settings.excludeColumnPrefixes"), excludeColumnPrefixes)
            .addLabeledComponent(ReBundle.messageWithColon("re.settings.excludeColumnSuffixes"), excludeColumnSuffixes)
            .addLabeledComponent(ReBundle.messageWithColon("re.settings.reservedKeywordSuffix"), reservedKeywordSuffix)
            .addComponent(unpluralizeTableName)
            .addComponent(mapReferencesToBasicType)
            .addComponent(useLazyOnToOne)
            .addComponent(useValidationAnnotation)
            .addComponent(enableCustomNaming)
            .addComponent(JBScrollPane(customNamingAlgorithm))
            .panel
    }

    override fun saveToState(state: ProjectState) {
        state.reExcludeTablePrefixes = excludeTablePrefixes.text
        state.reExcludeTableSuffixes = excludeTableSuffixes.text
        state.reExcludeColumnPrefixes = excludeColumnPrefixes.text
        state.reExcludeColumnSuffixes = excludeColumnSuffixes.text
        state.reReservedKeywordSuffix = reservedKeywordSuffix.text
        state.unpluralizeTableName = unpluralizeTableName.isSelected
        state.mapReferencesToBasicType = mapReferencesToBasicType.isSelected
        state.reUseLazyOnToOneAssociations = useLazyOnToOne.isSelected
        state.reUseValidationAnnotation = useValidationAnnotation.isSelected
        state.reEnableCustomNamingAlgorithm = enableCustomNaming.isSelected
        // Blank code is stored as null; loading turns null back into an empty text.
        state.reCustomNamingAlgorithm = customNamingAlgorithm.text.ifBlank { null }
    }

    override fun loadFromState(state: ProjectState) {
        excludeTablePrefixes.text = state.reExcludeTablePrefixes
        excludeTableSuffixes.text = state.reExcludeTableSuffixes
        excludeColumnPrefixes.text = state.reExcludeColumnPrefixes
        excludeColumnSuffixes.text = state.reExcludeColumnSuffixes
        reservedKeywordSuffix.text = state.reReservedKeywordSuffix
        unpluralizeTableName.isSelected = state.unpluralizeTableName
        mapReferencesToBasicType.isSelected = state.mapReferencesToBasicType
        useLazyOnToOne.isSelected = state.reUseLazyOnToOneAssociations
        useValidationAnnotation.isSelected = state.reUseValidationAnnotation
        enableCustomNaming.isSelected = state.reEnableCustomNamingAlgorithm
        customNamingAlgorithm.text = state.reCustomNamingAlgorithm.orEmpty()
    }

    /** The user's naming code must compile before it is saved. */
    override fun validate() {
        // Checked only while custom naming is enabled; disabled code is saved without a check.
        if (enableCustomNaming.isSelected && !ReverseCustomNamingService.getInstance(project).setAlgorithm(customNamingAlgorithm.text)) {
            throw ConfigurationException(ReBundle.message("re.settings.customNaming.error"))
        }
    }

    override fun getDisplayName(): String = DISPLAY_NAME

    override fun getId(): String = ID

    companion object {
        /**
         * JvmField exposes the name as a plain static field to Java callers.
         */
        @JvmField
        val DISPLAY_NAME: String = ReBundle.message("DisplayName.reverseEngineering")
        /**
         * The id returned by getId.
         */
        const val ID: String = "com.intellij.re.reverseEngineering"
    }
}
