/*
 * Manages custom database connections for the JPA model, stored as DataSourceInfo entries in
 * JpbDataSourceConfig.customDataSources, with their credentials kept through DataSourceLoader.
 * Creating, editing and deleting each begin with a dialog and change nothing if the user cancels
 * or declines. After each change to the stored list, dataSourcesChanged is published on
 * CustomDataSourceHandler.TOPIC so listeners can reload. Connections are matched by id when edited
 * or deleted, and by URL when updated or checked for existence.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.DataSourceInfo
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager
import com.intellij.jpa.jpb.model.ds.CustomDataSourceHandler
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.ui.dialog.DbConnectionEditorDialog
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import javax.swing.Action

class JpaDataStoreManagerExtension : DataStoreManagerExtension {
    override fun createDataStore(project: Project): DataStore? {
        val dataStoreEditor = DbConnectionEditorDialog(project)
        // showAndGet returns true only when the user confirms with OK. On cancel nothing is saved
        // and null is returned.
        return if (dataStoreEditor.showAndGet()) {
            val dataStore = dataStoreEditor.dataStore
            saveDataStore(project, dataStore)
            dataStore
        } else {
            null
        }
    }

    override fun createDataStore(project: Project, templateDataStore: CustomDataStore): DataStore? {
        // The template connection pre-fills the dialog, and the subclass gives the OK button a
        // save label.
        val dataStoreEditor = CreateDataStoreDialog(project, templateDataStore)
        return if (dataStoreEditor.showAndGet()) {
            val dataStore = dataStoreEditor.dataStore
            saveDataStore(project, dataStore)
            dataStore
        } else {
            null
        }
    }

    /**
     * The config entry is added before the credentials are saved and before listeners are
     * notified, so listeners already see the new entry. There is no duplicate check, so saving the
     * same store twice creates two entries.
     */
    private fun saveDataStore(project: Project, dataStore: AbstractRdbmsStore) {
        val jpbDataSourceConfig = JpbDataSourceConfig.getInstance(project)
        jpbDataSourceConfig.customDataSources.add(DataSourceInfo(dataStore))
        DataSourceLoader.getInstance(project).saveCredentials(dataStore)
        project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
    }

    override fun editDataStore(project: Project, dataStore: CustomDataStore) {
        val dataStoreEditor = DbConnectionEditorDialog(project, dataStore)
        if (dataStoreEditor.showAndGet()) {
            val jpbDataSourceConfig = JpbDataSourceConfig.getInstance(project)
            val customDataSources = jpbDataSourceConfig.customDataSources
            // The entry is matched by id and updated in place with copyFrom. If it was removed
            // while the dialog was open, this throws IllegalStateException.
            val foundDataSourceInfo = customDataSources.find { ds -> ds.id == dataStore.id }
                ?: throw IllegalStateException("Custom DB connection with id '${dataStore.id}' not found")
            val editedDataStore = dataStoreEditor.dataStore
            foundDataSourceInfo.copyFrom(editedDataStore)
            // Credentials are saved from the edited copy returned by the dialog.
            DataSourceLoader.getInstance(project).saveCredentials(editedDataStore)
            project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
        }
    }

    override fun deleteDataStore(project: Project, dataStore: CustomDataStore) {
        val toDelete = Messages.showYesNoDialog(
            project,
            JpaModelBundle.message("delete.db.connection", dataStore.name),
            JpaModelBundle.message("db.connection.delete"),
            Messages.getQuestionIcon()
        )
        if (toDelete == Messages.YES) {
            val jpbDataSourceConfig = JpbDataSourceConfig.getInstance(project)
            val customDataSources = jpbDataSourceConfig.customDataSources
            // Every entry with a matching id is removed, and nothing happens if none matches. The
            // credentials and notifications below still run either way.
            customDataSources.removeIf { ds -> ds.id == dataStore.id }
            DataSourceLoader.getInstance(project).removeCredentials(dataStore)
            project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
            HNotificationManager.getInstance(project).showNotification(
                JpaModelBundle.message("db.connection.was.deleted", dataStore.name)
            )
        }
    }

    /**
     * This implementation ignores the supplied initial credentials.
     */
    override fun applyInitialCredentials(project: Project, dbProperties: Array<DbProperties>) {
        // do nothing
    }

    override fun updateDbConnection(project: Project, oldUrl: String, newDataStore: AbstractRdbmsStore) {
        val jpbDataSourceConfig = JpbDataSourceConfig.getInstance(project)
        val customDataSources = jpbDataSourceConfig.customDataSources
        // The first entry with exactly the old URL is updated. With no match, the method returns
        // without saving, publishing or notifying.
        val foundDataSourceInfo = customDataSources.find { it.url == oldUrl }
            ?: return
        val dbConnection = CustomDataStore(project, foundDataSourceInfo)
        foundDataSourceInfo.also {
            it.copyFrom(newDataStore)
        }
        dbConnection.also {
            // dbProperties are copied from the new store so that the credentials saved next come
            // from newDataStore.
            it.dbProperties = newDataStore.dbProperties
        }
        val dataSourceLoader = DataSourceLoader.getInstance(project)
        dataSourceLoader.saveCredentials(dbConnection)
        project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
        // The notification action reopens the edit dialog for this connection and expires after it
        // is used.
        val openDbConnectionAction = NotificationAction.createSimpleExpiring(
            JpaModelBundle.message("open.db.connection")
        ) {
            editDataStore(project, dbConnection)
        }
        HNotificationManager.getInstance(project).showNotification(
            null,
            null,
            JpaModelBundle.message("db.connection.updated", dbConnection.name),
            NotificationType.INFORMATION,
            true,
            openDbConnectionAction
        )

    }

    override fun isExistDbConnection(project: Project, url: String): Boolean {
        val customDataSources = JpbDataSourceConfig.getInstance(project).customDataSources
        // Matching is exact string equality, so URLs that differ only in case or trailing
        // characters count as different connections.
        return customDataSources.any { it.url == url }
    }

    class CreateDataStoreDialog(project: Project, selectedDataStore: CustomDataStore?) :
        DbConnectionEditorDialog(project, selectedDataStore) {
        init {
            // Only the OK button label differs from DbConnectionEditorDialog; everything else is
            // inherited.
            myOKAction.putValue(Action.NAME, JpaModelBundle.message("db.connection.save"))
        }
    }
}
