package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.service.ScriptService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClass
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.Main
import standin.host.StandIn
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.nio.file.Path

/** The JPA side of the ORM model: persistence units as ORM units, the ORM tool window, scripts over project classes. */
class OrmJobsTest {
    private val project = StandIn.project()

    @Test
    fun `the persistence units the user defined are the JPA units, with their packages and default connection`() {
        // Runs the host with no arguments and discarded output before the project's configuration
        // is used.
        Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
        PersistenceUnitConfig.getInstance(project).persistenceUnits.add(PersistenceUnit().apply { name = "orders"; packages.add("com.example.orders") })
        // The connection pg-orders is saved as the default for unit orders and must come back as
        // its defaultDataSourceId.
        JpbDataSourceConfig.getInstance(project).saveDefaultDbConnection("orders", "pg-orders")

        val unit = OrmUnitsProvider.getForFramework(JpaOrmFramework)!!.getUnits(project).single { it.name == "orders" }
        assertEquals(JpaOrmFramework, unit.ormFramework)
        assertEquals(listOf("com.example.orders"), unit.packages)
        assertEquals("pg-orders", unit.defaultDataSourceId)
    }

    @Test
    fun `the ORM tool window shows the ORM structure`(@TempDir dir: Path) {
        val output = ByteArrayOutputStream()
        // The output is read back as UTF-8, the charset it was written with. Exit code 0 is
        // expected.
        assertEquals(0, Main.run(arrayOf("--tool-window", "ORM", dir.toString()), PrintStream(output, true, Charsets.UTF_8)))
        val text = output.toString(Charsets.UTF_8)
        assertTrue(text.contains("tool window ORM content 'null': com.intellij.jpa.jpb.model.orm.toolwindow.structure.OrmStructurePanel"), text)
    }

    @Test
    fun `a script runs with the project's classes and libraries`() {
        val naming = object : UserDataHolderBase(), PsiClass {
            override fun getQualifiedName() = "Naming"
            override fun getText() = "class Naming { static String twice(String s) { s + s } }"
            override fun getProject(): Project = project
        }
        // Naming.twice('ab') joins 'ab' with itself, giving abab.
        assertEquals("abab", ScriptService.getInstance(project).evaluateScript(naming, "Naming.twice('ab')"))
    }
}
