/*
 * Sets up a Java EE application (EAR) facet and its packaging artifacts when a Maven project using
 * the maven-ear-plugin is imported. reimportFacet fills a facet impostor with descriptor URLs and
 * delegates to the base class. It then copies the impostor's config file items into the module's
 * JavaeeApplicationSettingsEntity and rewrites skinny-WAR packaging. Each dependency goes through
 * link, which reads the matching module config element and hands a resolved bundle directory and
 * file name to a Linker. Some linkers queue ApplicationXmlAppender objects in myAppenders.
 * reimportJavaeeFacet copies that queue into a GenerateApplicationXmlPostTask, which later
 * regenerates application.xml and writes it only when its text changed.
 */
package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.facet.FacetType
import com.intellij.facet.FacetTypeId
import com.intellij.ide.highlighter.XmlFileType
import com.intellij.jam.model.util.JamCommonUtil
import com.intellij.javaee.DeploymentDescriptorsConstants
import com.intellij.javaee.application.facet.JavaeeApplicationFacet
import com.intellij.javaee.application.facet.JavaeeApplicationFacetType
import com.intellij.javaee.application.model.xml.application.JavaeeApplication
import com.intellij.javaee.artifact.JavaeeArtifactUtil
import com.intellij.javaee.ejb.facet.EjbFacet
import com.intellij.javaee.facet.JavaeeFacetConfiguration
import com.intellij.javaee.facet.JavaeeFacetType
import com.intellij.javaee.web.artifact.WebArtifactUtil
import com.intellij.javaee.web.facet.WebFacetType
import com.intellij.javaee.workspaceModel.JavaeeApplicationSettingsEntity
import com.intellij.javaee.workspaceModel.modifyJavaeeApplicationSettingsEntity
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.command.writeCommandAction
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.ui.configuration.DefaultModulesProvider
import com.intellij.openapi.util.Pair
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.packaging.elements.ArtifactRootElement
import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.packaging.elements.PackagingElement
import com.intellij.packaging.elements.PackagingElementFactory
import com.intellij.packaging.impl.artifacts.ArtifactUtil
import com.intellij.packaging.impl.artifacts.DefaultPackagingElementResolvingContext
import com.intellij.packaging.impl.elements.ArchivePackagingElement
import com.intellij.packaging.impl.elements.ArtifactElementType
import com.intellij.packaging.impl.elements.ArtifactPackagingElement
import com.intellij.packaging.impl.elements.FileCopyPackagingElement
import com.intellij.packaging.impl.elements.LibraryPackagingElement
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.util.PathUtil
import com.intellij.util.SmartList
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.descriptors.ConfigFileFactory
import com.intellij.util.descriptors.ConfigFileItem
import com.intellij.util.descriptors.ConfigFileMetaData
import com.intellij.util.descriptors.ConfigFileVersion
import com.intellij.util.text.VersionComparatorUtil
import java.io.File
import java.io.IOException
import org.jdom.Element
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
import org.jetbrains.idea.maven.utils.ManifestBuilder
import org.jetbrains.idea.maven.utils.MavenJDOMUtil
import org.jetbrains.idea.maven.utils.MavenLog

/**
 * Used only for the IOException raised while saving the generated descriptor; every other message
 * goes through MavenLog.LOG.
 */
private val LOG = Logger.getInstance(EarFacetConfigurator::class.java)

/**
 * Binds the shared Java EE configurator logic to the maven-ear-plugin coordinates and the Java EE
 * application facet type.
 */
