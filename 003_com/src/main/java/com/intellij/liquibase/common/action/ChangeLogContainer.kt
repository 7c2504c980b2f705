package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.core.model.DataStore

/** What a generated changelog belongs to: the data store it was generated against; null for a single changelog. */
typealias ChangeLogContainer = DataStore
