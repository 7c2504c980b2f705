package com.intellij.liquibase.common

import com.intellij.openapi.vfs.VirtualFile

/** A snapshot JSON file and the Liquibase name of the DBMS it was taken of. */
data class LiquibaseSnapshotWrapper(val dbShortName: String, val file: VirtualFile)
