/*
 * Creates the JPA diff post-processor, but only when the reference snapshot comes from an
 * IntellijDatabase that has both a manager and a connection; otherwise it returns null. Only the
 * reference snapshot is inspected.
 */
package com.intellij.liquibase.common

import liquibase.diff.DiffResult
import liquibase.ext.intellij.database.IntellijDatabase
import liquibase.ext.intellij.diff.postprorcess.DiffResultPostProcessor
import liquibase.ext.intellij.diff.postprorcess.DiffResultPostProcessorFactory
import liquibase.snapshot.DatabaseSnapshot

class JpaDefaultDiffResultPostProcessorFactory : DiffResultPostProcessorFactory {

    override fun createPostProcessor(
        diffResult: DiffResult,
        referenceSnapshot: DatabaseSnapshot,
        comparisonSnapshot: DatabaseSnapshot
    ): DiffResultPostProcessor? {
        val referenceDatabase = referenceSnapshot.database as? IntellijDatabase ?: return null
        val intellijConnection = referenceDatabase.getIntellijConnection()
        referenceDatabase.manager ?: return null
        intellijConnection ?: return null
        return JpaDiffResultPostProcessor(intellijConnection, diffResult)
    }

}
