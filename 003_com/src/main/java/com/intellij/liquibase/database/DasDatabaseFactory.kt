/*
 * Links Liquibase to the IDE's database data sources in two ways. createDatabase finds a data
 * source by URL prefix and wraps it in a DasDatabase with a mock connection. refreshDataSource
 * starts a manual sync of the matching stored data source and reports its outcome on the UI
 * thread.
 */
package com.intellij.liquibase.database

import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.util.AsyncUtil
import com.intellij.database.util.DataSourceUtil
import com.intellij.database.util.LoaderContext
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.liquibase.common.UltimateDatabaseFactory
import com.intellij.liquibase.database.ext.intellij.das.DasDatabase
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.project.Project

import liquibase.database.Database
import liquibase.database.MockDatabaseConnection

class DasDatabaseFactory(val project: Project) : UltimateDatabaseFactory {
  override fun createDatabase(dbProperties: DbProperties): Database? {
    // Without a URL no data source can match, so null is returned.
    val propsUrl = dbProperties.urlWithoutParams ?: return null
    // The first data source, in list order, whose connection URL starts with the URL stripped of
    // parameters is chosen.
    val source = DbPsiFacade.getInstance(project).dataSources.firstOrNull { dasDataSource ->
      dasDataSource.connectionConfig?.url?.startsWith(propsUrl) == true
    } ?: return null
    val dasDatabase = DasDatabase(source, dbProperties)
    dasDatabase.setConnection(MockDatabaseConnection())
    // The default schema is changed only when the properties name one.
    dbProperties.currentSchema?.let {
      dasDatabase.defaultSchemaName = it
    }
    return dasDatabase
  }

  override fun refreshDataSource(dataStore: AbstractRdbmsStore, refreshedConsumer: (Throwable?) -> Unit) {
    // If no stored data source matches, the method returns and the consumer is never called.
    val source = DataSourceStorage.getProjectStorage(project).dataSources.firstOrNull { ils ->
      isSame(ils, dataStore)
    } ?: return
    val task = DataSourceUtil.performManualSyncTask(LoaderContext.selectGeneralTask(project, source))
    // The sync completes on a pool thread, and the consumer runs later on the UI thread under any
    // modality, receiving null on success or the error.
    task.whenComplete(AsyncUtil.getPoolExecutor()) { _, error ->
      invokeLater(ModalityState.any()) {
        refreshedConsumer(error)
      }
    }
  }
}
