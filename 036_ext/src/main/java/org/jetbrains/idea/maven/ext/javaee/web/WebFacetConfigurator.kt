/*
 * Builds a web facet and war artifacts from a Maven project's war-plugin configuration during
 * import. reimportFacet fills a WebFacetImpostor through reimportJavaeeFacet, which sets the web
 * roots and the web.xml path and then runs the base import, and then copies the impostor's roots
 * and config items into the module's WebSettingsEntity. Dependencies of type war are treated as
 * overlays. They are either nested as artifact elements, or extracted by a post task into an
 * "overlays" directory beside a ".info" file, so that extraction repeats only when the artifact or
 * its patterns change. The plugin's packagingIncludes/packagingExcludes and outputFileNameMapping
 * values decide which dependency jars are packaged and what they are called.
 */
package org.jetbrains.idea.maven.ext.javaee.web

import com.intellij.framework.detection.DetectionExcludesConfiguration
import com.intellij.javaee.DeploymentDescriptorsConstants
import com.intellij.javaee.appServers.facet.AppServerWebFacetSettingsService
import com.intellij.javaee.artifact.JavaeeArtifactUtil
import com.intellij.javaee.facet.JavaeeFacetConfiguration
import com.intellij.javaee.web.artifact.WebArtifactUtil
import com.intellij.javaee.web.facet.WebFacet
import com.intellij.javaee.web.facet.WebFacetType
import com.intellij.javaee.web.facet.WebRootData
import com.intellij.javaee.web.workspaceModel.WebSettingsEntity
import com.intellij.javaee.web.workspaceModel.modifyWebSettingsEntity
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.packaging.artifacts.ArtifactManager
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.packaging.elements.PackagingElement
import com.intellij.packaging.elements.PackagingElementFactory
import com.intellij.packaging.impl.artifacts.ArtifactUtil
import com.intellij.packaging.impl.elements.ProductionModuleOutputPackagingElement
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.UriUtil
import com.intellij.util.containers.CollectionFactory
import com.intellij.util.io.Decompressor
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Predicate
import java.util.jar.JarFile
import java.util.regex.Pattern
import org.jdom.Element
import org.jetbrains.idea.maven.ext.MavenExtBundle
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetConfiguratorBase
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetImpostor
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetLibraryWrapper
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifact
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifacts
import org.jetbrains.idea.maven.ext.javaee.JavaeePostTask
import org.jetbrains.idea.maven.ext.javaee.OutputFileNameMappingResolver
import org.jetbrains.idea.maven.model.MavenArtifact
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsTree
import org.jetbrains.idea.maven.utils.MavenJDOMUtil
import org.jetbrains.idea.maven.utils.MavenLog
import org.jetbrains.idea.maven.utils.MavenUtil
import org.jetbrains.jps.maven.compiler.MavenPatternFileFilter

private const val OVERLAYS_DIR_NAME: String = "overlays"

private const val WAR_PACKAGING = "war"

private const val DEFAULT_FILE_NAME_MAPPING: String = "@{artifactId}@-@{version}@.@{extension}@"

private const val DEFAULT_FILE_NAME_MAPPING_CLASSIFIER: String = "@{artifactId}@-@{version}@-@{classifier}@.@{extension}@"

/**
 * Hands the war plugin's group and artifact id, the "war" packaging and the web facet type to the
 * base configurator.
 */
