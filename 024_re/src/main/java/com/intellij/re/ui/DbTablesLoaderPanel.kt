/*
 * Lets the user pick a relational data source and loads its tables and views into a
 * DbSnapshotModel, either straight from the database or from a cached schema snapshot file.
 * Choosing a connection (when the listener is on) first syncs the cache checkbox with the saved
 * choice and then reloads; the refresh button reloads and rebuilds the snapshot. Loaded relations
 * are sorted and passed to afterLoadedTables, which subclasses override to fill their own views.
 * saveSettings stores the last connection and the per-connection cache choice in the project
 * config, and initFieldValues and updateDbSnapshotPanel read them back. Load errors become a
 * notification or an error dialog instead of being thrown.
 */
package com.intellij.re.ui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.ui.HorizontalLayoutPanel
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.gui.RefreshableDataSourceField
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.database.IdeaDataStore
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.re.DbSnapshotGenerator
import com.intellij.re.DbSnapshotModel
import com.intellij.re.LiquibaseDbSnapshotGenerator
import com.intellij.re.UltimateDbSnapshotGenerator
import com.intellij.re.msg.ReBundle
import com.intellij.re.util.showReGroupNotification
import com.intellij.ui.ContextHelpLabel
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.util.ExceptionUtil
import com.intellij.util.ui.components.BorderLayoutPanel

import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException

import javax.swing.JComponent
import javax.swing.JPanel

import liquibase.structure.core.Relation
import liquibase.structure.core.View

/**
 * When isInitDbConnectionListener is false, changing the selected connection neither updates the
 * cache controls nor reloads tables from within this class.
 */
open class DbTablesLoaderPanel(val project: Project, ormFramework: OrmFramework, isInitDbConnectionListener: Boolean = true) : BorderLayoutPanel() {
    private val snapshotRefreshLabel: JBLabel = JBLabel().apply {
        foreground = JBColor.GRAY
    }
    /**
     * Assigned in createSnapshotPanel just before that method calls updateDbSnapshotPanel, which
     * reads it; reading it earlier throws.
     */
    private lateinit var snapshotRefreshBtn: ActionButton

    protected val projectConfig: JpaBuddyIdeaProjectConfig = JpaBuddyIdeaProjectConfig.getInstance(project)
    protected val useSnapshotField = JBCheckBox(LiquibaseResourceBundle.message("cache.db.schema"))

    /**
     * Picked once at construction; the !! throws during construction if no Ultimate generator
     * instance is returned.
     */
    private val dbSnapshotGenerator: DbSnapshotGenerator =
            if (JpaUtils.useDasDatabaseModel()) UltimateDbSnapshotGenerator.getInstance(project)!!
            else LiquibaseDbSnapshotGenerator.getInstance(project)

    val isUltimateGenerator: Boolean
        get() = dbSnapshotGenerator is UltimateDbSnapshotGenerator

    val dbConnectionsField = DataSourceField(project, ormFramework)
    var tableActionListener: TableActionListener? = null
    var snapshotPanel: JPanel
    /**
     * Reset to EMPTY_MODEL at the start of every load, and left empty when no store is selected or
     * the load fails.
     */
    var dbSnapshotModel: DbSnapshotModel = DbSnapshotModel.EMPTY_MODEL

    init {
        if (isInitDbConnectionListener) {
            // Visibility is synced first, so the checkbox already holds the new connection's saved
            // choice when updateTablesField reads it.
            dbConnectionsField.field.addActionListener {
                updateDbSnapshotPanel()
                updateTablesField(false)
            }
        }
        // The property initializers above run before this, so projectConfig and useSnapshotField
        // exist when createSnapshotPanel uses them.
        snapshotPanel = createSnapshotPanel()
    }

    private fun createSnapshotPanel(): JPanel {
        val presentation = Presentation().apply {
            icon = AllIcons.Actions.Refresh
            text = ReBundle.message("action.refresh.text")
            description = ReBundle.message("action.refresh.description")
        }
        // Passes true so the cached snapshot is rebuilt rather than reused.
        snapshotRefreshBtn = ActionButton(object : AnAction(){
            override fun actionPerformed(event: AnActionEvent) = updateTablesField(true)
        }, presentation, "unknown", ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE)

        // At construction usually nothing is selected yet, so the checkbox is cleared and the
        // label and button hidden.
        updateDbSnapshotPanel()
        val helpLabel = ContextHelpLabel.create(LiquibaseResourceBundle.message("cache.db.schema"),
                JpaModelBundle.message("db.snapshot.help.description", LiquibaseDbSnapshotGenerator.getTempDir()))

        return HorizontalLayoutPanel().apply {
            add(useSnapshotField)
            add(snapshotRefreshLabel)
            add(snapshotRefreshBtn)
            add(helpLabel)
        }
    }

