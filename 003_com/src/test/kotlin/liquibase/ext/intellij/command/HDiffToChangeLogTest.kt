package liquibase.ext.intellij.command

import liquibase.change.core.AddColumnChange
import liquibase.database.OfflineConnection
import liquibase.database.core.H2Database
import liquibase.diff.DiffResult
import liquibase.diff.compare.CompareControl
import liquibase.diff.output.DiffOutputControl
import liquibase.resource.ClassLoaderResourceAccessor
import liquibase.snapshot.EmptyDatabaseSnapshot
import liquibase.structure.core.Column
import liquibase.structure.core.DataType
import liquibase.structure.core.Table
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.Main
import java.io.OutputStream
import java.io.PrintStream

/** A Liquibase diff result turned into the change sets of a changelog, compacted. */
class HDiffToChangeLogTest {
  /**
   * An offline connection needs no live database. Each call gives a new instance, so reference and
   * comparison differ.
   */
  private fun database() = H2Database().apply { connection = OfflineConnection("offline:h2", ClassLoaderResourceAccessor()) }

  private fun column(table: Table, name: String) = Column().setRelation(table).setName(name).setType(DataType("int")) as Column

  @Test
  fun `the missing columns of one table are added by one change set`() {
    val reference = database()
    // Both snapshots are empty, so only the objects added below make up the diff.
    val diff = DiffResult(EmptyDatabaseSnapshot(reference), EmptyDatabaseSnapshot(database()), CompareControl())
    val orders = Table(null, "PUBLIC", "orders").apply { snapshotId = "orders" }
    diff.addMissingObject(column(orders, "amount"))
    diff.addMissingObject(column(orders, "status"))

    val changeSets = HDiffToChangeLog(diff, DiffOutputControl(false, false, false, null), reference).generateChangeSets()

    // Two missing columns of one table are compacted into a single change set with one
    // AddColumnChange.
    assertEquals(1, changeSets.size)
    val addColumn = changeSets.single().changes.single() as AddColumnChange
    assertEquals("orders", addColumn.tableName)
    assertEquals(setOf("amount", "status"), addColumn.columns.map { it.name }.toSet())
  }

  companion object {
    /** Registers the plug-ins' services (the generation context registry among them) as the host does. */
    @JvmStatic
    @BeforeAll
    fun startHost() {
      Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
    }
  }
}
