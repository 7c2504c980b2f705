/*
 * Diff-result post-processor that adds no overrides to the inherited default behaviour.
 */
package com.intellij.liquibase.common

import liquibase.diff.DiffResult
import liquibase.ext.intellij.database.connection.IntellijConnection

class JpaDiffResultPostProcessor(intellijConnection: IntellijConnection, diffResult: DiffResult) :
    DefaultDiffResultPostProcessor(intellijConnection, diffResult) {
}
