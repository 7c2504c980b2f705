/*
 * Base for Liquibase snapshot generators backed by the IDE's database model. They claim a priority
 * only when the database is a DasDatabase. Subclasses get a helper that keeps only model objects
 * in the requested catalog and schema.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.model.DasObject
import com.intellij.database.util.DasUtil
import liquibase.database.Database
import liquibase.ext.intellij.snapshot.IntellijSnapshotGenerator
import liquibase.structure.DatabaseObject

abstract class DasSnapshotGenerator : IntellijSnapshotGenerator {

    constructor(defaultFor: Class<out DatabaseObject>?) : super(defaultFor)

    constructor(defaultFor: Class<out DatabaseObject>?, vararg addsTo: Class<out DatabaseObject>) : super(defaultFor, addsTo)

    override fun getPriority(objectType: Class<out DatabaseObject>, database: Database): Int {
        return if (database is DasDatabase) {
            when {
                // For example, a generator whose defaultFor is a supertype of the requested type
                // returns 100. A type that one of its addsTo classes covers returns 200. Anything
                // else returns -1, which Liquibase reads as not applicable.
                defaultFor?.isAssignableFrom(objectType) == true -> 100
                addsTo()?.any { it.isAssignableFrom(objectType) } == true -> 200
                else -> -1
            }
        } else -1
    }

    protected fun filterDasObjectByDataStore(dasObject: DasObject, dbName: String, schemaName: String?): Boolean {
        val schema = DasUtil.getSchema(dasObject)
        // A blank schema or catalog on the object passes. Otherwise the names must match ignoring
        // case: "PUBLIC" matches "public", and a null schemaName rejects any object that has a
        // schema.
        if (schema.isNotBlank() && !schemaName.equals(schema, ignoreCase = true)) return false
        val catalog = DasUtil.getCatalog(dasObject)
        if (catalog.isNotBlank() && !dbName.equals(catalog, ignoreCase = true)) return false
        return true
    }
}
