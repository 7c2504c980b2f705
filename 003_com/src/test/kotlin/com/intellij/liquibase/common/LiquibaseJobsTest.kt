package com.intellij.liquibase.common

import com.intellij.codeInspection.ProblemsHolder
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.DataSourceInfo
import com.intellij.jpa.jpb.model.config.DatabaseDriversConfigState
import com.intellij.jpa.jpb.model.config.DbDriver
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.liquibase.codeInsight.LiquibaseJsonSchemaProviderFactory
import com.intellij.liquibase.common.action.CreateSnapshotAction
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.SnapshotCreationDialog
import com.intellij.liquibase.inspection.DuplicateChangesetIdAndAuthorInspection
import com.intellij.liquibase.structure.LiquibaseFileTreeElement
import com.intellij.liquibase.structure.LiquibaseStructureViewElementProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlAttribute
import com.intellij.psi.xml.XmlAttributeValue
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.Main
import standin.host.StandIn
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.sql.DriverManager
import liquibase.database.OfflineConnection
import liquibase.ext.intellij.database.IntellijDatabase
import liquibase.resource.DirectoryResourceAccessor

/** Liquibase jobs run on an H2 database and on the JPA model, as the actions and the editor run them. */
class LiquibaseJobsTest {
  private val project = StandIn.project()

  @TempDir
  lateinit var dir: Path

  private fun database(name: String, vararg ddl: String): DbProperties {
    val url = "jdbc:h2:mem:$name;DB_CLOSE_DELAY=-1"
    DriverManager.getConnection(url, "sa", "").use { connection -> ddl.forEach { connection.createStatement().execute(it) } }
    return DbProperties.create(url, "org.h2.Driver").setUser("sa").setPassword("")
  }

  @Test
  fun `the init changelog of a database creates each of its tables`() {
    val source = database("init", "create table customers(id bigint primary key, name varchar(40) not null)")
    val changeLog = dir.resolve("init.xml").toString()
    val manager = LiquibaseCommandManager.getInstance(project)
    manager.runLiquibaseDbCommandProcessor(source) { reference, _ -> manager.generateDiffChangeLog(changeLog, reference, null) }
    val text = Files.readString(Path.of(changeLog))
    assertTrue(text.contains("<createTable tableName=\"CUSTOMERS\">"), text)
    assertTrue(text.contains("name=\"NAME\" type=\"VARCHAR(40)\""), text)
  }

  @Test
  fun `a database diffed against an empty offline database of its type creates each of its tables`() {
    val source = database("offline", "create table orders(id bigint primary key, total decimal(10, 2))")
    val changeLog = dir.resolve("offline.xml").toString()
    val manager = LiquibaseCommandManager.getInstance(project)
    // opened and diffed as generateDiffChangeLogTag does, against the target the init panel gives a database
    manager.runLiquibaseDbCommandProcessor(source) { reference, _ ->
      manager.runLiquibaseDbCommandProcessor(MockDbProperties(source.type)) { target, _ -> manager.generateDiffChangeLog(changeLog, reference, target) }
    }
    val text = Files.readString(Path.of(changeLog))
    assertTrue(text.contains("<createTable tableName=\"ORDERS\">"), text)
    assertTrue(text.contains("name=\"TOTAL\" type=\"DECIMAL(10, 2)\""), text)
  }

  @Test
  fun `a snapshot of the JPA model is written into a new folder and names the model's schema`() {
    DatabaseMigrationConfig.getInstance(project).state.liquibaseVersion = "4.33.0"
    val snapshot = dir.resolve("snapshots/model.json")
    CreateSnapshotAction.createSnapshot(project, OfflineDbProperties(DbType.POSTGRES).apply { url = "jpab" }, snapshot.toString())
    val text = Files.readString(snapshot)
    assertTrue(text.contains("\"name\": \"JPA_BUDDY\""), text)
  }

  @Test
  fun `an offline database whose snapshot lies in the project gets a generator of its type`() {
    DatabaseMigrationConfig.getInstance(project).state.liquibaseVersion = "4.33.0"
    val folder = Files.createTempDirectory(Path.of(project.basePath!!), "offline")
    try {
      val snapshot = folder.resolve("model.json")
      CreateSnapshotAction.createSnapshot(project, OfflineDbProperties(DbType.POSTGRES).apply { url = "jpab" }, snapshot.toString())
      val url = "offline:${DbType.POSTGRES.liquibaseDbms}?snapshot=$snapshot"
      val database = IntellijDatabase().apply { connection = OfflineConnection(url, DirectoryResourceAccessor(folder.root)) }
      assertNotNull(database.liquibaseGenerator)
    }
    finally {
      folder.toFile().deleteRecursively()
    }
  }

