/*
 * Answers creation actions' data queries from an AnActionEvent by reading the ORM unit, entity and
 * framework straight from the event's data keys. Only the data store is worked out: it is picked
 * from the project's custom relational stores, and getDataStore reuses that choice.
 */
package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.psi.PsiDirectory

open class DefaultEventDataProvider : EventDataProviderEP {
    /**
     * The choice goes in this order: the store whose id equals the unit's defaultDataSourceId,
     * then the first store compatible with the unit's ORM framework, and, when the event carries
     * no unit, the first relational store. For example, a default id of "ds2" that matches no
     * store falls through to the compatibility check.
     */
    override fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? {
        val project = event.project ?: return null
        var dataSource: AbstractRdbmsStore? = null
        val allDataSources = DataSourceLoader.getInstance(project).getCustomDataStores().filterIsInstance<AbstractRdbmsStore>()
        // With no project, or no custom stores of the relational type, the result is null before
        // the unit is read.
        if (allDataSources.isEmpty()) return dataSource
        val persistenceUnit = event.getData(StructureKeys.ORM_UNIT)
        if (persistenceUnit != null) {
            persistenceUnit.defaultDataSourceId?.let { dsId ->
                dataSource = allDataSources.firstOrNull { it.id == dsId }
            }
            if (dataSource == null) {
                dataSource = allDataSources.firstOrNull { OrmUtil.isOrmFrameworkCompatibleWithDataStore(persistenceUnit.ormFramework, it) }
            }
        } else {
            dataSource = allDataSources.firstOrNull()
        }
        return dataSource
    }

    override fun getDataStore(event: AnActionEvent): DataStore? {
        return getRdbmsDataStore(event)
    }

    /**
     * Returns false for every event; because the class is open, subclasses can override it.
     */
    override fun isGlobalActionPlace(event: AnActionEvent) = false

    override fun getPsiDirectory(event: AnActionEvent): PsiDirectory? {
        return event.getData(StructureKeys.ORM_UNIT)?.defaultDirectory
    }

    override fun getPersistenceUnit(event: AnActionEvent): OrmUnit? = event.getData(StructureKeys.ORM_UNIT)

    override fun getEntityPsi(event: AnActionEvent): OrmEntity? = event.getData(StructureKeys.ORM_ENTITY)

    override fun getOrmFramework(event: AnActionEvent): OrmFramework? = event.getData(StructureKeys.ORM_FRAMEWORK)
}
