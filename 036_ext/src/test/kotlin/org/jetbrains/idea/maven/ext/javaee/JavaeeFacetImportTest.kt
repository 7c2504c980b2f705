package org.jetbrains.idea.maven.ext.javaee

import com.intellij.java.workspace.entities.ArtifactEntity
import com.intellij.javaee.ejb.workspaceModel.EjbSettingsEntity
import com.intellij.javaee.ui.packaging.JavaeeFacetResourcesPackagingElement
import com.intellij.javaee.web.facet.WebRootData
import com.intellij.javaee.web.workspaceModel.WebSettingsEntity
import com.intellij.javaee.workspaceModel.JavaeeApplicationSettingsEntity
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.packaging.elements.PackagingElement
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryRoot
import com.intellij.platform.workspace.jps.entities.LibraryRootTypeId
import com.intellij.platform.workspace.jps.entities.LibraryTableId
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SourceRootEntity
import com.intellij.platform.workspace.jps.entities.SourceRootTypeId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.idea.maven.importing.MavenWorkspaceFacetConfigurator
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsTree
import org.jetbrains.idea.maven.ext.TestHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Imports Maven projects the way the Maven import runs the registered facet configurators, and checks what they make. */
class JavaeeFacetImportTest {
  private val project = TestHost.project

  @TempDir
  lateinit var dir: Path

  private val source = object : EntitySource {}

  /**
   * Each pom goes into its own folder under the temp dir. For example, "web" gives
   * dir/web/pom.xml, which is where the target and src paths in the checks come from.
   */
  private fun pom(name: String, packaging: String, body: String): MavenProject {
    val file = dir.resolve("$name/pom.xml")
    Files.createDirectories(file.parent)
    Files.writeString(file, """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
      <groupId>g</groupId><artifactId>$name</artifactId><version>1.0</version><packaging>$packaging</packaging>$body</project>""")
    return MavenProject(LocalFileSystem.getInstance().findFileByNioFile(file)!!)
  }

  private fun dependency(group: String, artifact: String, extra: String = "") =
    "<dependency><groupId>$group</groupId><artifactId>$artifact</artifactId><version>1.0</version>$extra</dependency>"

  /** Adds the project libraries of the projects' dependencies that are no project, then runs the import. */
  private fun import(vararg projects: MavenProject): MutableEntityStorage {
    val storage = MutableEntityStorage.create()
    val urls = WorkspaceModel.getInstance(project).getVirtualFileUrlManager()
    // Dependencies that are projects of this import become modules, not libraries.
    val ids = projects.map { it.mavenId }.toSet()
    // distinct turns a dependency shared by two projects into a single library.
    for (artifact in projects.flatMap { it.dependencies }.filter { it.mavenId !in ids }.distinct()) {
      val root = LibraryRoot(urls.getOrCreateFromUrl("jar://" + artifact.file.path + "!/"), LibraryRootTypeId.COMPILED)
      storage.addEntity(LibraryEntity.create(artifact.libraryName, LibraryTableId.ProjectLibraryTableId, listOf(root), source))
    }
    val modules = projects.associateWith { p ->
      storage.addEntity(ModuleEntity.create(p.mavenId.artifactId, source) {
        // Every module gets src/main/java as its only source root, which the web settings check
        // reads back.
        sourceRoots += SourceRootEntity(urls.getOrCreateFromUrl("file://${p.directory}/src/main/java"), SourceRootTypeId("java-source"))
      })
    }
    val configurators = ExtensionPointName.create<MavenWorkspaceFacetConfigurator>("org.jetbrains.idea.maven.importing.workspaceConfigurator").extensionList
    // Only configurators applicable to a project run for it. Each stage below runs for every pair
    // before the next stage starts.
    val runs = projects.flatMap { p -> configurators.filter { it.isApplicable(p) }.map { it to p } }
    // One holder is shared by all stages, so what a configurator keeps in preProcess is still
    // there in process and afterModelApplied.
    val holder = UserDataHolderBase()
    val tree = MavenProjectsTree(projects.toList())
    val names = projects.associateWith { it.mavenId.artifactId }
    runs.forEach { (configurator, p) -> configurator.preProcess(storage, modules.getValue(p), project, p, holder) }
    runs.forEach { (configurator, p) -> configurator.process(storage, modules.getValue(p), project, p, tree, names, holder) }
    // afterModelApplied runs once per pair, so a configurator that applies to two projects gets it
    // twice.
    runs.forEach { (configurator, _) -> configurator.afterModelApplied(project, holder) }
    return storage
  }

  /**
   * single fails the test when no artifact, or more than one, has the name.
   */
  private fun MutableEntityStorage.artifact(name: String) = entities(ArtifactEntity::class.java).single { it.name == name }

