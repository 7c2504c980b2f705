/*
 * Connects the IDE's database data sources to the model's data stores, covering create, edit,
 * delete, credential prompts and URL updates. Creation opens the data source manager dialog and
 * compares the project's data sources before and after it to find the ones the user added. Each
 * path that opens the dialog, saves a changed URL or deletes a source then publishes
 * dataSourcesChanged on the CustomDataSourceHandler topic so listeners can refresh. Deletion first
 * selects the source's node in the database view and deletes it only after that selection
 * succeeds.
 */
package com.intellij.liquibase.database

import com.intellij.database.actions.DbDeleteProvider
import com.intellij.database.dataSource.AbstractDataSource
import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.database.dataSource.LocalDataSource.Storage
import com.intellij.database.dataSource.LocalDataSourceManager
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbDataSourceImpl
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.psi.DbPsiFacadeImpl
import com.intellij.database.view.DatabaseNodeWrappingService
import com.intellij.database.view.DatabaseView
import com.intellij.database.view.ui.DataSourceManagerDialog
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ds.CustomDataSourceHandler
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.service.DataStoreManagerExtension
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

class UDataStoreManagerExtension : DataStoreManagerExtension {
    override fun createDataStore(project: Project): DataStore? {
        return createDataStoreWithResult(project) {
            showDataSourceDialog(project, null)
        }
    }

    override fun createDataStore(project: Project, templateDataStore: CustomDataStore): DataStore? {
        // Builds a local data source from the template's type, name, URL and user, and wraps it as
        // a PSI element that the dialog receives as its initial selection.
        val newElement: DbDataSource? = with(templateDataStore.dbProperties) {
            val ideaDs = DataStoreUtils.createLocalDataSource(type)
            ideaDs.name = templateDataStore.name
            ideaDs.url = url
            ideaDs.username = user
            ideaDs.passwordStorage
            (DbPsiFacade.getInstance(project) as DbPsiFacadeImpl).createDataSourceWrapperElement(ideaDs, LocalDataSourceManager.getInstance(project))
        }

        return createDataStoreWithResult(project) {
            showDataSourceDialog(project, newElement)
        }
    }

    /**
     * The snapshot must be taken before the action runs. For example, if storage holds A and B and
     * the user adds C, the result is the first data store made from C. If nothing is added or the
     * new source yields no stores, the result is null.
     */
    private fun createDataStoreWithResult(project: Project, createAction: () -> Unit): DataStore? {
        val dataSources = DataSourceStorage.getProjectStorage(project).dataSources
        createAction()

        // Only data sources added by the action are turned into data stores
        return DataSourceStorage.getProjectStorage(project).dataSources
            .filter { currDs -> dataSources.none { oldDs -> oldDs.uniqueId == currDs.uniqueId} }
            .flatMap { DataStoreUtils.createDataStores(project, it) }
            .firstOrNull()
    }

    override fun editDataStore(project: Project, dataStore: CustomDataStore) {
        val dataSources = DataSourceStorage.getProjectStorage(project).dataSources
        // If no source matches, the selection is null and the dialog opens without one.
        val ideaDs = dataSources.firstOrNull { isSame(it, dataStore) }
        showDataSourceDialog(project, ideaDs)
    }

    private fun showDataSourceDialog(project: Project, selection: Any?) {
        DataSourceManagerDialog.showDialog(DbPsiFacade.getInstance(project), selection, null)
        // Published after every dialog call, whether or not anything changed.
        project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
    }

    override fun deleteDataStore(project: Project, dataStore: CustomDataStore) {
        // If no delete provider exists for the element, nothing is deleted, but the change event
        // is still published.
        deleteDataStore(project, dataStore) { foundDbElement, databaseView ->
            DbDeleteProvider.getDeleteProvider(listOf(foundDbElement))?.deleteElement { dataId -> databaseView.getData(dataId) }
        }
    }

    override fun applyInitialCredentials(project: Project, dbProperties: Array<DbProperties?>) {
        val filteredProperties = dbProperties.filterNotNull()
        // Each property uses the first source with the same URL and user. It is skipped when no
        // source matches or the password is persisted.
        for (dbProperty in filteredProperties) {
            val ideaDataSource = DataSourceStorage.getProjectStorage(project).dataSources
                .firstOrNull {it.url == dbProperty.url && it.username == dbProperty.user }
                ?: continue
            if (ideaDataSource.passwordStorage == Storage.PERSIST) {
                continue
            }
            val password = DataStoreUtils.getDataSourcePassword(ideaDataSource)?.toString()
            if (password.isNullOrBlank()) {
                val dialog = CredentialsDialog(project, ideaDataSource)
                // The property gets a password only when the stored one is null or blank and the
                // user confirms the dialog.
                if (dialog.showAndGet()) {
                    dbProperty.setPassword(dialog.password)
                }
            }
        }
    }

    override fun updateDbConnection(project: Project, oldUrl: String, newDataStore: AbstractRdbmsStore) {
        // Matches on the old URL alone. If no source has it, the method returns without saving or
        // notifying.
        val ideaDs = DataSourceStorage.getProjectStorage(project)
                        .dataSources.firstOrNull { it.url == oldUrl } ?: return
        // Only the user and URL are copied, and the password is left as stored.
        ideaDs.username = newDataStore.dbProperties.user
        ideaDs.url = newDataStore.dbProperties.url

        DataSourceStorage.getProjectStorage(project).updateDataSource(ideaDs)
        project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()

        // The expiring action closes the notification once clicked and reopens the dialog on the
        // updated source.
        val openDbConnectionAction = NotificationAction.createSimpleExpiring(
            JpaModelBundle.message("open.db.connection")
        ) {
            showDataSourceDialog(project, ideaDs)
        }

        showDiffGenerationGroupNotification(
            project, null, JpaModelBundle.message("db.connection.updated", ideaDs.name), NotificationType.INFORMATION, openDbConnectionAction
        )
    }

    override fun isExistDbConnection(project: Project, url: String): Boolean {
        // Exact string comparison, so URLs that differ only in case or formatting count as
        // different.
        return DataSourceStorage.getProjectStorage(project).dataSources
            .any{ it.url == url }
    }

    private fun deleteDataStore(
        project: Project,
        dataStore: CustomDataStore,
        deleteAction: (DbDataSourceImpl, DatabaseView) -> Unit
    ) {
        val dataSources = DbPsiFacade.getInstance(project).dataSources

        // Only DbDataSourceImpl elements whose delegate is an AbstractDataSource are candidates.
        // The method returns silently if none matches.
        val foundDbElement = dataSources.filterIsInstance<DbDataSourceImpl>()
            .firstOrNull {
                val delegate = it.delegate as? AbstractDataSource
                delegate != null && isSame(delegate, dataStore)

        } ?: return

        val databaseView = DatabaseView.getDatabaseView(project)
        val databaseNodeWrappingService = project.getService(DatabaseNodeWrappingService::class.java)
        val node = databaseNodeWrappingService.unwrap(foundDbElement)
        // Deletion waits for the selection so that data the delete provider reads from the view
        // through getData refers to this node. invokeLater then runs the delete and the event on
        // the application's event queue.
        databaseView.selectNode(node).onSuccess {
            ApplicationManager.getApplication().invokeLater {
                deleteAction(foundDbElement, databaseView)
                project.messageBus.syncPublisher(CustomDataSourceHandler.TOPIC).dataSourcesChanged()
            }
        }
    }
}