    /**
     * Passing false keeps the checkbox as the user left it and only syncs visibility of the label
     * and button.
     */
    protected fun updateDbSnapshotPanel(updateSnapshotFieldValue: Boolean = true) {
        if (updateSnapshotFieldValue) {
            // Checked only when the selected store's id is in reUseDbSnapshotConnections; with no
            // selection it is unchecked.
            useSnapshotField.isSelected = getSelectedDataStore()
                    ?.let { projectConfig.reUseDbSnapshotConnections.contains(it.id) } ?: false
        }
        // show cache db schema panel
        val isVisibleSnapshotControls = useSnapshotField.isSelected
        snapshotRefreshLabel.isVisible = isVisibleSnapshotControls
        snapshotRefreshBtn.isVisible = isVisibleSnapshotControls
    }

    open fun initFieldValues(initDataStore: DataStore?, initTableName: String?) {
        // A store whose driver is missing is not preselected; the items are still loaded.
        if (initDataStore is AbstractRdbmsStore && !hasDriver(initDataStore)) {
            dbConnectionsField.initItems(null, false)
        } else {
            dbConnectionsField.initItems(initDataStore, false)
        }
        // Without an initial store, the last connection saved by saveSettings is reselected if its
        // id is not blank, it is still found and it has a driver; otherwise nothing is selected.
        if (initDataStore == null) {
            dbConnectionsField.field.selectedItem = null
            projectConfig.reverseEngineeringLastDbConnectionId?.takeIf { it.isNotBlank() }?.let {
                dbConnectionsField.findDataSourceById(it)?.let { lastSelectedDs ->
                    if (hasDriver(lastSelectedDs)) {
                        dbConnectionsField.field.selectedItem = lastSelectedDs
                    }
                }
            }
        }
    }

    /**
     * The refresh action wrapped around the field reloads with a snapshot rebuild.
     */
    fun createDbConnectionComponent(): JComponent =
            with(RefreshableDataSourceField) { dbConnectionsField.wrapToRefreshableIfNeeded { updateTablesField(true) } }

    /**
     * IdeaDataStore always counts as having a driver; for other stores a null dbProperties or type
     * returns false before the drivers manager is asked.
     */
    private fun hasDriver(dataStore: AbstractRdbmsStore): Boolean =
            dataStore is IdeaDataStore || DbDriversManager.getInstance(project).hasDriver(dataStore.dbProperties?.type ?: return false)

    /**
     * The last id is written even when null, which clears it; cache membership changes only for a
     * non-blank id.
     */
    open fun saveSettings() {
        val selectedDsId = getSelectedDataStore()?.id
        projectConfig.reverseEngineeringLastDbConnectionId = selectedDsId
        if (selectedDsId != null && !selectedDsId.isBlank()) {
            if (useSnapshotField.isSelected) {
                projectConfig.reUseDbSnapshotConnections.add(selectedDsId)
            } else {
                projectConfig.reUseDbSnapshotConnections.remove(selectedDsId)
            }
        }
    }

    open fun updateTablesField(refreshSnapshot: Boolean = false) {
        dbSnapshotModel = DbSnapshotModel.EMPTY_MODEL

        val selectedDataSource = getSelectedDataStore() ?: return

        // Flags a load that had to write a new snapshot file: Liquibase generator, no file before
        // loadModel, a file after it. Example: the first load of a connection creates the file, so
        // the dialog appears; a later load finds the file already present and does not.
        var isSlowLoadingDetected = false
        val loadedModel = try {
            // The cache path is taken only for the Liquibase generator; with the Ultimate
            // generator a ticked checkbox still loads the model directly.
            if (useSnapshotField.isSelected && dbSnapshotGenerator is LiquibaseDbSnapshotGenerator) {
                dbSnapshotGenerator.loadTablesFromSnapshot(selectedDataSource, refreshSnapshot).also {
                    updateSnapshotRefreshLabel(selectedDataSource)
                }
            } else {
                val snapshotFile = LiquibaseDbSnapshotGenerator.getSnapshotFile(selectedDataSource)
                val isExistSnapshotFileBeforeGenerating = snapshotFile.exists()

                dbSnapshotGenerator.loadModel(selectedDataSource).also {
                    isSlowLoadingDetected = dbSnapshotGenerator is LiquibaseDbSnapshotGenerator && !isExistSnapshotFileBeforeGenerating && snapshotFile.exists()
                }
            }
        } catch (ex: Exception) {
            // On failure dbSnapshotModel stays EMPTY_MODEL and afterLoadedTables is not called.
            showConnectionErrorDialog(ex)
            return
        }

        dbSnapshotModel = loadedModel
        afterLoadedTables(getSortedRelations(loadedModel))
        // Shown after the tables have been delivered, so the dialog does not hold back the result.
        if (isSlowLoadingDetected) {
            showSlowLoadingDetectedDialog(selectedDataSource)
        }
    }

