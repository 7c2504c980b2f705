/*
 * Builds the settings form for shared Liquibase options: version, changeset author, changelog file
 * type, rollback generation, changelog directory and name templates, database types and changeset
 * templates. Edits to the text fields go through documentListener, the combo box and checkbox set
 * isModified directly, and the two sub-panels report through modifyListener. loadFromState copies
 * the project's DatabaseMigrationState and DiffGenerationConfig into the widgets and delegates to
 * both sub-panels. saveToState writes the widgets back in the same split: the author goes to
 * DiffGenerationConfig and everything else goes to state. The nested renderer displays
 * naming-strategy class names in a list.
 */
package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.help.helpUrlWithoutPrefix
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.ui.entity.SGroupCombo
import com.intellij.jpa.jpb.model.ui.structure.StructureViewUpdateTrigger
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.ChangeLogWriterEP
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.DatabaseMigrationState
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle.message
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle.messageWithColon
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.panel.ComponentPanelBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.util.ClassUtil
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel

class LiquibaseCommonPanel(project: Project) : LiquibasePanel(project) {

    private val liquibaseVersionField = JBTextField()
    private val liquibaseAuthorField = JBTextField()
    private val liquibaseTypeField = ComboBox<LiquibaseFileType>()
    private val liquibaseRollbackField = JBCheckBox(message("changeSet.addRollback"))
    private val mainChangelogDirField = JBTextField()
    private val mainChangelogNameField = JBTextField()
    private val secondaryChangelogDirField = JBTextField()
    private val secondaryChangelogNameField = JBTextField()

    /**
     * Project-level migration state shared by the constructor, loadFromState and saveToState. It
     * is declared before the init block, so it is already set when wrapLiquibaseVersionFieldIfNeed
     * reads it during construction.
     */
    val state: DatabaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
    private val dbTypeCheckBoxPanel: DbTypeSelectionPanel
    private val liquibaseChangesetTemplatesPanel: LiquibaseChangesetTemplatesPanel

    /**
     * Renders naming strategy class names, or the default strategy when none is chosen.
     */
    class NameStrategyRender(val project: Project) : ColoredListCellRenderer<SGroupCombo.ListItem<String>>() {

        /**
         * A null item or a null value shows a grayed placeholder. Otherwise the class name is
         * split so the simple name stands out, e.g. "com.example.MyStrategy" shows "MyStrategy"
         * followed by a gray " com.example".
         */
        override fun customizeCellRenderer(
            list: JList<out SGroupCombo.ListItem<String>>,
            value: SGroupCombo.ListItem<String>?,
            index: Int,
            selected: Boolean,
            hasFocus: Boolean
        ) {
            if (value == null || value.value == null) {
                // Under Ultimate the placeholder refers to the persistence unit's strategy;
                // otherwise it names the default strategy PhysicalNamingStrategy reports for this
                // project.
                if (JpaUtils.isUltimate()) {
                    append(
                        LiquibaseResourceBundle.message("liquibase.common.panel.use.persistent.unit.strategy"),
                        SimpleTextAttributes.GRAYED_ATTRIBUTES
                    )
                } else {
                    append(
                        LiquibaseResourceBundle.message(
                            "liquibase.common.panel.useByDefault",
                            PhysicalNamingStrategy.getDefaultNamingStrategy(project)
                        ),
                        SimpleTextAttributes.GRAYED_ATTRIBUTES
                    )
                }
            } else {
                // value.value is known to be non-null here because of the check above.
                val className = value.value!!
                append(ClassUtil.extractClassName(className))
                append(" " + ClassUtil.extractPackageName(className), SimpleTextAttributes.GRAY_ATTRIBUTES)
            }
        }
    }

