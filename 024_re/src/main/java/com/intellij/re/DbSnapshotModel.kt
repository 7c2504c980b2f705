package com.intellij.re

import liquibase.structure.core.Relation
import liquibase.structure.core.Sequence

/** The tables and views (relations) and the sequences of one database, as reverse engineering sees them. */
class DbSnapshotModel(val relations: Collection<Relation>, val sequences: Collection<Sequence>) {
    companion object {
        @JvmField
        val EMPTY_MODEL = DbSnapshotModel(emptyList(), emptyList())
    }
}
