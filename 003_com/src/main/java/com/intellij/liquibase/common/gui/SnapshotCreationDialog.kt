/*
 * A modal dialog that asks where a Liquibase JSON snapshot comes from and where it is written. The
 * source is either a live data source or a model persistence unit paired with a database type. The
 * output goes either to a chosen directory or to the scratch root. The constructor's init() builds
 * the form through createCenterPanel, wires the radio listeners, then restores earlier choices
 * from DiffGenerationConfig by clicking buttons so the listeners swap cards and toggle rows. On OK
 * the dialog may ask to fix an empty persistence unit, writes the choices back to the config,
 * confirms overwriting an existing file and closes; callers then read getSourceDbProperties and
 * getSnapshotFilePath.
 */
package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.ide.scratch.ScratchFileService
import com.intellij.ide.scratch.ScratchRootType
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.HorizontalLayoutPanel
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.util.SearchHelper
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TextBrowseFolderListener
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.io.FileUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.CardLayout
import java.awt.Dimension
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.io.File
import java.nio.file.Paths

import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JPanel

@Suppress("detekt:MagicNumber")
class SnapshotCreationDialog(project: Project, val directory: PsiDirectory?) : HDialogWrapper(project) {
    /**
     * Assigned only in createCenterPanel, which runs from init().
     */
    private lateinit var mainPanel: BorderLayoutPanel

    /**
     * Read once by applySettingsValues and written back by saveSettings when OK is accepted.
     */
    val diffGenerationConfig: DiffGenerationConfig = DiffGenerationConfig.getInstance(project)

    val sourceDbBtn: JBRadioButton = JBRadioButton(LiquibaseResourceBundle.message("db"))
    val sourceModelBtn: JBRadioButton = JBRadioButton(LiquibaseResourceBundle.message("model"))
    val sourceDbField: DataSourceField = DataSourceField(project)
    val sourceModelField: PersistenceUnitField = PersistenceUnitField(project)
    /**
     * One listener instance is shared by both source radio buttons; it reads both buttons' state
     * rather than the event.
     */
    val updateSourceFieldChangeListener = UpdateSourceFieldChangeListener()
    /**
     * Holds the data-source field and the persistence-unit field as cards, so only the field for
     * the selected source type is visible.
     */
    val sourceFieldPanel: CardPanel =
        CardPanel()
    /**
     * Its text is set by UpdateSourceFieldChangeListener to match the selected source type.
     */
    val sourceValueLabel: JBLabel = JBLabel()
    /**
     * Built during property initialization, before init() runs createCenterPanel.
     */
    val snapshotDirField = createSnapshotDirField()
    val snapshotDirLabel = JBLabel(LiquibaseResourceBundle.messageWithColon("snapshot.dir"))
    val snapshotNameField: JBTextField = JBTextField()
    val saveAsFileField: JBRadioButton = JBRadioButton(LiquibaseResourceBundle.message("file"))
    val saveAsScratchFileField: JBRadioButton = JBRadioButton(LiquibaseResourceBundle.message("scratch.file"))
    val updateSaveAsFieldChangeListener = UpdateSaveAsFieldChangeListener()

    /**
     * The type label and field are shown only in model mode, where no live connection supplies the
     * database type.
     */
    val sourceDbTypeLabel: JBLabel = JBLabel(LiquibaseResourceBundle.messageWithColon("db.type"))
    val sourceDbTypeField: DbTypeField = DbTypeField()