  /** The layout as text: composites as name[children], other elements as the stand-ins print them. */
  private fun layout(element: PackagingElement<*>): String =
    if (element is CompositePackagingElement<*>) element.name + element.children.joinToString(", ", "[", "]") { layout(it) }
    else element.toString()

  /**
   * Backslashes become slashes so the expected urls also match paths built on Windows.
   */
  private fun url(path: Path) = "file://" + path.toString().replace('\\', '/')

  @Test
  fun aWarProjectGetsItsWebFacetAndExplodedAndArchiveArtifacts() {
    val core = pom("core", "jar", "")
    val web = pom("web", "war", """<dependencies>${dependency("g", "core")}${dependency("org.lib", "util")}
      ${dependency("javax", "api", "<scope>provided</scope>")}</dependencies>
      <build><plugins><plugin><artifactId>maven-war-plugin</artifactId><configuration>
        <webResources><resource><directory>src/extra</directory><targetPath>static</targetPath></resource></webResources>
      </configuration></plugin></plugins></build>""")
    val storage = import(core, web)

    val exploded = storage.artifact("web:war exploded")
    assertEquals(url(dir.resolve("web/target/web-1.0")), exploded.outputUrl!!.url)
    val root = exploded.rootElement!!.element
    // core is a project of the import, so it becomes a jar holding its module. util is a project
    // library. The provided api is left out.
    assertEquals("WEB-INF[classes[module:web], lib[core-1.0.jar[module:core], lib:${web.dependencies[1].libraryName}(project)]]",
                 layout(root.children[0]))
    assertEquals("META-INF[file:${dir.resolve("web/target/web-1.0/META-INF/MANIFEST.MF").toString().replace('\\', '/')}]", layout(root.children[1]))
    assertTrue(root.children[2] is JavaeeFacetResourcesPackagingElement)
    val archive = storage.artifact("web:war")
    assertEquals("web-1.0.war[artifact:web:war exploded]", layout(archive.rootElement!!.element))
    assertTrue(exploded.customProperties.single().propertiesXmlTag!!.contains("name=\"packaging\" value=\"war\""))

    val settings = storage.entities(WebSettingsEntity::class.java).single()
    // The configured resource comes first, under its target path, and the default webapp folder
    // comes after it at the root.
    assertEquals(listOf(WebRootData(url(dir.resolve("web/src/extra")), "static"), WebRootData(url(dir.resolve("web/src/main/webapp")), "/")),
                 settings.webRoots)
    assertEquals(url(dir.resolve("web/src/main/webapp/WEB-INF/web.xml")), settings.configFileItems.single { it.id == "web.xml" }.url)
    assertEquals(listOf(url(dir.resolve("web/src/main/java"))), settings.sourceRoots)
  }

  @Test
  fun dependenciesWhoseJarNamesClashAreNamedWithTheirGroups() {
    val web = pom("web", "war", "<dependencies>${dependency("a.x", "util")}${dependency("b.y", "util")}${dependency("c", "other")}</dependencies>")
    val root = import(web).artifact("web:war exploded").rootElement!!.element
    val lib = root.findCompositeChild("WEB-INF")!!.findCompositeChild("lib")!!
    // The two util jars would share a file name, so they are copied as files renamed with their
    // groups. The lone "other" stays a library reference.
    assertEquals(listOf("file:${web.dependencies[0].file.path}", "file:${web.dependencies[1].file.path}", "lib:${web.dependencies[2].libraryName}(project)"),
                 lib.children.map { it.toString() })
    assertEquals(listOf("a.x-util-1.0.jar", "b.y-util-1.0.jar"),
                 lib.children.take(2).map { (it as com.intellij.packaging.impl.elements.FileCopyPackagingElement).renamedOutputFileName })
  }

