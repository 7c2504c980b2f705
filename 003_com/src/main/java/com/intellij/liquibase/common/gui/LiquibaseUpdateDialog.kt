/*
 * Builds and runs the dialog that collects the inputs for a Liquibase update: root changelog,
 * database connection, contexts, labels and log level. createCenterPanel creates every field and
 * pre-fills it from a forced changelog file, an initial data store, or the project's
 * DiffGenerationConfig. doValidate checks the fields before the dialog may close, and the public
 * getters let the caller read the choices afterwards. The Update and Show SQL buttons first write
 * the changelog path, connection id and log level back to the config, so the next opening starts
 * from them. The fields are lateinit and exist only once createCenterPanel has run.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.ui.selectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.component.TextFieldWithAutoCompletionWithPopupButton
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.util.JpaUiUtil
import com.intellij.liquibase.common.LiquibaseManager
import com.intellij.liquibase.common.LiquibaseSearcher
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.config.LogLevel
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.FormBuilder
import java.awt.Dimension
import java.awt.event.ActionEvent
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JTextField

/**
 * A non-null forceLiquibaseChangeLogFile locks the changelog choice to that file. A non-null
 * initDataStore seeds the connection list and stops the saved connection from being restored.
 */
class LiquibaseUpdateDialog(
    project: Project,
    val forceLiquibaseChangeLogFile: PsiFile? = null,
    private val initDataStore: DataStore? = null,
) : HDialogWrapper(project) {

    companion object {
        /**
         * The two update buttons use different exit codes so the caller can tell which one closed
         * the dialog.
         */
        const val UPDATE_DB_CODE = 2
        const val SHOW_SQL_CODE = 3
    }

    /**
     * The config is read to pre-fill the fields and is written by BaseUpdateAction.
     */
    val diffGenerationConfig = DiffGenerationConfig.getInstance(project)

    private lateinit var changeLogField: ChangeLogField
    private lateinit var dataStoreField: DataSourceField

    private lateinit  var contextField: TextFieldWithAutoCompletionWithPopupButton
    private lateinit  var labelsField: TextFieldWithAutoCompletionWithPopupButton
    private lateinit var logLevelField: ComboBox<LogLevel?>

    init {
        title = LiquibaseResourceBundle.message("liquibase.update")
        init()
    }

    override fun createCenterPanel(): JComponent? {

        changeLogField = ChangeLogField(project).also {
            val textField = it.textField
            it.createFileTextField()
            (textField as? ComponentWithEmptyText)
                ?.emptyText?.text = LiquibaseResourceBundle.message("changelog.field.empty.text")
            it.text = getInitChangeLogPath()

            // A forced file is shown but cannot be edited.
            it.isEnabled = forceLiquibaseChangeLogFile == null
        }

        dataStoreField = DataSourceField(project).also {
            it.initItems(initDataStore)
            // The saved connection id is used only when no data store was passed in, so an
            // explicit one takes priority.
            if (initDataStore == null) {
                it.selectByDataSourceId(diffGenerationConfig.updateDbConnectionName)
            }
        }

        // Every context any searcher finds in project scope is merged and de-duplicated; for
        // example, [dev, test] and [test, prod] give [dev, test, prod].
        val searchers = LiquibaseSearcher.getAllImplementations(project)
        contextField = TextFieldWithAutoCompletionWithPopupButton(project).also {
            it.setAutoCompletionItems(searchers.map { searcher ->
                searcher.findAllContexts(GlobalSearchScope.projectScope(project))
            }.flatten().distinct())
        }

        labelsField = TextFieldWithAutoCompletionWithPopupButton(project).also {
            it.setAutoCompletionItems(searchers.map { searcher ->
                searcher.findAllLabels(GlobalSearchScope.projectScope(project))
            }.flatten().distinct())
        }

        logLevelField = ComboBox<LogLevel?>().apply {
            // The leading null entry lets the user leave the log level unset.
            this.addItem(null)
            LogLevel.entries.forEach {
                this.addItem(it)
            }
            this.selectedItem = diffGenerationConfig.updateLogLevel
        }

        val formPanel = FormBuilder.createFormBuilder()
            .addLabeledComponent(
                LiquibaseResourceBundle.messageWithColon("root.changelog.file"),
                changeLogField
            )
            .addLabeledComponent(
                JpaModelBundle.messageWithColon("db.connection"),
                dataStoreField
            )
            .addLabeledComponent(
                LiquibaseResourceBundle.messageWithColon("context"),
                contextField
            )
            .addLabeledComponent(
                LiquibaseResourceBundle.messageWithColon("labels"),
                labelsField
            )
            .addLabeledComponent(
                LiquibaseResourceBundle.messageWithColon("log.level"),
                logLevelField
            )
            .panel

        // Only the width is fixed; the height keeps the panel's preferred height.
        formPanel.preferredSize = Dimension(600, formPanel.preferredSize.height)
        return formPanel
    }

    /**
     * Picks the starting path in priority order. First comes the forced file, relative to the
     * guessed project directory when possible, otherwise its absolute path. Then come a non-blank
     * saved path, the Spring property path, and the Spring path for the default master YAML. If
     * none of these apply, it returns an empty string, which doValidate rejects as a required
     * field.
     */
    private fun getInitChangeLogPath(): String {
        forceLiquibaseChangeLogFile?.let { file ->
            val virtualFile = file.virtualFile

            ProjectUtil.guessProjectDir(project)?.let { projDir ->
                VfsUtil.getRelativePath(virtualFile, projDir)?.let { relativePath ->
                    return relativePath
                }
            }

            return virtualFile.path
        }

        diffGenerationConfig.updateChangeLogPath
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }

        return LiquibaseManager.getInstance(project).let { manager ->
            manager.findMainChangeLogSpringPropertyPath()?.let { return it }
            manager.getSpringChangeLogPath("db/changelog/db.changelog-master.yaml")
                ?: ""
        }
    }

    /**
     * The checks run in order and only the first failure is reported: blank changelog text, then
     * text that resolves to no file, then no connection. Returning null allows the dialog to
     * close.
     */
    override fun doValidate(): ValidationInfo? {
        (changeLogField.childComponent as JTextField).text?.takeIf { text ->
            text.isNotBlank()
        } ?: run {
            val errMessage = JpaModelBundle.message("field.required",
                LiquibaseResourceBundle.message("root.changelog.file"))
            return ValidationInfo(errMessage, changeLogField)
        }

        // With a forced file this check always passes, because getChangeLogFile returns that file
        // whatever the field says.
        getChangeLogFile() ?: run {
            val errMessage = LiquibaseResourceBundle.message("invalid.update.change.log.file")
            return ValidationInfo(errMessage, changeLogField)
        }

        getDataStore() ?: run {
            val errMessage = JpaModelBundle.message("field.required",
                JpaModelBundle.message("db.connection"))
            return JpaUiUtil.createValidationInfo(errMessage, dataStoreField.field)
        }

        return null
    }

    override fun getPreferredFocusedComponent(): JComponent {
        return dataStoreField
    }

    /**
     * The forced file wins. Otherwise the field resolves its own text, giving null when the text
     * matches no file.
     */
    fun getChangeLogFile(): PsiFile? {
        return forceLiquibaseChangeLogFile ?: changeLogField.getChangeLogFile()
    }

    fun getDbProperties(): DbProperties {
        // Precondition: a connection is selected and it is an AbstractRdbmsStore. If nothing is
        // selected, the cast of null throws, so call this only after validation has passed.
        return (getDataStore() as AbstractRdbmsStore).dbProperties
    }

    fun getDataStore(): DataStore? {
        return dataStoreField.field.selectedItemTyped
    }

    /**
     * Blank or whitespace-only text comes back as null rather than as an empty string.
     */
    fun getContexts(): String? {
        return contextField.text
            .takeIf { text -> text.isNotBlank() }
    }

    fun getLabels(): String? {
        return labelsField.text
            .takeIf { text -> text.isNotBlank() }
    }

    /**
     * Null means the empty first entry was chosen.
     */
    fun getLogLevel(): LogLevel? {
        return logLevelField.selectedItemTyped
    }

    /**
     * Update is marked as the default action. Both custom buttons are BaseUpdateAction, so either
     * one saves the settings.
     */
    override fun createActions(): Array<Action> {
        return arrayOf(
            BaseUpdateAction(LiquibaseResourceBundle.message("button.update"), UPDATE_DB_CODE)
                .apply {
                    putValue(DEFAULT_ACTION, true)
                },
            BaseUpdateAction(LiquibaseResourceBundle.message("button.show.sql"), SHOW_SQL_CODE),
            cancelAction,
            helpAction
        )
    }

    override fun getHelpId(): String {
        return JpaHelpConstants.PluginDoc.liquibaseUpdate
    }

    private inner class BaseUpdateAction(
        @NlsContexts.Button text: String,
        exitCode: Int,
    ) : SimpleAction(text, exitCode, true) {

        override fun doAction(e: ActionEvent?) {
            // A forced file's path is not saved, so the user's remembered changelog path is kept.
            if (forceLiquibaseChangeLogFile == null) {
                diffGenerationConfig.updateChangeLogPath = changeLogField.text
            }
            // Only an AbstractRdbmsStore contributes an id. Any other store, or no selection,
            // saves null.
            diffGenerationConfig.updateDbConnectionName =
                dataStoreField.field.selectedItemTyped
                    ?.let { it as? AbstractRdbmsStore }
                    ?.id
            diffGenerationConfig.updateLogLevel = logLevelField.selectedItemTyped
            // The settings are written before control passes to the base action with this button's
            // exit code.
            super.doAction(e)
        }
    }

}