    init {
        layout = BorderLayout()
        liquibaseVersionField.document.addDocumentListener(documentListener)
        liquibaseAuthorField.document.addDocumentListener(documentListener)
        mainChangelogNameField.document.addDocumentListener(documentListener)
        mainChangelogDirField.document.addDocumentListener(documentListener)

        // The choices come from every registered changelog writer, with duplicates removed so two
        // writers of one file type give a single entry; the combo keeps the writers' order.
        val fileTypeItems = ChangeLogWriterEP.getAll(project).map { it.supportedFileType() }.distinct()
        liquibaseTypeField.model = DefaultComboBoxModel(fileTypeItems.toTypedArray())
        // The combo box and checkbox have no document to listen to, so they set the modified flag
        // themselves.
        liquibaseTypeField.addItemListener { isModified = true }
        liquibaseRollbackField.addItemListener { isModified = true }
        secondaryChangelogDirField.document.addDocumentListener(documentListener)
        secondaryChangelogNameField.document.addDocumentListener(documentListener)
        // The database-type and changeset-template panels are built here because they are vals
        // assigned in init, and both must exist before the form adds them.
        dbTypeCheckBoxPanel = DbTypeSelectionPanel().apply {
            border = IdeBorderFactory.createTitledBorder(
                message("liquibase.db.types"),
                false,
                JBUI.insetsTop(JBUI.scale(4))
            )
        }
        liquibaseChangesetTemplatesPanel = LiquibaseChangesetTemplatesPanel(project)

        // The builder order below is the on-screen order, top to bottom.
        val form = FormBuilder.createFormBuilder()
            .addLabeledComponent(
                messageWithColon("liquibase.version"),
                wrapLiquibaseVersionFieldIfNeed()
            )
            .addLabeledComponent(
                messageWithColon("changeSet.author"),
                liquibaseAuthorField
            )
            .addLabeledComponent(
                messageWithColon("changeSet.fileType"),
                liquibaseTypeField
            )
            .addComponent(liquibaseRollbackField)
            .addComponent(createChangeLogTemplatePanel())
            .addComponent(dbTypeCheckBoxPanel)
            .addComponent(liquibaseChangesetTemplatesPanel)

        // The sub-panels do not touch isModified themselves; their changes only reach it through
        // modifyListener.
        dbTypeCheckBoxPanel.addActionListener(modifyListener)
        liquibaseChangesetTemplatesPanel.addActionListener(modifyListener)

        // Placing the form at NORTH keeps it at its preferred height instead of stretching it over
        // the whole page.
        add(form.panel, BorderLayout.NORTH)
    }

    /**
     * The hint asking for a version appears only when no version is auto-detected and none is
     * stored. The check runs once, at construction, so setting a version later does not remove the
     * hint until the panel is rebuilt.
     */
    private fun wrapLiquibaseVersionFieldIfNeed(): JComponent {
        val detectedLiquibaseVersion = LiquibaseCommandManager.getInstance(project).findAutoDetectLiquibaseVersion()
        return if (detectedLiquibaseVersion != null || state.liquibaseVersion != null) {
            liquibaseVersionField
        } else {
            BorderLayoutPanel().apply {
                addToCenter(liquibaseVersionField)
                addToBottom(ComponentPanelBuilder.createCommentComponent(
                    message("notification.specify.liquibase.version"), true
                ).apply {
                    border = JBUI.Borders.emptyLeft(5)
                })
            }
        }
    }

    /**
     * All four template fields share one help link to the changelog template documentation, and
     * together they sit in a titled group.
     */
    private fun createChangeLogTemplatePanel(): JPanel {
        val helpUrl = helpUrlWithoutPrefix(JpaHelpConstants.PluginDoc.changelogTemplates)
        return FormBuilder.createFormBuilder()
            .addLabeledComponent(
                messageWithColon("primary.changelog.dir"),
                mainChangelogDirField.wrapToVelocityHelpPanel(helpUrl)
            )
            .addLabeledComponent(
                messageWithColon("primary.changelog.name"),
                mainChangelogNameField.wrapToVelocityHelpPanel(helpUrl)
            )
            .addLabeledComponent(
                messageWithColon("secondary.changelog.dir"),
                secondaryChangelogDirField.wrapToVelocityHelpPanel(helpUrl)
            )
            .addLabeledComponent(
                messageWithColon("secondary.changelog.name"),
                secondaryChangelogNameField.wrapToVelocityHelpPanel(helpUrl)
            )
            .panel
            .apply {
                border = IdeBorderFactory.createTitledBorder(
                    message("liquibase.changelog.templates"),
                    false,
                    JBUI.insetsTop(JBUI.scale(4))
                )
            }
    }