    override fun createCenterPanel(): JComponent? {
        sourceDbField.initItems()
        sourceModelField.init()
        // Cards are registered under DB_CARD_NAME and MODEL_CARD_NAME, the same keys
        // CardPanel.show receives from the source listener.
        sourceFieldPanel.add(with(RefreshableDataSourceField) { sourceDbField.wrapToRefreshableIfNeeded() }, DB_CARD_NAME)
        sourceFieldPanel.add(sourceModelField, MODEL_CARD_NAME)
        // Picking a persistence unit presets the database type from that unit's default data
        // source; if no store matches the id, the type is left unchanged.
        sourceModelField.addActionListener {
            (sourceModelField.field.selectedItem as? OrmUnit)?.let { persistenceUnit ->
                val dbConnectionId = persistenceUnit.defaultDataSourceId
                val dataStore = DataSourceLoader.getInstance(project).findDataStoreById(dbConnectionId) ?: return@addActionListener
                val dbProperties = dataStore.dbProperties
                // The match is by liquibaseDbms, taking the first main type whose value equals the
                // data source's.
                val type = DbType.uniqueMainTypes.find { it.liquibaseDbms == dbProperties.type.liquibaseDbms }
                if (type != null) {
                    sourceDbTypeField.setSelectedItem(type)
                }
            }
        }
        sourceDbBtn.addActionListener(updateSourceFieldChangeListener)
        sourceModelBtn.addActionListener(updateSourceFieldChangeListener)

        saveAsFileField.addActionListener(updateSaveAsFieldChangeListener)
        saveAsScratchFileField.addActionListener(updateSaveAsFieldChangeListener)

        // Runs after the listeners are attached, because its doClick calls must fire them to set
        // cards, labels and row visibility.
        applySettingsValues()

        // The groups make each pair of radio buttons mutually exclusive.
        val sourceTypeButtonGroup = ButtonGroup().apply {
            add(sourceDbBtn)
            add(sourceModelBtn)
        }

        val saveAsButtonGroup = ButtonGroup().apply {
            add(saveAsFileField)
            add(saveAsScratchFileField)
        }

        val mainDialogPanel = FormBuilder.createFormBuilder()
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("source.type"), HorizontalLayoutPanel().apply {
                add(sourceDbBtn)
                add(sourceModelBtn)
            })
            .addLabeledComponent(sourceValueLabel, sourceFieldPanel)
            .addLabeledComponent(sourceDbTypeLabel, sourceDbTypeField)
            .addLabeledComponent(JBLabel(LiquibaseResourceBundle.messageWithColon("save.as")), HorizontalLayoutPanel().apply {
                add(saveAsFileField)
                add(saveAsScratchFileField)
            })
            .addLabeledComponent(snapshotDirLabel, snapshotDirField)
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("snapshot.filename"), snapshotNameField)
            .panel

        mainPanel = BorderLayoutPanel().apply {
            // Fixes the preferred width at 600 pixels.
            preferredSize = Dimension(600, 0)
            addToTop(mainDialogPanel)
        }

        return mainPanel
    }

    init {
        init()
    }

    private fun applySettingsValues() {
        // doClick selects the button and fires its action listeners, so the layout matches the
        // restored mode.
        if (diffGenerationConfig.isSnapshotDb) {
            sourceDbBtn.doClick()
        } else {
            sourceModelBtn.doClick()
        }
        // Both source fields are restored whatever the mode, so switching modes shows the last
        // saved value for each.
        sourceDbField.selectByDataSourceId(diffGenerationConfig.snapshotDbValue)
        diffGenerationConfig.snapshotDbType?.let { sourceDbTypeField.setSelectedItem(it) }

        sourceModelField.selectByPersistenceName(diffGenerationConfig.snapshotModelValue)

        // Scratch mode is restored only when no directory was passed and the config last chose
        // scratch.
        if(directory != null || !diffGenerationConfig.isSnapshotScratchFile) {
            saveAsFileField.doClick()
        } else {
            saveAsScratchFileField.doClick()
        }

        // Directory precedence: the passed directory, then the saved directory, then the guessed
        // project directory, then an empty string, which validation rejects as blank.
        val snapshotDirValue = directory?.virtualFile?.path ?: diffGenerationConfig.snapshotDirValue
        ?: ProjectUtil.guessProjectDir(project)?.path ?: ""
        snapshotDirField.text = snapshotDirValue

        // snapshotDirectoryPath returns the scratch root in scratch mode, so the name is checked
        // against the actual target directory.
        snapshotNameField.text = generateUniqueName(snapshotDirectoryPath)
    }

    /**
     * Despite its name, packageFqn receives a directory path. If "data-model-snapshot" is taken,
     * the loop tries "data-model-snapshot1", then "data-model-snapshot2" and so on until a name is
     * free.
     */
    private fun generateUniqueName(packageFqn: String): String {
        val presetElementName = DEFAULT_SNAPSHOT_NAME
        if (nameIsAvailable(packageFqn, presetElementName)) {
            return presetElementName
        }

        var i = 1
        // Postfix increment: the first candidate gets suffix 1 and i becomes 2.
        var name: String = presetElementName + i++
        while (!nameIsAvailable(packageFqn, name)) {
            name = presetElementName + i++
        }

        return name
    }

    private fun nameIsAvailable(packageFqn: String, elementName: String): Boolean {
        // A name counts as available when SearchHelper finds no PsiFile for dir/name.json in the
        // everything scope.
        val path = Paths.get("$packageFqn\\$elementName.${FILE_EXT}")
        val element = SearchHelper.getInstance(project)
            .findFileFromAbsolutePath(path, PsiFile::class.java, GlobalSearchScope.everythingScope(project))
        return element == null
    }

    override fun getPreferredFocusedComponent(): JComponent? {
        return sourceDbBtn
    }

    private fun createSnapshotDirField(): TextFieldWithBrowseButton {
        // Folders only: files cannot be chosen, and the IDE's own chooser is forced.
        val chooserDescriptor = FileChooserDescriptor(false, true, false, false, false, false)
            .withShowHiddenFiles(false)
            .withTreeRootVisible(true)
        chooserDescriptor.isForcedToUseIdeaFileChooser = true
        // The text field is tied to the dialog's disposable and is then wrapped below to add a
        // browse button.
        val field = FileChooserFactory.getInstance().createFileTextField(chooserDescriptor, disposable)

        val textField = field.field
        // This initial path is overwritten by applySettingsValues.
        textField.text = ProjectUtil.guessProjectDir(project)?.path ?: ""
        val button = TextFieldWithBrowseButton(textField)
        button.addBrowseFolderListener(TextBrowseFolderListener(chooserDescriptor))
        button.buttonIcon = AllIcons.General.OpenDiskHover
        return button
    }

    /**
     * In database mode this returns the selected store's properties. In model mode it builds
     * offline properties for the selected type, for example "jpab?persistenceUnit=main" when the
     * unit is named main, or just "jpab" without a unit. It expects an item in the active field:
     * the cast or !! throws otherwise.
     */
    fun getSourceDbProperties(): DbProperties {
        return if (sourceDbBtn.isSelected) {
            val selectedItemTyped = sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>() as AbstractRdbmsStore
            selectedItemTyped.dbProperties
        } else if (sourceModelBtn.isSelected) {
            val selectedItemTyped = sourceDbTypeField.getSelectedItemTyped<DbType>()!!
            val offlineDbProperties = OfflineDbProperties(selectedItemTyped)
            offlineDbProperties.url = "jpab"
            val persistenceUnitName = sourceModelField.persistenceUnitName
            if (persistenceUnitName != null) {
                offlineDbProperties.url += "?persistenceUnit=$persistenceUnitName"
            }
            offlineDbProperties
        } else {
            // Neither radio button selected raises IllegalStateException.
            error("Source DB properties")
        }
    }

    /**
     * Collects every failing check rather than stopping at the first, so all errors are shown
     * together.
     */
    override fun doValidateAll(): List<ValidationInfo> {
        val result: MutableList<ValidationInfo> = ArrayList()
        val sourceField = if (sourceDbBtn.isSelected) {
            sourceDbField.field
        } else if (sourceModelBtn.isSelected) {
            sourceModelField.field
        } else {
            null
        }
        // sourceField is null when neither source button is selected, so the message attaches to
        // no component.
        if (sourceField == null || sourceField.selectedItem == null) {
            result.add(ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("source.value")), sourceField))
        }
        if (snapshotDirField.text.isBlank()) {
            result.add(ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("snapshot.dir")), snapshotDirField))
        }
        if (snapshotNameField.text.isBlank()) {
            result.add(ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("snapshot.filename")), snapshotNameField))
        }
        return result
    }

    fun getSnapshotFilePath(): String {
        // Any extension the user typed is replaced: "snap.txt" and "snap" both become "snap.json"
        // in the target directory.
        return "${snapshotDirectoryPath}/${FileUtil.getNameWithoutExtension(snapshotNameField.text)}.${FILE_EXT}"
    }

    val snapshotDirectoryPath: String
        get() {
            // The scratch root is passed through Paths.get to normalize it; in file mode the raw
            // field text is used.
            return if (saveAsScratchFileField.isSelected) {
                val path = ScratchFileService.getInstance().getRootPath(ScratchRootType.getInstance())
                Paths.get(path).toString()
            } else {
                snapshotDirField.text
            }
        }

    override fun doOKAction() {
        // doOKAction can be reached while OK is disabled, so it returns without saving.
        if (!okAction.isEnabled) {
            return
        }

        // This check runs whatever the source mode. Cancelling the repair dialog keeps this dialog
        // open; accepting refreshes the unit list before saving.
        if(sourceModelField.isSelectedPersistenceUnitEmpty) {
            val dialog = PersistenceUnitValidationDialog(sourceModelField)
            val result = dialog.showAndGet()
            if(!result) {
                return
            }
            sourceModelField.updatePersistenceUnitItems()
        }

        saveOkAndClose()
    }

    private fun saveOkAndClose() {
        // Settings are stored before the overwrite prompt, so answering No keeps the dialog open
        // but leaves the config already updated.
        saveSettings()

        val snapshotFile = File(getSnapshotFilePath())
        if (snapshotFile.exists()) {
            val replaceFileResult = Messages.showYesNoDialog(
                project,
                LiquibaseResourceBundle.message("snapshot.file.exist.message", getSnapshotFilePath()),
                LiquibaseResourceBundle.message("snapshot.file.exist.title"),
                null
            )
            // Any answer other than Yes, including closing the prompt, keeps the dialog open.
            if (replaceFileResult != Messages.YES) {
                return
            }
        }
        close(OK_EXIT_CODE)
    }

    private fun saveSettings() {
        // Only the active mode's values are written; the other mode's stored values are kept for
        // later.
        diffGenerationConfig.isSnapshotDb = sourceDbBtn.isSelected
        if (diffGenerationConfig.isSnapshotDb) {
            // Stores the selected store's id, or null when the selection is not an
            // AbstractRdbmsStore.
            diffGenerationConfig.snapshotDbValue = (sourceDbField.field.getSelectedItemTyped<Any>() as? AbstractRdbmsStore)?.id
        } else {
            diffGenerationConfig.snapshotModelValue = sourceModelField.persistenceUnitName
            diffGenerationConfig.snapshotDbType = sourceDbTypeField.getSelectedItemTyped()
        }

        diffGenerationConfig.isSnapshotScratchFile = saveAsScratchFileField.isSelected

        // The directory text is saved even in scratch mode, where the field is hidden.
        diffGenerationConfig.snapshotDirValue = snapshotDirField.text
    }

    /**
     * A JPanel on a CardLayout; show switches to the card added under the given name.
     */
    class CardPanel() : JPanel() {
        val cardLayout = CardLayout()
        init {
            layout = cardLayout
        }

        fun show(name: String) {
            cardLayout.show(this, name)
        }
    }

    /**
     * Syncs the card, the label text and the visibility of the type row with the selected source
     * button.
     */
    inner class UpdateSourceFieldChangeListener: ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val dbSelected = sourceDbBtn.isSelected
            val modelSelected = sourceModelBtn.isSelected

            if (dbSelected) {
                sourceFieldPanel.show(DB_CARD_NAME)
            } else if (modelSelected) {
                sourceFieldPanel.show(MODEL_CARD_NAME)
            }

            sourceDbTypeLabel.isVisible = modelSelected
            sourceDbTypeField.isVisible = modelSelected

            sourceValueLabel.text = if (modelSelected) {
                JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit")
            } else {
                JpaModelBundle.messageWithColon("db.connection")
            }

            // Hiding the type row leaves empty space, so the dialog shrinks by its height.
            if(!modelSelected) {
                reduceDialogSize(sourceDbTypeField)
            }
        }
    }

    /**
     * Hides the directory row in scratch mode, because the path then comes from the scratch root.
     */
    inner class UpdateSaveAsFieldChangeListener: ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val selected = saveAsScratchFileField.isSelected
            snapshotDirField.isVisible = !selected
            snapshotDirLabel.isVisible = !selected

            if(selected) {
                reduceDialogSize(snapshotDirField)
            }
        }
    }

    /**
     * Shrinks the dialog by the height of a component that has just been hidden.
     */
    private fun reduceDialogSize(component: JComponent) {
        // The component's height is read now, before relayout, plus an 8-pixel gap: a 30-pixel
        // field shrinks the dialog by 38 pixels.
        val extraHeight = component.height + 8
        val dialog = this
        // Runs later under the current modality so it can run while the modal dialog is open; the
        // expiry condition drops the resize if the dialog is not showing by then.
        ApplicationManager.getApplication().invokeLater(
            {
                val dialogSize = dialog.size
                dialog.setSize(dialogSize.width, dialogSize.height - extraHeight)
                dialog.repaint()
            },
            ModalityState.current()
        ) { !dialog.isShowing }
    }

    /**
     * The card names must match the keys used both when adding cards and in show; the extension is
     * appended to every snapshot path and name check.
     */
    companion object {
        const val DB_CARD_NAME = "db"
        const val MODEL_CARD_NAME = "model"
        const val DEFAULT_SNAPSHOT_NAME = "data-model-snapshot"
        const val FILE_EXT = "json"
    }
}