internal class EarFacetConfigurator : JavaeeFacetConfiguratorBase<JavaeeApplicationFacet, JavaeeFacetConfiguration, JavaeeApplicationFacetType>(
  "org.apache.maven.plugins", "maven-ear-plugin", "ear",
  JavaeeApplicationFacetType.getInstance(),
  "JavaEE") {

  // The new settings entity starts with no config file items; reimportFacet fills them later from
  // the impostor. It shares the module builder's entity source, and the builder block links it
  // back to that module.
  override fun createWorkspaceEntity(module: ModuleEntity.Builder): JavaeeApplicationSettingsEntity.Builder {
    return JavaeeApplicationSettingsEntity.create(myDefaultFacetName, ModuleId(module.name), emptyList(), module.entitySource) { this.module = module }
  }

  override fun reimportFacet(storage: MutableEntityStorage,
                             project: Project,
                             moduleName: String,
                             sourceRoots: Array<String>,
                             artifactModel: JavaeeImporterArtifacts,
                             mavenTree: MavenProjectsTree,
                             mavenProject: MavenProject,
                             mavenProjectToModuleName: Map<MavenProject, String>,
                             postTasks: MutableList<JavaeePostTask>) {
    // The impostor only gathers descriptor settings in memory. They reach the workspace model
    // through the modify call below.
    val facet = JavaeeApplicationFacetImpostor()
    reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, myDefaultFacetName, mavenTree, mavenProject,
                        mavenProjectToModuleName, postTasks)
    // first throws if storage holds no JavaeeApplicationSettingsEntity for moduleName at this
    // point, so it must follow the reimportJavaeeFacet call above.
    val jaSettingsEntity = storage.entities(JavaeeApplicationSettingsEntity::class.java).first { it.module.name == moduleName }
    // Copies the application.xml URL, plus the jboss-app.xml URL when it was set, from the
    // impostor into the stored entity.
    storage.modifyJavaeeApplicationSettingsEntity(jaSettingsEntity) {
      configFileItems = facet.configFileItems
    }
    // Runs last because it edits the packaging tree of the EAR artifact that the reimport above
    // registered in artifactModel.
    processSkinnyWars(artifactModel, project, moduleName, mavenProject)
  }

  // Adds the EAR source directory's content at the archive root. A configured earSourceDirectory
  // is used without checking the disk. The src/main/application default is used only when that
  // directory exists. With neither, nothing is added.
  override fun prepareRootElement(project: Project, moduleName: String, facetName: String, mavenProject: MavenProject, rootElement: CompositePackagingElement<*>) {
    super.prepareRootElement(project, moduleName, facetName, mavenProject, rootElement)
    var sourceDirectory: String? = findConfigValue(mavenProject, "earSourceDirectory")
    if (sourceDirectory == null) {
      val defaultPath = makePath(mavenProject, "src/main/application")
      if (File(FileUtil.toSystemDependentName(defaultPath)).exists()) {
        sourceDirectory = defaultPath
      }
    }
    if (sourceDirectory != null) {
      rootElement
        .addOrFindChild(
          PackagingElementFactory.getInstance().createDirectoryCopyWithParentDirectories(FileUtil.toSystemIndependentName(sourceDirectory),
                                                                                         "/"))
    }
  }

  // A relative workDirectory is resolved against the project directory and canonicalized. For
  // example, "target/../ear-work" with directory /p gives /p/ear-work. A blank or absent value
  // falls back to buildDirectory/finalName.
  override fun getExplodedPath(p: MavenProject): String {
    var workDirectory = findConfigValue(p, "workDirectory")
    if (!workDirectory.isNullOrBlank()) {
      if (!FileUtil.isAbsolute(workDirectory!!)) {
        workDirectory = p.directory + "/" + workDirectory
      }
      return FileUtil.toSystemIndependentName(FileUtil.toCanonicalPath(workDirectory))
    }
    return makePath(p, p.buildDirectory, p.finalName)
  }

  // outputDirectory is resolved like workDirectory: relative values are joined to the project
  // directory and canonicalized. Blank or absent values defer to the base class.
  override fun getArchiveOutputPath(p: MavenProject): String {
    var outputDirectory = findConfigValue(p, "outputDirectory")
    if (!outputDirectory.isNullOrBlank()) {
      if (!FileUtil.isAbsolute(outputDirectory!!)) {
        outputDirectory = p.directory + "/" + outputDirectory
      }
      return FileUtil.toSystemIndependentName(FileUtil.toCanonicalPath(outputDirectory))
    }
    return super.getArchiveOutputPath(p)
  }

  // A non-blank earName replaces the target name. Otherwise the base class decides it.
  override fun getTargetName(p: MavenProject): String {
    val warName = findConfigValue(p, "earName")
    if (!warName.isNullOrBlank()) return warName else return super.getTargetName(p)
  }

  override fun getTargetExtension(p: MavenProject): String = "ear"

  // Libraries and modules share one naming rule, so both overrides end in generateJarName with the
  // same project, artifact and conflict flag.
  override fun getJarFileNameForLibrary(mavenProject: MavenProject,
                                        mavenArtifact: MavenArtifact,
                                        withConflict: Boolean): String {
    return generateJarName(mavenProject, mavenArtifact, withConflict)
  }

  override fun getJarFileNameForModule(mavenProject: MavenProject,
                                       depArtifact: MavenArtifact,
                                       depProject: MavenProject,
                                       withConflict: Boolean): String {
    return generateJarName(mavenProject, depArtifact, withConflict)
  }

  // Exposes the application.xml entry among the collected config file items. The entry is matched
  // by the id of APPLICATION_XML_META_DATA, so it works without a real facet.
  private class JavaeeApplicationFacetImpostor : JavaeeFacetImpostor() {
    private val applicationDescriptor: ConfigFileItem?
      get() = configFileItems.firstOrNull { it.id.equals(DeploymentDescriptorsConstants.APPLICATION_XML_META_DATA.id) }

    fun applicationDescriptorExists(): Boolean {
      return applicationDescriptor != null
    }

    val applicationDescriptorUrl: String?
      get() {
        val descriptor = applicationDescriptor
        return descriptor?.url
      }

    /**
     * Null when no application.xml item was set or when no virtual file currently exists at its
     * URL.
     */
    val applicationDescriptorVirtualFile: VirtualFile?
      get() {
        val url = applicationDescriptorUrl ?: return null
        return VirtualFileManager.getInstance().findFileByUrl(url)
      }
  }

  // Works out the file name for a bundled artifact from the plugin's name-mapping settings. Which
  // scheme applies depends on the declared plugin version, and when two dependencies share a file
  // name the groupId is forced into the pattern.
  private fun generateJarName(mavenProject: MavenProject, mavenArtifact: MavenArtifact, withConflict: Boolean): String {
    val plugin = mavenProject.findPlugin(myPluginGroupID, myPluginArtifactID)
    val version = plugin?.version
    // plugin versions before 3.0.0 use the legacy 'fileNameMapping'
    if (version != null && VersionComparatorUtil.compare("3.0.0", version) > 0) {
      val fileNameMapping = findConfigValue(mavenProject, "fileNameMapping") ?: ""
      return OutputFileNameMappingResolver.resolveLegacyFileNameMapping(fileNameMapping, mavenArtifact, withConflict)
    }

    var outputFileNameMapping: String? = findConfigValue(mavenProject, "outputFileNameMapping")
    // On a name conflict a custom pattern gets a groupId prefix. For example,
    // "@{artifactId}@.@{extension}@" becomes "@{groupId}@-@{artifactId}@.@{extension}@". The
    // default pattern already starts with the groupId, so it is left as is.
    if (withConflict && outputFileNameMapping != null && !outputFileNameMapping.contains("@{groupId}@")) {
      outputFileNameMapping = "@{groupId}@-$outputFileNameMapping"
    }
    return OutputFileNameMappingResolver.resolveOutputFileNameMapping(
      StringUtil.notNullize(outputFileNameMapping, "@{groupId}@-@{artifactId}@-@{version}@@{dashClassifier?}@.@{extension}@"),
      mavenArtifact)
  }

  // Points the facet at the application.xml location, and at jboss-app.xml when a jboss section
  // exists, before the shared reimport runs. It then schedules descriptor generation.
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
    // An explicit applicationXml wins. Otherwise the descriptor is expected as application.xml
    // under generatedDescriptorLocation, or under the build directory when that is unset.
    var descriptorPath = findConfigValue(mavenProject, "applicationXml")
    if (descriptorPath == null) {
      var descriptorDir = findConfigValue(mavenProject, "generatedDescriptorLocation")
      if (descriptorDir == null) {
        descriptorDir = mavenProject.buildDirectory
      }
      descriptorPath = makePath(mavenProject, descriptorDir, "application.xml")
    }
    // Relative paths are joined to the project directory. For example, applicationXml
    // "src/main/app/application.xml" with directory /p becomes /p/src/main/app/application.xml.
    if (!File(descriptorPath!!).isAbsolute) {
      descriptorPath = mavenProject.directory + "/" + descriptorPath
    }
    setDescriptorUrl(facet, DeploymentDescriptorsConstants.APPLICATION_XML_META_DATA, VfsUtilCore.pathToUrl(descriptorPath))
    // Only the presence of a jboss configuration element matters. The jboss-app.xml URL is set
    // only if EarUtils can supply its metadata.
    if (getConfig(mavenProject, "jboss") != null) {
      val metaData = EarUtils.findJBossAppDescriptorMetaData()
      if (metaData != null) {
        setDescriptorUrl(facet, metaData, VfsUtilCore.pathToUrl(makePath(mavenProject, mavenProject.buildDirectory, "jboss-app.xml")))
      }
    }
    try {
      // Dependency linking during this call can queue appenders in myAppenders through
      // writeFacetIntoAppXml and writeJavaModuleIntoAppXml.
      super.reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, facetName, mavenTree, mavenProject,
                                mavenProjectToModuleName, postTasks)
      if (shouldGenerateAppXml(mavenProject)) {
        // The appenders are copied into an array because the finally block clears the shared list
        // before the post task runs.
        val appenders = myAppenders.toTypedArray()
        // The cast holds for the impostor created in reimportFacet; any other JavaeeFacetImpostor
        // type would throw ClassCastException here.
        postTasks.add(GenerateApplicationXmlPostTask(mavenProject, facet as JavaeeApplicationFacetImpostor, appenders))
      }
    }
    finally {
      // Clearing in finally keeps appenders queued for this project, even after an exception, out
      // of the next project's application.xml.
      myAppenders.clear()
    }
  }

  // Decides whether application.xml is generated. Without the plugin the answer is true. An
  // execution with id default-generate-application-xml bound to phase "none" gives false.
  // Otherwise generateApplicationXml decides, and an absent value means true.
  private fun shouldGenerateAppXml(mavenProject: MavenProject): Boolean {
    val plugin = mavenProject.findPlugin(myPluginGroupID, myPluginArtifactID) ?: return true

    val skipGenerationUsingPhaseExecutionConfig = plugin.executions
      .firstOrNull { it.executionId == "default-generate-application-xml" }
      ?.let { it.phase == "none" } ?: false
    if (skipGenerationUsingPhaseExecutionConfig) {
      return false
    }

    val generateApplicationXml = findConfigValue(mavenProject, "generateApplicationXml") ?: return true
    // toBoolean is true only for "true" in any letter case, so a value such as "yes" turns
    // generation off.
    return generateApplicationXml.toBoolean()
  }

  // For skinnyWars, inlines each WAR referenced by the EAR artifact and drops WAR libraries
  // already on the EAR manifest classpath. It also repoints the WAR's manifest to a skinny
  // manifest under the build directory's temp folder.
  private fun processSkinnyWars(artifactModel: JavaeeImporterArtifacts, project: Project, moduleName: String, mavenProject: MavenProject) {
    val skinnyWars = findConfigValue(mavenProject, "skinnyWars", "false").toBoolean()
    if (!skinnyWars) return

    val warElements: MutableList<Pair<*, *>> = ArrayList()
    val earArtifact = findArtifact(artifactModel, moduleName, true)
    val str = ManifestBuilder.getClasspath(mavenProject)
    val list = StringUtil.split(str, " ")
    // Reduces each space-separated manifest classpath entry to its file name. For example,
    // "lib/foo-1.0.jar" becomes "foo-1.0.jar" and "bar.jar" stays "bar.jar".
    val earClasspathFiles = list.map {
      val idx = it.lastIndexOf("/")
      it.substring(if (idx == -1) 0 else idx + 1)
    }

    // With no EAR classpath entries, no WAR library could be dropped, so the packaging is left
    // untouched.
    if (earClasspathFiles.isEmpty()) return

    // The processor fills warElements with pairs of parent composite and artifact reference, which
    // is the shape the casts below rely on.
    ArtifactUtil.processPackagingElements(earArtifact.rootElement, ArtifactElementType.ARTIFACT_ELEMENT_TYPE,
                                          SkinnyWarsPackagingElementProcessor(artifactModel, warElements),
                                          DefaultPackagingElementResolvingContext(project), false,
                                          earArtifact.artifactType)
    for (pair in warElements) {
      val parent = pair.first as CompositePackagingElement<*>
      val artifactPackagingElement = pair.second as ArtifactPackagingElement
      val artifactName = artifactPackagingElement.artifactName ?: continue

      val warArtifact = artifactModel.findArtifact(artifactName) ?: continue
      // The reference to the WAR artifact is replaced by copies of its content. An
      // ArtifactRootElement's children are added directly to the parent, so no extra directory
      // level appears. Any other root is copied as a single child.
      parent.removeChild(artifactPackagingElement)
      val rootElement = warArtifact.rootElement
      if (rootElement is ArtifactRootElement<*>) {
        for (child in rootElement.children) {
          parent.addOrFindChild(ArtifactUtil.copyWithChildren(child, project))
        }
      }
      else {
        parent.addOrFindChild(ArtifactUtil.copyWithChildren(rootElement, project))
      }

      // drop WAR libraries that are already on the EAR classpath
      val webInfElement = parent.findCompositeChild("WEB-INF")
      if (webInfElement != null) {
        val libElement = webInfElement.findCompositeChild("lib")
        if (libElement != null) {
          val toRemove: MutableList<PackagingElement<*>> = SmartList()
          // A library element is dropped only when every class-root file name is on the EAR
          // classpath. An archive element is compared by its own name. For example, a library with
          // a.jar and b.jar stays when the EAR classpath lists only a.jar.
          for (warLibrary in libElement.children) {
            val warLibraryFiles: MutableList<String?> = SmartList()
            if (warLibrary is LibraryPackagingElement) {
              // A library that cannot be resolved is skipped and stays in WEB-INF/lib.
              val library = warLibrary.findLibrary(DefaultModulesProvider(project)) { level, name ->
                DefaultPackagingElementResolvingContext.findLibrary(
                  project, level, name
                )
              } ?: continue

              warLibraryFiles.addAll(library.getUrls(OrderRootType.CLASSES).map { File(PathUtil.getLocalPath(it)!!).name })
            }
            else if (warLibrary is ArchivePackagingElement) {
              val name = warLibrary.getName()
              warLibraryFiles.add(name)
            }
            if (warLibraryFiles.isNotEmpty() && earClasspathFiles.containsAll(
                warLibraryFiles)) {
              toRemove.add(warLibrary)
            }
          }
          // Removal happens after the loop so the children list is not changed while it is being
          // iterated.
          libElement.removeChildren(toRemove)

          // Point the war's manifest at the skinny manifest
          val metaInfElement = parent.findCompositeChild("META-INF")
          if (metaInfElement != null) {
            val manifestFileElement = metaInfElement.children
              .filterIsInstance<FileCopyPackagingElement>()
              .firstOrNull { "MANIFEST.MF" == it.name }
            if (manifestFileElement != null) {
              // The module part of the WAR artifact name is used, so "web:war exploded" gives
              // <buildDirectory>/temp/web/META-INF/SKINNY_MANIFEST.MF.
              val warModuleName = StringUtil.substringBefore(warArtifact.name, ":")
              val newManifestPath = mavenProject.buildDirectory + "/temp/" + warModuleName + "/META-INF/SKINNY_MANIFEST.MF"
              val filePath = FileUtil.toSystemIndependentName(FileUtil.toCanonicalPath(newManifestPath))
              manifestFileElement.filePath = filePath
              // The copied file keeps the name MANIFEST.MF inside the WAR even though its source
              // is the skinny manifest.
              manifestFileElement.renamedOutputFileName = "MANIFEST.MF"
            }
          }
        }
      }
    }
  }

  // A snapshot of the descriptor state taken inside one read action, so the later checks and
  // comparisons need no read lock.
  private data class ApplicationDescriptorInfo(val applicationDescriptorExists: Boolean,
                                               val text: String?,
                                               val applicationDescriptorUrl: String?,
                                               val applicationDescriptorVirtualFile: VirtualFile?,
                                               val isTakenFromSource: Boolean)

  // Regenerates application.xml after import, using the appenders captured when the task was
  // created.
  private inner class GenerateApplicationXmlPostTask(private val mavenProject: MavenProject,
                                                     private val facet: JavaeeApplicationFacetImpostor,
                                                     private val appenders: Array<ApplicationXmlAppender>) :
    JavaeePostTask {
    /**
     * The descriptor version is resolved before entering the coroutine. runBlockingCancellable
     * blocks this thread until performAsync ends and lets the task be cancelled.
     */
    override fun perform(project: Project, progressIndicator: ProgressIndicator) {
      val metaData = DeploymentDescriptorsConstants.APPLICATION_XML_META_DATA
      val version = getDescriptorVersion(mavenProject, metaData)
      runBlockingCancellable {
        performAsync(project, version, metaData)
      }
    }

    /**
     * Reads the current descriptor and stops if it does not exist or is a source file the user
     * maintains. Otherwise it builds a new descriptor in a temporary directory, applies the
     * appenders, and writes the result to the facet's URL only when the text differs.
     */
    private suspend fun performAsync(project: Project, version: ConfigFileVersion, metaData: ConfigFileMetaData) {
      var tmpDir: File? = null
      try {
        val info = readAction {
          val file = facet.applicationDescriptorVirtualFile
          val isTakenFromSource = isApplicationXmlTakenFromSource(file)
          ApplicationDescriptorInfo(facet.applicationDescriptorExists(),
                                    if (file == null) null else VfsUtilCore.loadText(file),
                                    facet.applicationDescriptorUrl,
                                    facet.applicationDescriptorVirtualFile,
                                    isTakenFromSource)
        }
        if (!info.applicationDescriptorExists) {
          MavenLog.LOG.info("No application.xml config exists, will not generate report")
          return
        }

        // A descriptor that applicationXml points to is treated as user-owned and is never
        // overwritten.
        if (info.applicationDescriptorVirtualFile != null && info.isTakenFromSource) {
          MavenLog.LOG.info("application descriptor " + info.applicationDescriptorVirtualFile + " is not generated, will not regenerate it")
          return
        }

        // the descriptor is first generated in a temp directory, then its content is written to the facet's descriptor
        tmpDir = FileUtil.createTempDirectory("app.xml", Integer.toHexString(project.name.hashCode()), true)
        val tmpIOFile = File(tmpDir, "application.xml")
        // ConfigFileFactory creates the descriptor for the chosen version at the temp URL; the
        // file is created in a write command.
        val file = writeCommandAction(project, "Generate application.xml") {
          ConfigFileFactory.getInstance().createFile(project, VfsUtil.toUri(tmpIOFile).toString(), version, true)
        }

        if (file != null) {
          val newContent = readAction { getNewFileContent(project, file, metaData) }
          // StringUtil.equals treats two nulls as equal, so unchanged or ungeneratable content
          // leaves the real descriptor untouched.
          if (StringUtil.equals(newContent, info.text)) return
          writeCommandAction(project, "Update application.xml") {
            writeNewApplicationXmlFile(project, facet.applicationDescriptorUrl, version, newContent)
          }
        }
        else {
          MavenLog.LOG.warn("Cannot create temp application descriptor in " + tmpIOFile.toURI())
        }
      }
      catch (_: IOException) {

      } finally {
        // Runs for every exit after the directory was created, including the early return when
        // nothing changed.
        if (tmpDir != null) {
          try {
            FileUtil.deleteRecursively(tmpDir.toPath())
          }
          catch (_: IOException) {
          }
        }
      }
    }

    /**
     * True only when the virtual file is the one applicationXml names. Relative settings are
     * resolved against the project directory, and paths are compared with FileUtil.pathsEqual.
     * False when there is no file or no applicationXml setting.
     */
    fun isApplicationXmlTakenFromSource(file: VirtualFile?): Boolean {
      if (file == null) {
        return false
      }
      var descriptorPath = findConfigValue(mavenProject, "applicationXml") ?: return false
      if (!File(descriptorPath).isAbsolute) {
        descriptorPath = mavenProject.directory + "/" + descriptorPath
      }
      val absoluteDescriptorFile = File(descriptorPath)
      return FileUtil.pathsEqual(absoluteDescriptorFile.absolutePath, file.path)
    }

    /**
     * Must run inside a write action, as the caller's writeCommandAction provides. Null content
     * leaves the existing file as it is. The return value is the content that was meant to be
     * written, or null when the file could not be created.
     */
    fun writeNewApplicationXmlFile(project: Project, url: String?, version: ConfigFileVersion?, newContent: String?): String? {
      val applicationFile = ConfigFileFactory.getInstance().createFile(project, url, version, true)
      if (applicationFile == null) {
        MavenLog.LOG.warn("Cannot create application descriptor in " + facet.applicationDescriptorUrl)
        return null
      }
      if (newContent != null) {
        try {
          VfsUtil.saveText(applicationFile, newContent)
        }
        catch (e: IOException) {
          LOG.warn(e)
        }
      }
      else {
        MavenLog.LOG.warn("Generated application XML is null, will not override existing")
      }
      return newContent
    }

    /**
     * Separators are normalized to "\n" before parsing and converted to the system separator
     * afterwards. Appenders run in queue order on the in-memory PSI root before reformatting. Null
     * means the text has no JavaeeApplication root.
     */
    fun getNewFileContent(project: Project, file: VirtualFile, metaData: ConfigFileMetaData): String? {
      val fileText = StringUtil.convertLineSeparators(VfsUtilCore.loadText(file))
      val psiFile = PsiFileFactory.getInstance(project).createFileFromText(metaData.fileName, XmlFileType.INSTANCE, fileText)
      val root = JamCommonUtil.getRootElement(psiFile, JavaeeApplication::class.java)
      if (root != null) {
        for (appender in appenders) {
          appender.append(root)
        }
        CodeStyleManager.getInstance(project).reformat(psiFile)
        return StringUtil.convertLineSeparators(psiFile.text, System.lineSeparator())
      }
      return null
    }
  }

  // Matches the plugin's version setting against the metadata's version names. An unset or unknown
  // value, such as a version the metadata does not list, yields the default version.
  private fun getDescriptorVersion(mavenProject: MavenProject, metaData: ConfigFileMetaData): ConfigFileVersion {
    val version = findConfigValue(mavenProject, "version")
    val versions = metaData.versions
    return versions.firstOrNull { it.name == version } ?: metaData.defaultVersion
  }

  // exploded selects the exploded EAR artifact type; otherwise the archive EAR type is returned.
  override fun getArtifactType(exploded: Boolean): ArtifactType {
    return if (exploded) JavaeeArtifactUtil.getInstance().explodedEarArtifactType
    else JavaeeArtifactUtil.getInstance().earArtifactType
  }

  // pom dependencies return true with nothing linked. Otherwise the web facet type is tried first,
  // then the EJB type if one is registered as a JavaeeFacetType. The first type found in the
  // dependency module wins, so a module with both is linked as web. With no matching facet the
  // result is false.
  override fun addFacetDependency(storage: MutableEntityStorage,
                                  project: Project,
                                  artifactModel: JavaeeImporterArtifacts,
                                  mavenProject: MavenProject,
                                  artifact: JavaeeImporterArtifact,
                                  depModuleName: String,
                                  depArtifact: MavenArtifact,
                                  jarFileName: String): Boolean {
    if ("pom" == depArtifact.type) {
      return true
    }
    val availableFacetTypesList: MutableList<JavaeeFacetType<*, *>> = ArrayList()
    availableFacetTypesList.add(WebFacetType.getInstance())
    // findFirstSafe is used so that a failing facet-type extension does not abort the lookup.
    val optionalEjb = FacetType.EP_NAME.findFirstSafe { it.id.equals(EjbFacet.ID) }
    if (optionalEjb is JavaeeFacetType) {
      availableFacetTypesList.add(optionalEjb)
    }
    val availableFacetTypes = availableFacetTypesList.toTypedArray()
    var depFacetType: FacetType<*, *>? = null
    for (each in availableFacetTypes) {
      val facetInModuleExists = facetInModuleExists(storage, depModuleName, each)
      if (facetInModuleExists) {
        depFacetType = each
        break
      }
    }
    val artifactDep = findArtifactDependency(artifactModel, depModuleName, depArtifact)
    if (depFacetType == null) {
      return false
    }

    val depFacetTypeId: FacetTypeId<*> = depFacetType.getId()
    link(mavenProject, depArtifact, jarFileName, true, FacetDependencyLinker(artifactDep, this, mavenProject, artifact, depArtifact, project, depFacetTypeId))
    return true
  }

  // Unpacking is chosen when the module element says unpack=true. It is also chosen when the
  // dependency type appears in the comma-separated unpackTypes, for example "war,ejb" with type
  // "ejb". Otherwise it follows the artifact's unpackNestedArchives property.
  internal fun shouldUnpackNestedArchive(moduleConfigElement: Element,
                                         mavenProject: MavenProject,
                                         artifact: JavaeeImporterArtifact,
                                         depArtifact: MavenArtifact): Boolean {
    if (MavenJDOMUtil.findChildValueByPath(moduleConfigElement, "unpack").toBoolean()) return true
    val unpackTypes = findConfigValue(mavenProject, "unpackTypes")
    if (unpackTypes != null && StringUtil.split(unpackTypes, ",").contains(depArtifact.type)) {
      return true
    }
    val artifactProperties = getProperties(artifact)
    return artifactProperties != null && artifactProperties.unpackNestedArchives
  }

  // The linker's directory always ends with a slash. A null dir becomes "/" and "lib" becomes
  // "lib/".
  override fun addModuleDependency(project: Project,
                                   artifactModel: JavaeeImporterArtifacts,
                                   mavenProject: MavenProject,
                                   artifact: JavaeeImporterArtifact,
                                   depModuleName: String,
                                   depArtifact: MavenArtifact,
                                   jarFileName: String) {
    link(mavenProject, depArtifact, jarFileName, true, object : Linker() {
      override fun link(dir: String?, artifactName: String, configElement: Element?) {
        doAddModuleDependency(project, mavenProject, artifact, depModuleName, depArtifact, artifactName, (dir ?: "") + "/")
      }
    })
  }

  // Libraries get a directory without a trailing slash. With includeInApplicationXml=true, a java
  // module entry is also queued. For example, dir "lib" and name "a.jar" give "lib/a.jar", and a
  // null dir gives "a.jar".
  override fun addLibraryDependency(project: Project,
                                    mavenProject: MavenProject,
                                    artifact: JavaeeImporterArtifact,
                                    library: JavaeeFacetLibraryWrapper,
                                    libraryUrls: Array<String>,
                                    depArtifact: MavenArtifact,
                                    jarFileName: String) {
    link(mavenProject, depArtifact, jarFileName, true, object : Linker() {
      override fun link(dir: String?, artifactName: String, configElement: Element?) {
        doAddLibraryDependency(project, mavenProject, artifact, library, libraryUrls, dir ?: "", artifactName)
        if ("true" == MavenJDOMUtil.findChildValueByPath(configElement, "includeInApplicationXml")) {
          var relativePath = dir ?: ""
          if (!relativePath.isEmpty()) relativePath += "/"
          relativePath += artifactName
          writeJavaModuleIntoAppXml(relativePath)
        }
      }
    })
  }

  // Only queues the entry. It reaches application.xml when the post task scheduled by
  // reimportJavaeeFacet applies its appenders.
  internal fun writeFacetIntoAppXml(relativePath: String, isWeb: Boolean, contextRoot: String) {
    myAppenders.add(FacetXmlAppender(isWeb, relativePath, contextRoot))
  }

  private fun writeJavaModuleIntoAppXml(relativePath: String) {
    myAppenders.add(JavaModuleXmlAppender(relativePath))
  }

  // Resolves where and under what name a dependency is bundled, then hands the result to linker.
  // excluded=true skips the dependency entirely. Only supportsCustomName lets bundleFileName
  // replace the given jar name.
  fun link(mavenProject: MavenProject, depArtifact: MavenArtifact, jarFileName: String, supportsCustomName: Boolean, linker: Linker) {
    var jarFileName = jarFileName
    val moduleConfigElement = findModuleConfig(mavenProject, depArtifact)
    val excluded = MavenJDOMUtil.findChildValueByPath(moduleConfigElement, "excluded")
    if ("true" == excluded) return

    var dir: String? = MavenJDOMUtil.findChildValueByPath(moduleConfigElement, "bundleDir")
    // An empty bundleDir counts as unset. Other values get forward slashes and lose one leading
    // and one trailing slash, so "\\libs\\" becomes "libs".
    if ("" == dir) {
      dir = null
    }
    else if (dir != null) {
      dir = dir.replace('\\', '/')
      dir = dir.removePrefix("/")
      dir = dir.removeSuffix("/")
    }

    if (supportsCustomName) {
      jarFileName = MavenJDOMUtil.findChildValueByPath(moduleConfigElement, "bundleFileName", jarFileName)
    }

    // Only plain jars and EJB clients without their own bundleDir fall back to
    // defaultLibBundleDir, then to defaultJavaBundleDir.
    if ("jar" == depArtifact.type ||
        "ejb-client" == depArtifact.type) {
      if (dir == null) dir = findConfigValue(mavenProject, "defaultLibBundleDir")
      if (dir == null) dir = findConfigValue(mavenProject, "defaultJavaBundleDir")
    }

    linker.link(dir, jarFileName, moduleConfigElement)
  }

  // Looks up the module's element under "modules" by type-based name. For example, a war
  // dependency looks for webModule first and then WebModule.
  private fun findModuleConfig(project: MavenProject, depArtifact: MavenArtifact): Element? {
    val modulePrefix = getModulePrefix(depArtifact) + "Module"
    val config = findConfigElementForArtifact(depArtifact, project, "modules", modulePrefix)
    if (config != null) return config
    // fall back to the capitalized element name
    return findConfigElementForArtifact(depArtifact, project, "modules", StringUtil.capitalize(modulePrefix))
  }

  // Each appender edits the parsed application.xml root during the post task.
  internal interface ApplicationXmlAppender {
    fun append(root: JavaeeApplication)
  }

  // Receives the resolved bundle directory (null when none applies), the final file name and the
  // module config element, which may be null.
  abstract class Linker {
    abstract fun link(dir: String?, artifactName: String, configElement: Element?)
  }

  // For a "client" classifier, an EJB client artifact is tried first. Then exploded EJB and
  // exploded WAR artifacts are scanned for names starting with "<module>:". For non-client
  // dependencies, names ending in "-client" or "-client exploded" are skipped. For example,
  // "svc:ejb-client exploded" never matches a plain svc dependency.
  private fun findArtifactDependency(artifactModel: JavaeeImporterArtifacts,
                                     depModuleName: String,
                                     depArtifact: MavenArtifact): JavaeeImporterArtifact? {
    if ("client" == depArtifact.classifier) {
      val artifactDep = findEjbClientArtifactDependency(artifactModel, depModuleName)
      if (artifactDep != null) return artifactDep
    }

    val explodedEjbArtifactType = JavaeeArtifactUtil.getInstance().explodedEjbArtifactType
    val artifactsByType = artifactModel.getArtifactsByType(explodedEjbArtifactType)
    val explodedWarArtifactType = WebArtifactUtil.getInstance().explodedWarArtifactType

    for (artifact in ContainerUtil.concat(artifactsByType, artifactModel.getArtifactsByType(explodedWarArtifactType))) {
      val artifactName = artifact.name
      if (artifactName.startsWith("$depModuleName:") &&
          ("client" == depArtifact.classifier ||
           !artifactName.endsWith("-client") && !artifactName.endsWith("-client exploded"))) {
        return artifact
      }
    }
    return null
  }

  // type!! throws when the artifact has no type. "war" maps to "web" so that it matches the
  // webModule element.
  private fun getModulePrefix(depArtifact: MavenArtifact): String {
    var result: String = depArtifact.type!!
    if ("war" == result) {
      result = "web"
    }
    return convertIntoCamelCase(result)
  }

  // Splits on dashes, capitalizes each part and lowercases the first letter, so "ejb-client"
  // becomes "ejbClient" and "ejb" stays "ejb".
  private fun convertIntoCamelCase(type: String): String {
    val names = StringUtil.split(type, "-")
    val result = StringBuilder()
    for (each in names) {
      result.append(StringUtil.capitalize(each!!))
    }
    return StringUtil.decapitalize(result.toString())
  }

  // Shared between link callbacks and reimportJavaeeFacet. Entries pile up during one import and
  // are cleared in reimportJavaeeFacet's finally block.
  private val myAppenders: MutableList<ApplicationXmlAppender> = ArrayList()
}