  @Test
  fun `OK on the snapshot dialog with no source, folder or file name keeps it open and shows what is missing`() {
    val dialog = SnapshotCreationDialog(project, null)
    dialog.snapshotDirField.text = ""
    dialog.snapshotNameField.text = ""
    dialog.okAction.actionPerformed(null)
    assertFalse(dialog.isOK)
    assertEquals(3, dialog.errorText.lines().size, dialog.errorText)
  }

  @Test
  fun `connections and driver jars the plug-in's own pages save are the ones the jobs use`() {
    val info = DataSourceInfo().apply { id = "h21-pg"; name = "orders"; url = "jdbc:postgresql://db.example/orders" }
    JpbDataSourceConfig.getInstance(project).customDataSources.add(info)
    assertTrue(DataSourceLoader.getInstance(project).getReverseEngineeringDataStores(JpaOrmFramework).any { (it as? AbstractRdbmsStore)?.id == "h21-pg" })

    val jar = Files.createFile(dir.resolve("driver.jar")).toFile()
    DatabaseDriversConfigState.getInstance().drivers.add(DbDriver().apply { id = "org.example.Driver"; libraries.add(jar.path) })
    assertEquals(listOf(jar.toURI().toURL()), DbDriversManager.getInstance(project).getActualDriverURLs("org.example.Driver").toList())
  }

  @Test
  fun `YAML changelogs get the schema that ships beside the provider`() {
    val schema = LiquibaseJsonSchemaProviderFactory().getProviders(project).single().schemaFile
    assertEquals("liquibase-schema.json", schema?.name)
  }

  @Test
  fun `a changelog's structure and its duplicate change sets are found in its tags`() {
    val file = changeLog(
      tag("changeSet", "id" to "1", "author" to "ann"),
      tag("changeSet", "id" to "1", "author" to "ann"))
    val element = LiquibaseStructureViewElementProvider().createCustomXmlTagTreeElement(file.rootTag!!)
    assertTrue(element is LiquibaseFileTreeElement)
    assertEquals(2, (element as LiquibaseFileTreeElement).childrenBase.size)

    val holder = ProblemsHolder(null, file, false)
    DuplicateChangesetIdAndAuthorInspection().buildVisitor(holder, false).visitFile(file)
    // id="1" and author="ann": each range covers the value inside the quotes
    assertEquals(listOf(TextRange(4, 5), TextRange(8, 11)), holder.results.map { it.textRangeInElement })
  }

  /** A tag with attributes whose values are quoted as in the file. */
  private class Tag(private val name: String, private val attributes: Map<String, String>, private val children: List<Tag>) :
    UserDataHolderBase(), XmlTag {
    var parent: XmlTag? = null
    lateinit var file: XmlFile
    override fun getName() = name
    override fun getParentTag() = parent
    override fun getContainingFile() = file
    override fun getChildren(): Array<PsiElement> = children.toTypedArray()
    override fun getAttributes(): Array<XmlAttribute> = attributes.map { (name, value) ->
      object : UserDataHolderBase(), XmlAttribute {
        override fun getName() = name
        override fun getValue() = value
        override fun getValueElement() = object : UserDataHolderBase(), XmlAttributeValue {
          override fun getText() = "\"$value\""
          override fun getStartOffsetInParent() = name.length + 1
        }
      }
    }.toTypedArray()

    fun attach(file: XmlFile, parent: XmlTag?) {
      this.file = file
      this.parent = parent
      children.forEach { it.attach(file, this) }
    }
  }

  private fun tag(name: String, vararg attributes: Pair<String, String>) = Tag(name, attributes.toMap(), emptyList())

  private fun changeLog(vararg changeSets: Tag): XmlFile {
    val root = Tag("databaseChangeLog", mapOf("xmlns" to "http://www.liquibase.org/xml/ns/dbchangelog"), changeSets.toList())
    val file = object : UserDataHolderBase(), XmlFile {
      override fun getRootTag(): XmlTag = root
      override fun getProject(): Project = this@LiquibaseJobsTest.project
      override fun getName() = "db.changelog-master.xml"
    }
    root.attach(file, null)
    return file
  }

  companion object {
    @JvmStatic
    @BeforeAll
    fun startHost() {
      Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
    }
  }
}