internal class WebFacetConfigurator : JavaeeFacetConfiguratorBase<WebFacet, JavaeeFacetConfiguration, WebFacetType>("org.apache.maven.plugins",
                                                                 "maven-war-plugin",
                                                                 "war",
                                                                 WebFacetType.getInstance()) {
  /**
   * Starts with empty source roots, web roots and config items, and shares the module's entity
   * source; reimportFacet fills these lists in later.
   */
  override fun createWorkspaceEntity(module: ModuleEntity.Builder): WebSettingsEntity.Builder =
    WebSettingsEntity.create(
      name = myDefaultFacetName, moduleId = ModuleId(module.name), sourceRoots = emptyList(), webRoots = emptyList(), configFileItems = emptyList(), entitySource = module.entitySource
    ) { this.module = module }

  /**
   * Import runs against an in-memory impostor first, and only the finished lists are written into
   * the storage entity.
   */
  override fun reimportFacet(storage: MutableEntityStorage,
                             project: Project,
                             moduleName: String,
                             sourceRoots: Array<String>,
                             artifactModel: JavaeeImporterArtifacts,
                             mavenTree: MavenProjectsTree,
                             mavenProject: MavenProject,
                             mavenProjectToModuleName: Map<MavenProject, String>,
                             postTasks: MutableList<JavaeePostTask>) {
    val facet = WebFacetImpostor()
    reimportJavaeeFacet(
      storage, project, moduleName, sourceRoots, artifactModel, facet, myDefaultFacetName, mavenTree, mavenProject, mavenProjectToModuleName,
      postTasks)
    // first throws when no WebSettingsEntity belongs to moduleName, so such an entity must already
    // be in storage before this call.
    val webSettingsEntity = storage.entities(WebSettingsEntity::class.java).first { it.module.name == moduleName }
    storage.modifyWebSettingsEntity(webSettingsEntity) {
      this.sourceRoots = facet.sourceRoots
      this.webRoots = facet.webRoots.toMutableList()
      this.configFileItems = facet.configFileItems
    }
  }

  /**
   * warName falls back to the base target name, and a non-empty classifier is appended after a
   * hyphen, e.g. warName "shop" and classifier "tests" give "shop-tests".
   */
  override fun getTargetName(p: MavenProject): String {
    val warName = findConfigValue(p, "warName", super.getTargetName(p))

    val classifier = findConfigValue(p, "classifier")

    return if (StringUtil.isEmpty(classifier)) warName else "$warName-$classifier"
  }

  /**
   * A configured webappDirectory wins; otherwise the path is built from the build directory and
   * finalName.
   */
  override fun getExplodedPath(p: MavenProject): String {
    val result = findConfigValue(p, "webappDirectory")

    return if (result == null) {
      makePath(p, p.buildDirectory, p.finalName)
    }
    else {
      makePath(p, result)
    }
  }

  /**
   * Web roots and the descriptor path are put on the impostor before the base import runs, so that
   * they are already in place when it runs.
   */
  override fun reimportJavaeeFacet(storage: MutableEntityStorage,
                                   project: Project,
                                   moduleName: String,
                                   sourceRoots: Array<String>,
                                   artifactModel: JavaeeImporterArtifacts,
                                   facet: JavaeeFacetImpostor,
                                   facetName: String,
                                   mavenTree: MavenProjectsTree,
                                   mavenProject: MavenProject,
                                   mavenProjectToModuleName: Map<MavenProject, String>,
                                   postTasks: MutableList<JavaeePostTask>) {
    val webFacet = facet as WebFacetImpostor
    reimportWebRoots(webFacet, mavenProject)
    super.reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, facetName, mavenTree, mavenProject,
                              mavenProjectToModuleName, postTasks)
    // Each add(0, ...) inserts at the front. The second call therefore lands before the first,
    // leaving RemoveOldOverlaysPostTask first and SetupAdditionalSettingsPostTask second, ahead of
    // every task already in the list.
    postTasks.add(0, SetupAdditionalSettingsPostTask())
    // RemoveOldOverlaysPostTask takes its snapshot of the web roots now, after the base import has
    // returned.
    postTasks.add(0, RemoveOldOverlaysPostTask(mavenProject, webFacet))
  }

  override fun prepareRootElement(project: Project,
                                  moduleName: String,
                                  facetName: String,
                                  mavenProject: MavenProject,
                                  rootElement: CompositePackagingElement<*>) {
    // The predicate matches every element except this module's own production output, which is the
    // one element allowed to stay.
    ArtifactUtil.removeChildrenRecursively(rootElement) { packagingElement: PackagingElement<*> ->
      !(packagingElement is ProductionModuleOutputPackagingElement && moduleName == packagingElement.moduleName)
    }
    val addModule = rootElement.children.isEmpty()
    val factory = PackagingElementFactory.getInstance()
    // When nothing is left, the module output is created inside the facet type's default
    // directory.
    if (addModule) {
      factory.getOrCreateDirectory(rootElement, myFacetType.getDefaultUriForDirectory())
        .addOrFindChild(factory.createModuleOutput(moduleName, project))
    }
    else {
      rootElement.moveChild(1, -1)
    }

    // Manifest preparation runs after the module output is in place and before the facet resources
    // element is added.
    prepareArtifactManifest(rootElement, mavenProject)

    rootElement.addOrFindChild(JavaeeArtifactUtil.getInstance().createFacetResourcesElement(project, moduleName, myFacetType, facetName))
  }

  override fun getArtifactType(exploded: Boolean): ArtifactType {
    return if (exploded) WebArtifactUtil.getInstance().explodedWarArtifactType
    else WebArtifactUtil.getInstance().getWarArtifactType()
  }

  /**
   * The web roots are rebuilt from scratch on every import. Roots from webResources are added
   * first, and the war source directory is added last.
   */
  private fun reimportWebRoots(facet: WebFacetImpostor, mavenProject: MavenProject) {
    facet.removeAllWebRoots()

    val webSourceDir = getWebRootPath(mavenProject)

    val configuredXml = findConfigValue(mavenProject, "webXml")
    val xmlFile: String = configuredXml?.let { makePath(mavenProject, it) } ?: makePath(mavenProject, webSourceDir, "WEB-INF/web.xml")
    (facet as JavaeeFacetImpostor).setDescriptor(DeploymentDescriptorsConstants.WEB_XML_META_DATA, xmlFile)

    val config = getConfig(mavenProject)
    for (each in MavenJDOMUtil.findChildrenByPath(config, "webResources", "resource")) {
      val dir = MavenJDOMUtil.findChildValueByPath(each, "directory")
      // A resource without targetPath maps to "/", the war root.
      val targetPath = MavenJDOMUtil.findChildValueByPath(each, "targetPath", "/")!!

      // Resource entries with no directory are skipped.
      if (dir != null) {
        addWebRoot(facet, mavenProject, dir, targetPath)
      }
    }
    // Because addWebRoot ignores URLs that are already present, a webResources entry naming the
    // same directory keeps its own targetPath here.
    addWebRoot(facet, mavenProject, webSourceDir)
  }

  override fun getDescriptorsDirectoryPath(mavenProject: MavenProject): String {
    return getWebRootPath(mavenProject)
  }

  private fun getWebRootPath(mavenProject: MavenProject): String {
    return findConfigValue(mavenProject, "warSourceDirectory", "src/main/webapp")
  }

  /**
   * Roots are deduplicated by URL, so the first registration of a directory decides its target
   * path.
   */
  private fun addWebRoot(facet: WebFacetImpostor, mavenProject: MavenProject, rootDir: String, targetPath: String = "/") {
    val url = VfsUtilCore.pathToUrl(makePath(mavenProject, rootDir))
    if (facet.webRoots.none { it.url == url }) {
      facet.addWebRootNoFire(url, targetPath)
    }
  }

  /**
   * Example: dependencies [a, b, c] with overlays configured as [c, a] come out as c, a, b.
   */
  override fun getOrderedDependenciesToPackage(mavenProject: MavenProject): List<MavenArtifact> {
    val deps = super.getOrderedDependenciesToPackage(mavenProject)

    val configs = getArtifactConfigs(mavenProject, "overlays", "overlay")

    // configured overlays come first in their declared order, the rest keep their original order
    return deps.sortedWith(Comparator { artifact1: MavenArtifact, artifact2: MavenArtifact ->
      val config1 = findConfigElementForArtifact(artifact1, configs)
      val config2 = findConfigElementForArtifact(artifact2, configs)

      // An artifact whose config element is not among configs gets -1 and sorts after every
      // configured overlay.
      val configIndex1 = configs.indexOf(config1)
      val configIndex2 = configs.indexOf(config2)

      if (configIndex1 == -1 && configIndex2 == -1) return@Comparator deps.indexOf(artifact1) - deps.indexOf(artifact2)
      if (configIndex1 == -1) return@Comparator 1
      if (configIndex2 == -1) return@Comparator -1
      configIndex1 - configIndex2
    })
  }

  /**
   * Without an outputFileNameMapping, the default pattern is chosen by whether the dependency has
   * a non-blank classifier.
   */
  override fun getJarFileNameForModule(mavenProject: MavenProject,
                                       depArtifact: MavenArtifact,
                                       depProject: MavenProject,
                                       withConflict: Boolean): String {
    var mapping = findConfigValue(mavenProject, "outputFileNameMapping")

    if (mapping == null) {
      val classifier = depArtifact.classifier
      mapping = if (!classifier.isNullOrBlank()) {
        "@{artifactId}@-@{version}@-@{classifier}@.@{extension}@"
      }
      else {
        "@{artifactId}@-@{version}@.@{extension}@"
      }
    }

    // On a name conflict, the groupId is prefixed unless the mapping already contains it, so the
    // resolved file names differ between groups.
    if (withConflict) {
      if (!mapping.contains("@{groupId}@")) mapping = "@{groupId}@-$mapping"
    }

    return OutputFileNameMappingResolver.resolveOutputFileNameMapping(mapping, depArtifact)
  }

  /**
   * Without a configured mapping, naming is left entirely to the base class; otherwise the same
   * groupId conflict prefix as for modules applies.
   */
  override fun getJarFileNameForLibrary(mavenProject: MavenProject, mavenArtifact: MavenArtifact, withConflict: Boolean): String {
    var mapping = findConfigValue(mavenProject, "outputFileNameMapping")

    if (mapping == null) {
      return super.getJarFileNameForLibrary(mavenProject, mavenArtifact, withConflict)
    }

    if (withConflict) {
      if (!mapping.contains("@{groupId}@")) {
        mapping = "@{groupId}@-$mapping"
      }
    }

    return OutputFileNameMappingResolver.resolveOutputFileNameMapping(mapping, mavenArtifact)
  }

  /**
   * Returns true for every war-type dependency, even one that is skipped as an overlay; for any
   * other type it returns false and adds nothing.
   */
  override fun addFacetDependency(storage: MutableEntityStorage,
                                  project: Project,
                                  artifactModel: JavaeeImporterArtifacts,
                                  mavenProject: MavenProject,
                                  artifact: JavaeeImporterArtifact,
                                  depModuleName: String,
                                  depArtifact: MavenArtifact,
                                  jarFileName: String): Boolean {
    if (!isOverlay(depArtifact)) return false

    addOverlay(mavenProject, depArtifact, WebFacetConfiguratorAddFacetDependencyClosure(project,
                                                                                      this@WebFacetConfigurator,
                                                                                      depModuleName,
                                                                                      artifact))
    return true
  }

  override fun addModuleDependency(project: Project,
                                   artifactModel: JavaeeImporterArtifacts,
                                   mavenProject: MavenProject,
                                   artifact: JavaeeImporterArtifact,
                                   depModuleName: String,
                                   depArtifact: MavenArtifact,
                                   jarFileName: String) {
    // A "client" dependency is packaged as an archive holding the matching EJB client artifact. If
    // no such artifact is found, nothing is added and the base handling does not run.
    if ("client" == depArtifact.classifier) {
      val artifactDep = findEjbClientArtifactDependency(artifactModel, depModuleName)
      if (artifactDep != null) {
        val factory = PackagingElementFactory.getInstance()

        val relativePath = getDependencyPackagingUrl() + "/" + jarFileName
        // The exclusion check runs before getOrCreateArchive, so no archive is created for an
        // excluded path.
        if (isPackagingExcluded(mavenProject, relativePath)) return

        val parent = factory.getOrCreateArchive(artifact.rootElement, relativePath)
        parent.addOrFindChild(factory.createArtifactElement(artifactDep.name, project))
      }
    }
    else {
      super.addModuleDependency(project, artifactModel, mavenProject, artifact, depModuleName, depArtifact, jarFileName)
    }
  }

  /**
   * The dependency is passed to the base class only when its path inside the war passes
   * packagingIncludes/packagingExcludes.
   */
  override fun doAddModuleDependency(project: Project,
                                     mavenProject: MavenProject,
                                     artifact: JavaeeImporterArtifact,
                                     depModuleName: String,
                                     depArtifact: MavenArtifact,
                                     jarFileName: String,
                                     relativeOutputPath: String) {
    if (!isPackagingExcluded(mavenProject, relativeOutputPath, jarFileName)) {
      super.doAddModuleDependency(project, mavenProject, artifact, depModuleName, depArtifact, jarFileName, relativeOutputPath)
    }
  }

  /**
   * Same packaging filter as doAddModuleDependency, applied to library jars.
   */
  override fun doAddLibraryDependency(project: Project,
                                      mavenProject: MavenProject,
                                      artifact: JavaeeImporterArtifact,
                                      library: JavaeeFacetLibraryWrapper,
                                      libraryUrls: Array<String>,
                                      relativeOutputPath: String,
                                      jarFileName: String) {
    if (!isPackagingExcluded(mavenProject, relativeOutputPath, jarFileName)) {
      super.doAddLibraryDependency(project, mavenProject, artifact, library, libraryUrls, relativeOutputPath, jarFileName)
    }
  }

  /**
   * With no plugin configuration, nothing is excluded. The leading slash is stripped so that
   * patterns match relative to the war root, e.g. "/WEB-INF/lib/a.jar" is tested as
   * "WEB-INF/lib/a.jar".
   */
  private fun isPackagingExcluded(mavenProject: MavenProject, relativePath: String): Boolean {
    val configElement = getConfig(mavenProject)
    if (configElement != null) {
      val packagingIncludes = MavenJDOMUtil.findChildValueByPath(configElement, "packagingIncludes")
      val packagingExcludes = MavenJDOMUtil.findChildValueByPath(configElement, "packagingExcludes")

      val path = relativePath.removePrefix("/")
      return !MavenPatternFileFilter(packagingIncludes, packagingExcludes).accept(FileUtil.toSystemDependentName(path))
    }
    return false
  }

  private fun isPackagingExcluded(mavenProject: MavenProject, relativeOutputPath: String, jarFileName: String): Boolean {
    // File joins the output directory and jar name, e.g. "WEB-INF/lib" and "a.jar" become
    // "WEB-INF/lib/a.jar" after conversion to forward slashes.
    val relativePath: String = File(relativeOutputPath, jarFileName).path
    return isPackagingExcluded(mavenProject, FileUtil.toSystemIndependentName(relativePath))
  }

  /**
   * Returns true for every war dependency. The overlay is extracted only if it is not skipped, its
   * file exists and its saved info differs.
   */
  override fun reimportCustomDependencyPackaging(project: Project,
                                                 mavenProject: MavenProject,
                                                 facet: JavaeeFacetImpostor,
                                                 depArtifact: MavenArtifact,
                                                 postTasks: MutableList<JavaeePostTask>): Boolean {
    if (!isOverlay(depArtifact)) return false

    addOverlay(mavenProject, depArtifact, object : AddOverlayTask {
      override fun add(mavenProject: MavenProject, depArtifact: MavenArtifact, settings: OverlaySettings) {
        OverlayExtractingTask().addIfNecessary(project, mavenProject, facet as WebFacetImpostor, depArtifact, settings, postTasks)
      }
    })

    return true
  }

  override fun isLinkViaManifest(project: MavenProject): Boolean {
    return getManifestClasspathPrefix(project) != null
  }

  /**
   * A prefix is returned only when addClasspath is exactly "true", and it defaults to "/". A null
   * result is what makes isLinkViaManifest false.
   */
  override fun getManifestClasspathPrefix(project: MavenProject): String? {
    val addClasspath = findConfigValue(project, "archive.manifest.addClasspath")
    return if ("true" == addClasspath) findConfigValue(project, "archive.manifest.classpathPrefix", "/")
    else null
  }

  /**
   * A callback that receives an overlay's collected settings; addOverlay calls it only for
   * overlays that are not skipped.
   */
  fun interface AddOverlayTask {
    fun add(mavenProject: MavenProject, depArtifact: MavenArtifact, settings: OverlaySettings)
  }

  private fun addOverlay(project: MavenProject, artifact: MavenArtifact, task: AddOverlayTask) {
    val settings = collectSettings(project, artifact)
    if (settings.isSkipped) return

    task.add(project, artifact, settings)
  }

  /**
   * Per-overlay settings from the matching overlays/overlay element override the global defaults.
   * targetPath defaults to "/", and skip counts only when it is exactly "true".
   */
  private fun collectSettings(project: MavenProject, artifact: MavenArtifact): OverlaySettings {
    val configElement = findConfigElementForArtifact(artifact, project, "overlays", "overlay")

    val result = OverlaySettings()
    result.targetPath = MavenJDOMUtil.findChildValueByPath(configElement, "targetPath", "/")
    result.isSkipped = "true" == MavenJDOMUtil.findChildValueByPath(configElement, "skip", "false")

    val defaultIncludes = collectGlobalPatterns(project, "dependentWarIncludes", "**/*")
    val defaultExcludes = collectGlobalPatterns(project, "dependentWarExcludes", "META-INF/**")

    result.includes = collectPatterns(configElement, "includes", defaultIncludes)
    result.excludes = collectPatterns(configElement, "excludes", defaultExcludes)
    return result
  }

  /**
   * The value is split on commas, and each part is turned into patterns by
   * MavenUtil.collectPattern.
   */
  private fun collectGlobalPatterns(project: MavenProject, path: String, defaultValue: String): List<Pattern> {
    val result: MutableList<Pattern> = ArrayList<Pattern>()
    val value: String = findConfigValue(project, path, defaultValue)
    for (each in StringUtil.split(value, ",")) {
      MavenUtil.collectPattern(each, result)
    }
    return result
  }

  private fun isOverlay(depArtifact: MavenArtifact): Boolean {
    return "war" == depArtifact.type
  }

  /**
   * A null config or a missing element yields the defaults. A present element replaces them
   * entirely, so an empty includes element gives an empty list.
   */
  private fun collectPatterns(configElement: Element?, elementName: String, defaultPatterns: List<Pattern>): List<Pattern> {
    val element = configElement?.getChild(elementName) ?: return defaultPatterns

    val result = ArrayList<Pattern>()
    // Child elements are looked up by the singular name, e.g. "include" inside "includes".
    for (eachElement in element.getChildren(StringUtil.unpluralize(elementName)).filterIsInstance<Element>()) {
      val value = eachElement.value
      if (value != null) {
        MavenUtil.collectPattern(value, result)
      }
    }
    return result
  }

  /**
   * Deletes overlay directories that no current web root points at, using the root paths recorded
   * at construction.
   */
  private inner class RemoveOldOverlaysPostTask(private val mavenProject: MavenProject, facet: WebFacetImpostor) : JavaeePostTask {
    private val currentRoots: MutableSet<String> = CollectionFactory.createFilePathSet()

    init {
      for (each in facet.webRoots) {
        val file = each.findFile()
        if (file != null) {
          currentRoots.add(FileUtil.toSystemIndependentName(file.path))
        }
      }
    }

    override fun perform(project: Project, progressIndicator: ProgressIndicator) {
      val overlaysDir = File(makePath(mavenProject, "overlays"))
      val existingSubdirs = overlaysDir.listFiles()
      // listFiles returns null when the overlays directory doesn't exist, so there is nothing to
      // clean.
      if (existingSubdirs == null) return

      for (eachSubdir in existingSubdirs) {
        if (!currentRoots.contains(FileUtil.toSystemIndependentName(eachSubdir.path))) {
          val infoFile = makeOverlayInfoFile(eachSubdir)
          // Only directories with a sibling ".info" file are removed, so directories without one
          // are left alone.
          if (infoFile.exists()) {
            FileUtil.delete(eachSubdir)
            FileUtil.delete(infoFile)
          }
        }
      }
    }
  }

  /**
   * Holds the state that addIfNecessary stores. perform relies on that state, so perform must run
   * only after addIfNecessary has queued the task.
   */
  private inner class OverlayExtractingTask : JavaeePostTask {
    private var myMavenProject: MavenProject? = null
    private var myArtifact: MavenArtifact? = null
    private var myRelativePath: String? = null
    private var mySettings: OverlaySettings? = null
    private var myOutputDir: File? = null

    fun addIfNecessary(project: Project,
                       mavenProject: MavenProject,
                       facet: WebFacetImpostor,
                       artifact: MavenArtifact,
                       settings: OverlaySettings?,
                       postTasks: MutableList<JavaeePostTask>) {
      // A missing artifact file ends the call early: no web root is added and no task is queued.
      if (!artifact.file.exists()) return

      myMavenProject = mavenProject
      myArtifact = artifact
      mySettings = settings

      disableFacetsDetection(project)

      val groupId = myArtifact!!.groupId
      val artifactId = myArtifact!!.artifactId
      // Example: group "org.ex", artifact "skin" and version "1.2" give the relative path
      // "overlays/org.ex.skin-1.2".
      val overlayName = "$groupId.$artifactId-" + myArtifact!!.version

      myRelativePath = "overlays/$overlayName"
      myOutputDir = File(makePath(myMavenProject!!, myRelativePath!!))

      // The overlay directory is registered as a web root on every import, but extraction is
      // queued only when shouldUpdateOverlay says the saved info is stale.
      addWebRoot(facet, myMavenProject!!, myRelativePath!!, mySettings!!.targetPath!!)
      if (shouldUpdateOverlay(myOutputDir!!, mySettings!!)) {
        postTasks.add(this)
      }
    }

    /**
     * Keeps the IDE's framework detection from looking at anything under the overlays directory.
     */
    fun disableFacetsDetection(project: Project) {
      DetectionExcludesConfiguration.getInstance(project)
        .addExcludedUrl(VfsUtilCore.pathToUrl(makePath(myMavenProject!!, "overlays")), null)
    }

    /**
     * The old content is deleted and the new info file is written before extraction; the VFS
     * refresh is scheduled last.
     */
    override fun perform(project: Project, progressIndicator: ProgressIndicator) {
      progressIndicator.setText(MavenExtBundle.message("progress.text.clearing.war.overlay.content.for", myArtifact))
      FileUtil.delete(myOutputDir!!)

      saveOverlaySettings(myOutputDir!!, mySettings!!)

      extractWarContent(project, myOutputDir!!.toPath(), mySettings!!, progressIndicator)

      scheduleFileRefresh()
    }

    /**
     * Returns true when the directory or its info file is missing, when the saved content differs
     * from the current settings, or when the info file can't be read.
     */
    fun shouldUpdateOverlay(overlayDir: File, settings: OverlaySettings): Boolean {
      if (!overlayDir.exists()) return true

      val infoFile = makeOverlayInfoFile(overlayDir)
      if (!infoFile.exists()) return true

      try {
        val expectedContent = makeInfoFileContent(settings)
        val actualContent = FileUtil.loadFile(infoFile)
        return expectedContent != actualContent
      }
      catch (e: IOException) {
        return true
      }
    }

    /**
     * A write failure is only logged.
     */
    fun saveOverlaySettings(overlayDir: File, settings: OverlaySettings) {
      val file = makeOverlayInfoFile(overlayDir)

      val content = makeInfoFileContent(settings)

      try {
        FileUtil.delete(file)
        FileUtil.writeToFile(file, content.toByteArray(StandardCharsets.UTF_8))
      }
      catch (e: IOException) {
        MavenLog.LOG.info(e)
      }
    }

    /**
     * Three lines: the artifact file's modification time, then the sorted include patterns, then
     * the sorted exclude patterns. trimIndent removes the literal's indentation.
     */
    fun makeInfoFileContent(settings: OverlaySettings): String {
      val timestamp: String = myArtifact!!.file.lastModified().toString()
      val includes = makePatternsString(settings.includes!!)
      val excludes = makePatternsString(settings.excludes!!)
      return """
            $timestamp
            $includes
            $excludes
            """.trimIndent()
    }

    /**
     * Each entry name seen by the predicate advances index, so the progress fraction is index
     * divided by the jar's entry count.
     */
    fun extractWarContent(project: Project?, outputDir: Path, settings: OverlaySettings, process: ProgressIndicator) {
      process.setText(MavenExtBundle.message("progress.text.extracting.war.overlay.content.for", myArtifact))
      try {
        JarFile(myArtifact!!.file).use { jar ->
          var index = 0
          Files.createDirectories(outputDir)
          val size = jar.size()

          val zip = Decompressor.Zip(myArtifact!!.file)
          val predicate = Predicate { entryName: String ->
            if (process.isCanceled()) {
              // Cancellation is checked once per entry and ends extraction by throwing; this
              // exception is not caught by the IOException handler below.
              throw ProcessCanceledException()
            }

            // Trailing slashes are removed so that directory entries are matched against the
            // patterns like plain paths.
            val name = UriUtil.trimTrailingSlashes(entryName)
            process.setText2(name)
            process.fraction = index++.toDouble() / size
            MavenUtil.isIncluded(name, settings.includes, settings.excludes)
          }
          zip.filter(predicate).extract(outputDir)
        }
      }
      catch (e: IOException) {
        // An I/O failure is reported to the user and is not rethrown.
        MavenUtil.showError(project, MavenExtBundle.message("notification.title.cannot.extract.content", myArtifact), e)
      }
    }

    /**
     * Equal when both tasks target the same MavenProject instance and an equal artifact; hashCode
     * uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other.javaClass) return false

      return myMavenProject === (other as OverlayExtractingTask).myMavenProject && myArtifact == other.myArtifact
    }

    override fun hashCode(): Int {
      var result = if (myMavenProject != null) myMavenProject.hashCode() else 0
      result = 31 * result + (if (myArtifact != null) myArtifact.hashCode() else 0)
      return result
    }

    /**
     * Patterns are reduced to their sorted, distinct source strings, so reordering patterns in the
     * POM does not force a new extraction.
     */
    private fun makePatternsString(patterns: List<Pattern>): String {
      return patterns
        .map { pattern: Pattern -> pattern.pattern() }
        .toSortedSet()
        .joinToString(", ")
    }

    /**
     * The refresh is queued with invokeLater, so it runs after perform has returned.
     */
    private fun scheduleFileRefresh() {
      ApplicationManager.getApplication().invokeLater { VirtualFileManager.getInstance().refreshWithoutFileWatcher(true) }
    }
  }

  /**
   * The info file sits next to the overlay directory, e.g. "overlays/x" pairs with
   * "overlays/x.info".
   */
  private fun makeOverlayInfoFile(overlayDir: File): File {
    return File(overlayDir.parentFile, overlayDir.name + ".info")
  }

  /**
   * collectSettings fills these fields; code that reads them later uses !! on targetPath, includes
   * and excludes.
   */
  class OverlaySettings {
    var targetPath: String? = null
    var isSkipped: Boolean = false
    var includes: List<Pattern>? = null
    var excludes: List<Pattern>? = null

  }

  /**
   * Applies app-server web settings to a fresh modifiable artifact model. Changes are committed
   * only if the model was modified, and the model is disposed on every path.
   */
  inner class SetupAdditionalSettingsPostTask : JavaeePostTask {
    override fun perform(project: Project, progressIndicator: ProgressIndicator) {
      val artifactManager = ArtifactManager.getInstance(project)
      val artifactModel = artifactManager.createModifiableModel()
      try {
        val instance = AppServerWebFacetSettingsService.getInstance()
        // The service may be absent, in which case nothing is changed and nothing is committed.
        instance?.setupAdditionalSettings(project, "Maven", artifactModel)
        if (artifactModel.isModified) {
          runBlockingCancellable(WebFacetConfiguratorSetupAdditionalSettingsPostTaskPerformClosure(artifactModel))
        }
      }
      finally {
        artifactModel.dispose()
      }
    }
  }

  /**
   * Collects web roots in memory during import. The list is written into the WebSettingsEntity
   * only by reimportFacet.
   */
  private class WebFacetImpostor : JavaeeFacetImpostor() {
    val webRoots: MutableList<WebRootData> = ArrayList()

    fun addWebRootNoFire(url: String, path: String) {
      webRoots += WebRootData(url, path)
    }

    fun removeAllWebRoots() {
      webRoots.clear()
    }
  }
}
