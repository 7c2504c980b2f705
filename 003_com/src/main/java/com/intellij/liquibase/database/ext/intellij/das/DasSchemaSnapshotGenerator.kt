/*
 * Snapshot generator for Liquibase Schema objects over a DasDatabase, constructed with Schema and
 * Catalog. snapshotObject builds a Schema for an example without a snapshot id, and addTo fills a
 * found Catalog with the data source's non-system schemas. Both cast the snapshot's database to
 * DasDatabase.
 */
package com.intellij.liquibase.database.ext.intellij.das

import liquibase.ext.intellij.ExtLiquibaseService
import liquibase.snapshot.DatabaseSnapshot
import liquibase.structure.DatabaseObject
import liquibase.structure.core.Catalog
import liquibase.structure.core.Schema

class DasSchemaSnapshotGenerator : DasSnapshotGenerator(Schema::class.java, Catalog::class.java), ExtLiquibaseService {
  override fun snapshotObject(example: DatabaseObject, snapshot: DatabaseSnapshot): DatabaseObject {
    // Already snapshotted objects and non-Schema examples are returned unchanged.
    if (example.snapshotId == null && example is Schema) {
      val dasDatabase = snapshot.database as DasDatabase
      if (dasDatabase.supportsSchemas()) {
        // Marked default when its name matches the default schema ignoring case, so "PUBLIC"
        // matches "public".
        return Schema(example.catalog, example.name).setDefault(dasDatabase.defaultSchemaName.equals(example.name, true))
      }
      // Without schema support the requested name is dropped and the default schema name is used
      // instead.
      return Schema(example.catalog, dasDatabase.defaultSchemaName).setDefault(true)
    }
    return example
  }

  override fun addTo(foundObject: DatabaseObject, snapshot: DatabaseSnapshot) {
    // Nothing is added when the snapshot excludes schemas.
    if (!snapshot.snapshotControl.shouldInclude(Schema::class.java)) {
      return
    }
    if (foundObject is Catalog) {
      val dasDatabase = snapshot.database as DasDatabase
      for (schema in DasToDbObjectsConverter.getNonSystemSchemas(dasDatabase.dbDataSource)) {
        foundObject.addDatabaseObject(Schema(foundObject, schema.name))
      }
    }
  }
}
