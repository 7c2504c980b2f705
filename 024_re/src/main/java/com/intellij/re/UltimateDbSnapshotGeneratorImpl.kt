/*
 * Builds a snapshot model of tables and sequences for a relational data store from the matching
 * data source configured in the IDE. loadModel finds the first project data source that resolves
 * to an AbstractDataSource whose id matches the store. It then keeps only the non-system tables
 * and sequences that pass the schema and catalog filter, and converts them into a DbSnapshotModel.
 * When no data source matches, an empty model comes back and nothing is converted.
 */
package com.intellij.re

import com.intellij.database.dataSource.AbstractDataSource
import com.intellij.database.model.DasDataSource
import com.intellij.database.model.DasObject
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.util.DasUtil
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.liquibase.common.runWithPluginClassLoader
import com.intellij.liquibase.database.IdeaDataStore
import com.intellij.liquibase.database.ext.intellij.das.DasToDbObjectsConverter
import com.intellij.openapi.project.Project
import liquibase.GlobalConfiguration

class UltimateDbSnapshotGeneratorImpl(val project: Project) : UltimateDbSnapshotGenerator {
  override fun loadModel(dataStore: AbstractRdbmsStore): DbSnapshotModel {
    // getRealDataSource unwraps each candidate first, and a source that cannot be unwrapped never
    // matches; only the first match in list order is used.
    val source = DbPsiFacade.getInstance(project).getDataSources()
      .firstOrNull { dbDataSource ->
        val realDataSource = getRealDataSource(dbDataSource)
        realDataSource != null && isSame(realDataSource, dataStore)
      }
    // Returning EMPTY_MODEL here means a store with no configured IDE data source yields a model
    // with no relations and no sequences, not an error.
    if (source == null) return DbSnapshotModel.EMPTY_MODEL
    // Tables and sequences pass the same filter, so a CustomDataStore with schema "app" keeps only
    // objects whose schema is "app".
    val dasTables = DasToDbObjectsConverter.getNonSystemTables(source).filter { filterDasObjectByDataStore(it, dataStore) }
    val basicSequence = DasToDbObjectsConverter.getNonSystemSequences(source).filter { filterDasObjectByDataStore(it, dataStore) }
    // Relations are built with the database type from the store's properties and a null third
    // argument; the model produced inside the block is the method's result.
    val model = runWithPluginClassLoader {
      GlobalConfiguration.INCLUDE_CATALOG_IN_SPECIFICATION.getCurrentValue()
      return@runWithPluginClassLoader DbSnapshotModel(
        DasToDbObjectsConverter.createRelations(dasTables, dataStore.getDbProperties().type, null),
        DasToDbObjectsConverter.createSequences(basicSequence),
      )
    }

    return model
  }

  /**
   * A DbDataSource counts only when its delegate is an AbstractDataSource; any other kind of
   * source resolves to null.
   */
  private fun getRealDataSource(dasDataSource: DasDataSource): AbstractDataSource? {
    return when (dasDataSource) {
      is AbstractDataSource -> dasDataSource
      is DbDataSource -> dasDataSource.delegate as? AbstractDataSource
      else -> null
    }
  }

  fun filterDasObjectByDataStore(dasObject: DasObject, dataStore: AbstractRdbmsStore): Boolean {
    // Only a CustomDataStore carries a schema and database name, so any other store keeps every
    // object.
    if (dataStore !is CustomDataStore) return true
    val schemaName = dataStore.customSchemaName
    val ideaDbName = dataStore.ideaDbName
    return filterDasObjectByDataStore(
      dasObject,
      schemaName,
      ideaDbName
    )
  }

  /**
   * A null or blank name places no constraint. Otherwise the match is exact and case-sensitive:
   * schemaName "PUBLIC" rejects an object in schema "public", and dbName is compared against the
   * object's catalog.
   */
  private fun filterDasObjectByDataStore(dasObject: DasObject, schemaName: String?, dbName: String?): Boolean {
    val objectSchemaName = DasUtil.getSchema(dasObject)
    if (!schemaName.isNullOrBlank() && schemaName != objectSchemaName) {
      return false
    }
    val objectCatalogName = DasUtil.getCatalog(dasObject)
    if (!dbName.isNullOrBlank() && dbName != objectCatalogName) {
      return false
    }
    return true
  }

  /**
   * A store matches on its own id, or, for an IdeaDataStore, also on its dsUniqueId.
   */
  private fun isSame(dasDataSource: DasDataSource, dataStore: AbstractRdbmsStore) =
    dasDataSource.uniqueId == dataStore.id ||
    dataStore is IdeaDataStore && dasDataSource.uniqueId == dataStore.dsUniqueId
}
