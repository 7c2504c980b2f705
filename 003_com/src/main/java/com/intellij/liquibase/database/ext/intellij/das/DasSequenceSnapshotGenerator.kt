/*
 * Fills a schema snapshot with sequences from the IDE's database model. When a schema is found,
 * the sequences are filtered by data source name and schema name, converted, and any system
 * objects are dropped. Each remaining sequence is tagged with an owning table and attached to the
 * schema.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.model.basic.BasicSequence
import com.intellij.database.util.DasUtil

import liquibase.ext.intellij.ExtLiquibaseService
import liquibase.snapshot.DatabaseSnapshot
import liquibase.structure.DatabaseObject
import liquibase.structure.core.Schema
import liquibase.structure.core.Sequence
import liquibase.structure.core.Table

class DasSequenceSnapshotGenerator : DasSnapshotGenerator(Sequence::class.java, Schema::class.java), ExtLiquibaseService {
    /**
     * The example comes back unchanged; sequences enter the snapshot only through addTo when their
     * parent schema is processed.
     */
    override fun snapshotObject(example: DatabaseObject, snapshot: DatabaseSnapshot) = example

    override fun addTo(foundObject: DatabaseObject, snapshot: DatabaseSnapshot) {
        // Nothing is added when the snapshot control excludes sequences or when the found object
        // is not a schema.
        if (!snapshot.snapshotControl.shouldInclude(Sequence::class.java) || foundObject !is Schema) {
            return
        }

        // The cast assumes every snapshot handled here comes from a DasDatabase; any other
        // database type throws.
        val database = snapshot.database as DasDatabase
        DasToDbObjectsConverter.createSequences(
            DasUtil.getSchemaElements(database.dbDataSource, BasicSequence::class.java)
                .filter { filterDasObjectByDataStore(it, database.name, foundObject.name) }
        )
            .forEach { sequence ->
                if (database.isSystemObject(sequence)) {
                    return@forEach
                }

                // The schema is set before the sequence is added, so the sequence is linked to
                // this schema.
                sequence.schema = foundObject

                // Mark the sequence as owned by every table having a column that uses it
                foundObject.getDatabaseObjects(Table::class.java).forEach { table ->
                    table.columns.forEach { column ->
                        val columnSequence = column.getAttribute("sequence", String::class.java)
                        if (columnSequence == sequence.name) {
                            // The attribute holds a single table name, so when columns in several
                            // tables match, the last table visited is kept.
                            sequence.setAttribute("owned", table.name)
                        }
                    }
                }

                foundObject.addDatabaseObject(sequence)
            }
    }
}
