/*
 * A CustomDataStore that remembers the uniqueId of the IDE data source it came from. isValid
 * checks that this data source still exists. When dsUniqueId differs from id, the store is a
 * schema store and its location shows the currentSchema.
 */
package com.intellij.liquibase.database

import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.openapi.project.Project

class IdeaDataStore(project: Project, id: String, name: String?) : CustomDataStore(project, id, name) {
    var dsUniqueId: String = id // dataSources uniqueId

    override fun isValid(): Boolean = DataSourceStorage.getProjectStorage(project).dataSources.any { (it as LocalDataSource).uniqueId == dsUniqueId }

    override fun getLocationString(): String =
            if (dsUniqueId == id) super.getLocationString() else " (currentSchema=${dbProperties.currentSchema})"
}
