/*
 * Adds tables and other relations from the IDE's database model to a schema snapshot after
 * filtering them by database and schema name. System objects are skipped. Each table's outgoing
 * foreign keys are registered alongside it.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.util.DasUtil

import liquibase.ext.intellij.ExtLiquibaseService
import liquibase.snapshot.DatabaseSnapshot
import liquibase.structure.DatabaseObject
import liquibase.structure.core.Schema
import liquibase.structure.core.Table

class DasTableSnapshotGenerator : DasSnapshotGenerator(Table::class.java, Schema::class.java), ExtLiquibaseService {
    override fun snapshotObject(example: DatabaseObject, snapshot: DatabaseSnapshot) = example

    override fun addTo(foundObject: DatabaseObject, snapshot: DatabaseSnapshot) {
        if (!snapshot.snapshotControl.shouldInclude(Table::class.java) || foundObject !is Schema) {
            return
        }

        val database = (snapshot.database as DasDatabase)
        // The converter receives the database type and the database itself as well as the filtered
        // model tables.
        DasToDbObjectsConverter.createRelations(
            DasUtil.getTables(database.dbDataSource)
                .filter { filterDasObjectByDataStore(it, database.name, foundObject.name) },
            database.dbProperties.type, database
        ).forEach { relation ->
                if (database.isSystemObject(relation)) {
                    // System relations are dropped before a schema is assigned, so they never
                    // reach the snapshot.
                    return@forEach
                }

                relation.schema = foundObject

                // The relation is added before its foreign keys.
                foundObject.addDatabaseObject(relation)
                // Only tables have their outgoing foreign keys registered; other relation kinds
                // are added on their own.
                if (relation is Table) {
                    relation.outgoingForeignKeys.forEach { foreignKey ->
                        foundObject.addDatabaseObject(foreignKey)
                    }
                }
            }
    }
}
