package com.intellij.liquibase.common

import liquibase.diff.DiffResult
import liquibase.ext.intellij.database.connection.IntellijConnection
import liquibase.ext.intellij.diff.postprorcess.DiffResultPostProcessor

/** The post-processor of a diff whose reference is the JPA model behind [intellijConnection]. */
open class DefaultDiffResultPostProcessor(val intellijConnection: IntellijConnection, override val diffResult: DiffResult) :
  DiffResultPostProcessor
