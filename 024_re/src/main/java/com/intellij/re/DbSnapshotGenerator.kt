package com.intellij.re

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore

/** Loads the tables, views and sequences of a data store's database. */
interface DbSnapshotGenerator {
    fun loadModel(dataStore: AbstractRdbmsStore): DbSnapshotModel
}