    protected fun getSortedRelations(loadedModel: DbSnapshotModel): List<Relation> {
        // false sorts before true, so non-view relations come first, each group ordered by name.
        // Example: view "a", table "b", table "a" become table "a", table "b", view "a".
        return loadedModel.relations.sortedWith(compareBy({ it is View }, { it.name }))
    }

    /**
     * Hook for subclasses; the default ignores the relations.
     */
    protected open fun afterLoadedTables(relations: List<Relation>) = Unit

    private fun showSlowLoadingDetectedDialog(dataSource: AbstractRdbmsStore) {
        val dialogResult = Messages.showYesNoDialog(project, LiquibaseResourceBundle.message("slow.loading.detected.msg"),
                LiquibaseResourceBundle.message("slow.loading.detected.title"),
                LiquibaseResourceBundle.message("turn.on.cache.db.schema"), LiquibaseResourceBundle.message("load.schema.from.db.each.time"),
                Messages.getWarningIcon())
        // Yes turns caching on for this connection and updates the label text, but does not reload
        // or change the visibility of the label and button.
        if (dialogResult == Messages.OK) {
            projectConfig.reUseDbSnapshotConnections.add(dataSource.id)
            useSnapshotField.isSelected = true
            updateSnapshotRefreshLabel(dataSource)
        }
        // Recorded whatever the answer; this class never reads the set.
        projectConfig.reIgnoreSlowDbConnections.add(dataSource.id)
    }

    fun updateSnapshotRefreshLabel(selectedDataSource: AbstractRdbmsStore) {
        val snapshotFile = LiquibaseDbSnapshotGenerator.getSnapshotFile(selectedDataSource)

        if (snapshotFile.exists()) {
            // Formats the file's modification time in the default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            snapshotRefreshLabel.text = JpaModelBundle.message("last.update", sdf.format(snapshotFile.lastModified()))
        } else {
            snapshotRefreshLabel.text = JpaModelBundle.message("snapshot.file.not.exists")
        }
    }

    private fun showConnectionErrorDialog(exception: Exception) {
        // A cancellation only raises a warning notification and is not logged.
        if (exception is CancellationException) {
            showReGroupNotification(project, LiquibaseResourceBundle.message("loading.database.model.canceled"), NotificationType.WARNING)
        } else {
            val rootCause = ExceptionUtil.getRootCause(exception)
            // A ProcessCanceledException at the root of the chain ends silently, with no log and
            // no dialog.
            if (rootCause is ProcessCanceledException) {
                return
            }
            Logger.getInstance(DbTablesLoaderPanel::class.java).warn("Exception when loading database model", exception)

            // Read from the current selection, so it may be null; it is passed to the dialog as
            // is.
            val dbType = selectedDbProperties?.type
            DiffGeneratorErrorDialog.show(project, exception, dbType, LiquibaseResourceBundle.message("loading.database.model.error"))
        }
    }

    open fun validateAll(): List<ValidationInfo> {
        val validationInfo = mutableListOf<ValidationInfo>()
        // Only checks that some data source is chosen, and ties the message to the combo box.
        if (dbConnectionsField.selectedDataSource == null) {
            validationInfo.add(ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("db.connection")), dbConnectionsField.field))
        }
        return validationInfo
    }

    val selectedDbProperties: DbProperties?
        get() = getSelectedDataStore()?.dbProperties

    fun getSelectedDataStore(): AbstractRdbmsStore? {
        // Safe cast: any other kind of data source yields null, which the callers above treat as
        // no selection.
        return dbConnectionsField.selectedDataSource as? AbstractRdbmsStore
    }

    /**
     * Nothing in this class invokes the listener; it is only held in tableActionListener.
     */
    interface TableActionListener {
        fun actionPerformed(table: Relation?)
    }
}
