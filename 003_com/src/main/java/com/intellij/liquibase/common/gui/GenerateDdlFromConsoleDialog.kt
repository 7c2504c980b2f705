/*
 * Shows a dialog that diffs the JPA entity model (source) against a database (target) for DDL
 * generation, reusing DiffChangeLogCreationDialog. createCenterPanel initializes the fields, lays
 * them out in a MigLayout grid and then applies settings values. A listener on the target
 * connection field keeps the default-connection checkbox in step with the chosen database.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ui.StudioMigPanel
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.ui.TitledSeparator
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.HTMLEditorKitBuilder
import com.intellij.util.ui.JBUI
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JEditorPane
import net.miginfocom.layout.AC
import net.miginfocom.layout.CC

class GenerateDdlFromConsoleDialog(
    val project: Project
) : DiffChangeLogCreationDialog(project) {

    /**
     * Fixes the comparison direction: the entity model is the source side and the database is the
     * target side.
     */
    override val sourceDiffType: ChangelogDiffType
        get() = ChangelogDiffType.MODEL
    override val targetDiffType: ChangelogDiffType
        get() = ChangelogDiffType.DB

    init {
        title = JpaModelBundle.message("generate.ddl.by.entities")
    }

    override fun createCenterPanel(): JComponent {
        val labelCC = CC()
        // Fields grow and wrap, so each label and field pair fills one row, while rowCC cells span
        // every column for full-width items.
        val fieldCC = CC().growX().width("100%").wrap()
        val rowCC = CC().spanX().growX()

        // Columns 0 and 2 grow, and column 0 is sized at 50%.
        val panel = StudioMigPanel(
            colConstraints = AC()
                .index(0).grow().size("50%")
                .index(2).grow()
        )
        // A read-only, transparent HTML pane with no border or margin, so the message blends into
        // the panel.
        val infoPanel = JEditorPane().apply {
            editorKit = HTMLEditorKitBuilder.simple()
            isEditable = false
            isOpaque = false
            border = null
            margin = JBUI.emptyInsets()
            text = LiquibaseResourceBundle.message("db.not.synchronized")
        }

        // Add components
        initDbField(targetDbField)
        sourceModelField.init()

        panel.add(infoPanel, rowCC)

        panel.add(TitledSeparator(JpaModelBundle.messageWithColon("entities")), rowCC)

        panel.add(JBLabel(JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit")), labelCC)
        panel.add(sourceModelField, fieldCC)

        panel.add(JBLabel(JpaModelBundle.messageWithColon("source.scope")), labelCC)
        panel.add(diffScopeComboBox, fieldCC)

        panel.add(TitledSeparator(JpaModelBundle.messageWithColon("database")), rowCC)

        panel.add(JBLabel(JpaModelBundle.messageWithColon("db.connection")), labelCC)
        panel.add(targetDbField, fieldCC)

        val targetDbActionListener = TargetDbActionListener()
        targetDbField.field.addActionListener(targetDbActionListener)

        // An empty label fills the label column so the checkbox lines up under the fields.
        panel.add(JBLabel(), labelCC)
        panel.add(defaultDbConnectionCheckBox, fieldCC)

        // Runs last, after every field is initialized and added and the listener is attached.
        applySettingsValues()

        return panel
    }

    inner class TargetDbActionListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            // The listener does nothing while the checkbox is hidden.
            if (!defaultDbConnectionCheckBox.isVisible) {
                return
            }

            val targetDbValue: AbstractRdbmsStore? = this@GenerateDdlFromConsoleDialog.targetDbValue
            val persistenceUnitName: String? = this@GenerateDdlFromConsoleDialog.persistenceUnitName

            if (persistenceUnitName != null && targetDbValue != null) {

                // Example: if the unit maps to connection id A and the selected store's id is A,
                // the box is checked; if the store's id is B, it is cleared.
                val dbConnectionId = dataSourceConfig.findDbConnectionIdByPersistenceUnitName(persistenceUnitName)
                defaultDbConnectionCheckBox.isSelected = dbConnectionId == targetDbValue.id
            } else {
                // If either the persistence unit or the database is missing, the box is cleared.
                defaultDbConnectionCheckBox.isSelected = false
            }
        }
    }
}
