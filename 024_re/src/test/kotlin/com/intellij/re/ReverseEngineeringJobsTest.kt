package com.intellij.re

import com.intellij.jpa.jpb.model.config.DataSourceInfo
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.re.exposed.orm.model.ExposedOrmFramework
import liquibase.structure.core.Table
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import java.io.OutputStream
import java.io.PrintStream
import java.sql.DriverManager

/** Reverse engineering reads its tables from a database and finds the framework's units, entities and mapping. */
class ReverseEngineeringJobsTest {
    private val project = StandIn.project()

    @Test
    fun `JPA and Exposed each have the units, searcher and mapping that the actions and dialogs ask for`() {
        for (framework in listOf(JpaOrmFramework, ExposedOrmFramework)) {
            assertNotNull(OrmUnitsProvider.getForFramework(framework), framework.name)
            assertEquals(framework, OrmSearcher.getForFramework(framework).framework)
            assertTrue(OrmMappingProvider.EP_NAME.extensionList.any { it.framework == framework }, framework.name)
        }
    }

    @Test
    fun `the tables of a database are loaded and cached in a snapshot file`() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after this connection closes, so
        // the store's own connection still sees the table.
        val url = "jdbc:h2:mem:re;DB_CLOSE_DELAY=-1"
        DriverManager.getConnection(url, "sa", "").use {
            it.createStatement().execute("create table customers(id bigint primary key, name varchar(40))")
        }
        // The id is new on every run.
        val store = CustomDataStore(project, DataSourceInfo().apply { id = "h21-re-${System.nanoTime()}"; this.url = url; user = "sa" })
        val cache = LiquibaseDbSnapshotGenerator.getSnapshotFile(store)
        // Nothing is left in the temp dir from earlier runs, so the file checked below must come
        // from this load.
        LiquibaseDbSnapshotGenerator.getTempDir().deleteRecursively()

        val model = LiquibaseDbSnapshotGenerator.getInstance(project).loadTablesFromSnapshot(store, true)
        // H2 folds unquoted names to upper case, hence CUSTOMERS and not customers.
        assertEquals(listOf("CUSTOMERS"), model.relations.filterIsInstance<Table>().map { it.name })
        assertTrue(cache.isFile)
        cache.delete()
    }

    companion object {
        @JvmStatic
        @BeforeAll
        fun startHost() {
            // The host's output goes to a null stream, so the tests print nothing.
            Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
        }
    }
}