    /**
     * Called to reset the widgets from saved settings; it reads the same sources that saveToState
     * writes.
     */
    override fun loadFromState() {
        mainChangelogDirField.text = state.mainChangeLogDir
        mainChangelogNameField.text = state.mainChangeLogName
        secondaryChangelogDirField.text = state.secondaryChangeLogDir
        secondaryChangelogNameField.text = state.secondaryChangeLogName
        liquibaseVersionField.text = state.liquibaseVersion

        val autoDetectLiquibaseVersion =
            LiquibaseCommandManager.getInstance(project).findAutoDetectLiquibaseVersion()
        // The placeholder only shows while the field is blank, so an empty stored version displays
        // either the auto-detected version or a library-not-found note.
        liquibaseVersionField.emptyText.text = if (autoDetectLiquibaseVersion == null) {
            message("SettingsPage.liquibase.libraryNotFound")
        } else {
            message("SettingsPage.liquibase.autoDetectedVersion", autoDetectLiquibaseVersion)
        }

        // The author is kept in DiffGenerationConfig, not in the shared migration state; when it
        // is empty the placeholder shows the default author.
        val projectUserState = DiffGenerationConfig.getInstance(project)
        liquibaseAuthorField.text = projectUserState.liquibaseAuthor
        liquibaseTypeField.item = state.liquibaseFileType
        liquibaseRollbackField.isSelected = state.isCreateRollback
        liquibaseAuthorField.emptyText.text = DiffGenerationConfig.getDefaultChangeSetAuthor()

        // Only enabled database entries count as selected, e.g. entries for two DBMS ids where one
        // is disabled yield a single checked box.
        val selectedDatabaseIds = state.databaseInfos.filter { it.isEnabled }.map { it.dbmsId }
        dbTypeCheckBoxPanel.setSelectedDbIds(selectedDatabaseIds)

        // The changeset-template panel reads its own part of the settings.
        liquibaseChangesetTemplatesPanel.loadFromState()
    }

    /**
     * Falls back to "diff-generated" when user.name is null or empty; a user "dev" gives "dev
     * (generated)".
     */
    private fun getDefaultChangeSetAuthor(): String {
        val author = System.getProperty("user.name")
        return if (StringUtil.isEmpty(author)) "diff-generated" else "$author (generated)"
    }

    /**
     * The sub-panels commit first, then the text fields are stored trimmed, so "  db/changelog "
     * is saved as "db/changelog".
     */
    override fun saveToState() {
        dbTypeCheckBoxPanel.commit(state)
        liquibaseChangesetTemplatesPanel.saveToState()

        state.mainChangeLogDir = mainChangelogDirField.text.trim()
        state.mainChangeLogName = mainChangelogNameField.text.trim()
        state.secondaryChangeLogDir = secondaryChangelogDirField.text.trim()
        state.secondaryChangeLogName = secondaryChangelogNameField.text.trim()
        state.liquibaseFileType = liquibaseTypeField.item
        state.isCreateRollback = liquibaseRollbackField.isSelected

        // Blank text counts as no version, so "" and "   " both become null. Null to "4.20" or
        // back triggers the refresh below, while "4.20" to "4.21" does not, since neither value is
        // empty.
        val newLiquibaseVersion = liquibaseVersionField.text.takeIf(String::isNotBlank)
        if (newLiquibaseVersion != state.liquibaseVersion &&
            (StringUtil.isEmpty(newLiquibaseVersion) || StringUtil.isEmpty(state.liquibaseVersion))
        ) {
            // the version switched between unset and set, so the structure view is refreshed
            project.messageBus.syncPublisher(StructureViewUpdateTrigger.TOPIC).update()
        }
        // The new version is stored only after the comparison above, so that the comparison still
        // sees the old value.
        state.liquibaseVersion = liquibaseVersionField.text.takeIf(String::isNotBlank)
        val projectUserState = DiffGenerationConfig.getInstance(project)
        // The author is trimmed and saved to the per-project diff configuration, matching where
        // loadFromState reads it.
        projectUserState.liquibaseAuthor = liquibaseAuthorField.text.trim()
    }
}