  @Test
  fun aWarOverlayIsExtractedOnceAfterTheImportWithoutMetaInfAndBecomesAWebRoot() {
    val repository = dir.resolve("repository")
    // The overlay war is looked up in this repository. The property is cleared in finally so that
    // other tests use the default.
    System.setProperty("maven.repo.local", repository.toString())
    val overlayFile = repository.resolve("g/skin/1.0/skin-1.0.war")
    Files.createDirectories(overlayFile.parent)
    ZipOutputStream(Files.newOutputStream(overlayFile)).use { zip ->
      for (name in listOf("index.jsp", "WEB-INF/web.xml", "META-INF/MANIFEST.MF")) {
        zip.putNextEntry(ZipEntry(name))
        zip.write(name.toByteArray())
        zip.closeEntry()
      }
    }
    try {
      val web = pom("web", "war", "<dependencies>${dependency("g", "skin", "<type>war</type>")}</dependencies>")
      import(web)

      val overlay = dir.resolve("web/overlays/g.skin-1.0")
      assertEquals("index.jsp", Files.readString(overlay.resolve("index.jsp")))
      assertTrue(Files.exists(overlay.resolve("WEB-INF/web.xml")))
      // The overlay's META-INF is not extracted.
      assertFalse(Files.exists(overlay.resolve("META-INF")))

      // The info file beside the overlay still matches the war and the patterns, so the next import extracts nothing.
      Files.delete(overlay.resolve("index.jsp"))
      val storage = import(web)
      // index.jsp was not restored, which shows that the second import extracted nothing.
      assertFalse(Files.exists(overlay.resolve("index.jsp")))
      // The overlay folder follows the project's own webapp folder among the web roots, both at
      // "/".
      assertEquals(listOf(WebRootData(url(dir.resolve("web/src/main/webapp")), "/"), WebRootData(url(overlay), "/")),
                   storage.entities(WebSettingsEntity::class.java).single().webRoots)
    }
    finally {
      System.clearProperty("maven.repo.local")
    }
  }

  @Test
  fun anEjbProjectWithAClientGetsClientArtifactsAndWithoutOneDropsThem() {
    val descriptor = dir.resolve("ejb/src/main/resources/META-INF/ejb-jar.xml")
    Files.createDirectories(descriptor.parent)
    Files.writeString(descriptor, "<ejb-jar/>")
    val plugin = { generate: Boolean ->
      "<build><plugins><plugin><artifactId>maven-ejb-plugin</artifactId><configuration><generateClient>$generate</generateClient></configuration></plugin></plugins></build>"
    }
    // The descriptor under resources/META-INF is picked up as the ejb-jar.xml config file.
    val storage = import(pom("ejb", "ejb", plugin(true)))

    assertTrue(layout(storage.artifact("ejb:ejb exploded").rootElement!!.element).contains("module:ejb"))
    assertEquals("ejb-1.0.jar[artifact:ejb:ejb exploded]", layout(storage.artifact("ejb:ejb").rootElement!!.element))
    val client = storage.artifact("ejb:ejb-client exploded")
    assertEquals(url(dir.resolve("ejb/target/ejb-1.0-client")), client.outputUrl!!.url)
    assertEquals("ejb-1.0-client.jar[artifact:ejb:ejb-client exploded]", layout(storage.artifact("ejb:ejb-client").rootElement!!.element))
    assertEquals(url(descriptor), storage.entities(EjbSettingsEntity::class.java).single().configFileItems.single().url)

    // Each import starts from a fresh storage, so without a client only the two ejb artifacts
    // exist.
    val withoutClient = import(pom("ejb", "ejb", plugin(false)))
    assertEquals(setOf("ejb:ejb exploded", "ejb:ejb"), withoutClient.entities(ArtifactEntity::class.java).map { it.name }.toSet())
  }

  @Test
  fun anEarHoldsTheWarOfItsWebModuleAndItsLibrariesInTheBundleDirLeavingOutExcludedOnes() {
    val web = pom("web", "war", "")
    val ear = pom("app", "ear", """<dependencies>${dependency("g", "web", "<type>war</type>")}${dependency("org.lib", "util")}
      ${dependency("org.lib", "skipped")}</dependencies>
      <build><plugins><plugin><artifactId>maven-ear-plugin</artifactId><configuration>
        <defaultLibBundleDir>lib</defaultLibBundleDir><generateApplicationXml>false</generateApplicationXml>
        <modules><jarModule><groupId>org.lib</groupId><artifactId>skipped</artifactId><excluded>true</excluded></jarModule></modules>
      </configuration></plugin></plugins></build>""")
    val storage = import(web, ear)

    val root = storage.artifact("app:ear exploded").rootElement!!.element
    // Inside the ear the war is named group-artifact-version, unlike the war's own web-1.0.war.
    assertEquals("g-web-1.0.war[artifact:web:war exploded]", layout(root.children.single { it is CompositePackagingElement<*> && it.name.endsWith(".war") }))
    // single shows that "skipped", marked excluded, is left out of the bundle dir.
    val lib = root.findCompositeChild("lib")!!.children.single() as com.intellij.packaging.impl.elements.FileCopyPackagingElement
    assertEquals("org.lib-util-1.0.jar", lib.renamedOutputFileName)
    assertEquals("app-1.0.ear[artifact:app:ear exploded]", layout(storage.artifact("app:ear").rootElement!!.element))
    assertEquals(url(dir.resolve("app/target/application.xml")),
                 storage.entities(JavaeeApplicationSettingsEntity::class.java).single().configFileItems.single().url)
  }
}
