package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import liquibase.structure.core.Column
import liquibase.structure.core.Sequence
import liquibase.structure.core.Table

/** Creates the Liquibase snapshot objects of the model, their names mapped by the [getNamingStrategy] in use. */
abstract class LiquibaseModelObjectFactory {
  abstract fun getNamingStrategy(): PhysicalNamingStrategy

  /**
   * A null name stays null and never reaches the naming strategy.
   */
  fun createTable(name: String?): Table = Table().setName(name?.let { getNamingStrategy().toTableName(it) }) as Table

  /**
   * Unlike tables and sequences, a null column name is handed to the strategy as it is.
   */
  fun createColumn(name: String?): Column = Column(getNamingStrategy().toColumnName(name))

  /** A column as an index names it: the name mapped like a column's, with no data of its own. */
  fun createIndexColumn(name: String?): Column = createColumn(name)

  /**
   * Sequence names are mapped by the table rule.
   */
  fun createSequence(name: String?): Sequence = Sequence().setName(name?.let { getNamingStrategy().toTableName(it) }) as Sequence
}

/** The factory for a database without a project: names stay as the model gives them. */
object StubLiquibaseModelObjectFactory : LiquibaseModelObjectFactory() {
  private val identity = object : PhysicalNamingStrategy(false) {}

  override fun getNamingStrategy(): PhysicalNamingStrategy = identity
}
