/*
 * Settings page that edits the Flyway naming fields and the force-use flag of the project's
 * DatabaseMigrationState. The state object and the input fields are created once in init.
 * createComponent connects the fields to documentListener and modifyListener and lays them out.
 * loadFromState copies state values into the fields, and saveToState copies them back.
 */
package com.intellij.flyway.settings

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.StateConfigurable
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.help.helpUrlWithoutPrefix
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.DatabaseMigrationState
import com.intellij.liquibase.common.gui.settings.db.wrapToVelocityHelpPanel
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JCheckBox
import javax.swing.JComponent

class FlywayConfigurable(val project: Project) : StateConfigurable<DatabaseMigrationState>(), SearchableConfigurable {
    /**
     * The project's DatabaseMigrationConfig state, fetched once at construction and returned by
     * getState.
     */
    private val state: DatabaseMigrationState
    private val prefixField: JBTextField
    private val versionPatternField: FlywayVersionPatternField
    private val separatorField: JBTextField
    private val descriptionField: JBTextField
    private val useFlywayField: JCheckBox

    init {
        state = DatabaseMigrationConfig.getInstance(project).state

        prefixField = JBTextField()
        versionPatternField = FlywayVersionPatternField()
        separatorField = JBTextField()
        descriptionField = JBTextField()
        useFlywayField = JCheckBox(FlywayResourceBundle.message("use.flyway.without.dependency"))
    }

    override fun createComponent(): JComponent {
        // Each text field's document and the checkbox report edits through these listeners.
        prefixField.document.addDocumentListener(documentListener)
        versionPatternField.document.addDocumentListener(documentListener)
        separatorField.document.addDocumentListener(documentListener)
        descriptionField.document.addDocumentListener(documentListener)
        useFlywayField.addActionListener(modifyListener)

        val formPanel = FormBuilder.createFormBuilder().apply {
            addLabeledComponent(FlywayResourceBundle.messageWithColon("migration.prefix"), prefixField)
            // The version pattern field is wrapped in a help panel that points at the Flyway
            // settings help page.
            addLabeledComponent(
                    FlywayResourceBundle.messageWithColon("version.pattern"),
                    versionPatternField.wrapToVelocityHelpPanel(helpUrlWithoutPrefix(JpaHelpConstants.PluginDoc.flywaySettings))
            )
            addLabeledComponent(FlywayResourceBundle.messageWithColon("migration.separator"), separatorField)
            addLabeledComponent(FlywayResourceBundle.messageWithColon("migration.description"), descriptionField)
            addComponent(useFlywayField)
        }.panel

        // Placing the form at the top of a BorderLayout keeps it at its preferred height instead
        // of stretching it over the page.
        return BorderLayoutPanel().apply {
            addToTop(formPanel)
        }
    }

    override fun getDisplayName() = DISPLAY_NAME
    override fun getState() = state

    override fun saveToState(state: DatabaseMigrationState) = with(state) {
        // Text values are trimmed on save, so "  V " is stored as "V"; loadFromState puts stored
        // values back without trimming.
        flywayMigrationPrefix = prefixField.text.trim()
        flywayVersionPattern = versionPatternField.text.trim()
        flywayMigrationSeparator = separatorField.text.trim()
        flywayMigrationDescription = descriptionField.text.trim()

        useFlywayForce = useFlywayField.isSelected
    }

    override fun loadFromState(state: DatabaseMigrationState) = with(state) {
        prefixField.text = flywayMigrationPrefix
        versionPatternField.text = flywayVersionPattern
        separatorField.text = flywayMigrationSeparator
        descriptionField.text = flywayMigrationDescription
        useFlywayField.isSelected = useFlywayForce
    }

    override fun getHelpTopic() = JpaHelpConstants.PluginDoc.flywaySettings

    override fun getId() = Companion.ID

    companion object {
        /**
         * The id is the class's fully qualified name.
         */
        val ID = FlywayConfigurable::class.java.name
        val DISPLAY_NAME = "Flyway"
    }
}
