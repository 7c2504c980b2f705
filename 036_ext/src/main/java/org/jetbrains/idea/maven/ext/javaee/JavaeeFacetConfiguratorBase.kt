/*
 * Configures a Java EE facet and its packaging artifacts during a Maven import, but only for Maven
 * projects whose packaging matches the given string. In preProcess, every configurator of one
 * import shares a single JavaeeImporterArtifacts model through the user-data holder; it raises
 * that model's processor count, adds the facet entity, and makes sure an exploded and an archive
 * artifact exist for the module. In process, it calls the subclass's reimportFacet with the shared
 * model and a shared post-task list, then lowers the count and asks the model to apply itself.
 * afterModelApplied runs the queued post-tasks once the model is in place. The remaining helpers
 * build output paths and jar names, lay out dependency packaging, and read the Maven plugin's XML
 * configuration.
 */
package org.jetbrains.idea.maven.ext.javaee

import com.intellij.facet.FacetConfiguration
import com.intellij.facet.FacetType
import com.intellij.framework.detection.DetectionExcludesConfiguration
import com.intellij.framework.detection.impl.FrameworkDetectionUtil
import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager
import com.intellij.javaee.artifact.JavaeeArtifactUtil
import com.intellij.javaee.facet.DescriptorMetaDataRegistry
import com.intellij.javaee.facet.JavaeeFacet
import com.intellij.javaee.facet.JavaeeFacetConfiguration
import com.intellij.javaee.facet.JavaeeFacetType
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.artifacts.ManifestFilesInfo
import com.intellij.openapi.util.UserDataHolderEx
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.packaging.elements.PackagingElement
import com.intellij.packaging.elements.PackagingElementFactory
import com.intellij.packaging.impl.artifacts.ArtifactUtil
import com.intellij.packaging.impl.artifacts.DefaultPackagingElementResolvingContext
import com.intellij.packaging.impl.elements.ArchivePackagingElement
import com.intellij.packaging.impl.elements.ManifestFileUtil
import com.intellij.platform.workspace.jps.entities.LibraryId
import com.intellij.platform.workspace.jps.entities.LibraryRootTypeId
import com.intellij.platform.workspace.jps.entities.LibraryTableId
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.jps.entities.modifyModuleEntity
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.util.ArrayUtil
import com.intellij.util.PathUtil
import com.intellij.util.SmartList
import com.intellij.util.descriptors.ConfigFileMetaData
import com.intellij.workspaceModel.ide.impl.jps.serialization.BaseIdeSerializationContext
import com.intellij.workspaceModel.ide.legacyBridge.WorkspaceFacetContributor
import org.jdom.Element
import org.jetbrains.idea.maven.importing.MavenRootModelAdapter
import org.jetbrains.idea.maven.importing.MavenWorkspaceFacetConfigurator
import org.jetbrains.idea.maven.importing.workspaceModel.getSourceRootUrls
import org.jetbrains.idea.maven.model.MavenArtifact
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsManager
import org.jetbrains.idea.maven.project.MavenProjectsTree
import org.jetbrains.idea.maven.utils.MavenJDOMUtil
import org.jetbrains.idea.maven.utils.MavenUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The three type parameters tie together the facet, its configuration and its facet type.
 * myPackaging is matched against the Maven packaging in isApplicable and is also used to form
 * artifact names. myPluginGroupID and myPluginArtifactID select whose plugin configuration
 * getConfig reads.
 */
abstract class JavaeeFacetConfiguratorBase<FACET_TYPE : JavaeeFacet, FACET_CONFIG_TYPE : JavaeeFacetConfiguration, FACET_TYPE_TYPE : JavaeeFacetType<FACET_TYPE, FACET_CONFIG_TYPE>>(
  protected val myPluginGroupID: String,
  protected val myPluginArtifactID: String,
  val myPackaging: String,
  protected val myFacetType: FACET_TYPE_TYPE,
  protected val myDefaultFacetName: String) : MavenWorkspaceFacetConfigurator {
  /**
   * Uses the facet type's default facet name when the caller does not supply one.
   */
  constructor(
    pluginGroupID: String,
    pluginArtifactID: String,
    packaging: String,
    facetType: FACET_TYPE_TYPE
  ) : this(pluginGroupID, pluginArtifactID, packaging, facetType, facetType.defaultFacetName)

  /**
   * preProcess calls this inside modifyModuleEntity with the module's builder, and the returned
   * builder is added to the storage, so the entity is attached to that module.
   */
  abstract fun createWorkspaceEntity(module: ModuleEntity.Builder): WorkspaceEntity.Builder<*>

  /**
   * process calls this once per module, after preProcess has ensured both artifacts. The artifact
   * model and the post-task list passed in are shared with the other configurators of the same
   * import.
   */
  abstract fun reimportFacet(storage: MutableEntityStorage,
                             project: Project,
                             moduleName: String,
                             sourceRoots: Array<String>,
                             artifactModel: JavaeeImporterArtifacts,
                             mavenTree: MavenProjectsTree,
                             mavenProject: MavenProject,
                             mavenProjectToModuleName: Map<MavenProject, String>,
                             postTasks: MutableList<JavaeePostTask>)

  override fun preProcess(storage: MutableEntityStorage,
                          module: ModuleEntity,
                          project: Project,
                          mavenProject: MavenProject,
                          userDataHolder: UserDataHolderEx) {
    // putUserDataIfAbsent keeps whichever model was stored first, so every module in this import
    // works against one artifact model bound to the first storage seen.
    val artifactsKey = JAVAEE_ARTIFACTS_KEY
    userDataHolder.putUserDataIfAbsent(artifactsKey, JavaeeImporterArtifacts(project, storage))
    val artifactModel = userDataHolder.getUserData(artifactsKey)!!
    // This increment is paired with the decrement in process, so the count stays above zero while
    // any module has been pre-processed but not yet processed.
    artifactModel.currentProcessors.incrementAndGet()
    val moduleName = module.name
    // The entity builder is created from the module builder inside modifyModuleEntity so that it
    // refers to this module when it is added.
    storage.modifyModuleEntity(module) {
      storage.addEntity(createWorkspaceEntity(this))
    }
    // Both the archive (false) and exploded (true) artifacts must exist before process runs,
    // because findArtifact asserts non-null and would throw for a missing one.
    ensureArtifactExists(project, mavenProject, artifactModel, moduleName, false)
    ensureArtifactExists(project, mavenProject, artifactModel, moduleName, true)
  }

  override fun process(storage: MutableEntityStorage,
                       module: ModuleEntity,
                       project: Project,
                       mavenProject: MavenProject,
                       mavenTree: MavenProjectsTree,
                       mavenProjectToModuleName: Map<MavenProject, String>,
                       userDataHolder: UserDataHolderEx) {
    val moduleName = module.name
    val sourceRoots = ArrayUtil.toStringArray(getSourceRootUrls(module, false))
    val tasksKey = JAVAEE_POST_TASKS_KEY
    // The list is created once per holder. A CopyOnWriteArrayList lets several configurators add
    // tasks while another iterates over it.
    userDataHolder.putUserDataIfAbsent(tasksKey, CopyOnWriteArrayList())
    val postTasks = userDataHolder.getUserData(tasksKey)!!
    val artifactsKey = JAVAEE_ARTIFACTS_KEY
    // Relies on preProcess having stored the model; calling process without preProcess throws
    // here.
    val artifactModel = userDataHolder.getUserData(artifactsKey)!!
    reimportFacet(storage, project, moduleName, sourceRoots, artifactModel, mavenTree, mavenProject,
                  mavenProjectToModuleName, postTasks)
    // The decrement happens only after reimportFacet has finished with the shared model, and
    // applyToStorageIfProcessed is called right after it on every module.
    artifactModel.currentProcessors.decrementAndGet()
    artifactModel.applyToStorageIfProcessed()
  }

  override fun afterModelApplied(project: Project, userDataHolder: UserDataHolderEx) {
    // The tasks are shared by the configurators of the import, so the first one here runs them all.
    val tasks = userDataHolder.getUserData(JAVAEE_POST_TASKS_KEY) ?: return
    // Tasks are snapshotted and only those tasks are removed, so a task added during the run stays
    // in the list rather than being lost. Later configurators see a list without the tasks already
    // run.
    val toRun = tasks.toList()
    tasks.removeAll(toRun)
    // Each task gets its own EmptyProgressIndicator, so progress and cancellation are not reported
    // anywhere.
    toRun.forEach { it.perform(project, EmptyProgressIndicator()) }
  }

  /**
   * Looks up the project-level library named after the Maven artifact and returns null when the
   * import has not created it. The wrapper exposes the library's compiled roots and a
   * library-files element that refers to the library by name and table level for this module.
   */
  private fun findLibrary(
    storage: MutableEntityStorage,
    moduleName: String, mavenArtifact: MavenArtifact): JavaeeFacetLibraryWrapper? {
    val libraryName = mavenArtifact.libraryName
    val libraryEntity = storage.resolve(LibraryId(libraryName, LibraryTableId.ProjectLibraryTableId)) ?: return null
    return object : JavaeeFacetLibraryWrapper {
      /**
       * Recomputed on every access from the resolved entity's roots, keeping only compiled roots.
       */
      override val libraryUrls: Array<String>
        get() = libraryEntity.roots.filter { it.type == LibraryRootTypeId.COMPILED }.map { it.url.url }.toTypedArray()

      override fun createLibraryElements(): List<PackagingElement<*>> =
        listOf(PackagingElementFactory.getInstance().createLibraryFiles(libraryEntity.name, libraryEntity.tableId.level, moduleName))
    }
  }

  /**
   * Returns false as soon as any link is missing: the module, a custom facet serializer for the
   * facet type's string id, or a facet contributor for that serializer's root entity type.
   * Otherwise it returns whether the contributor finds any root entity for the module.
   */
  protected fun facetInModuleExists(storage: MutableEntityStorage, moduleName: String, facetType: FacetType<out JavaeeFacet, out FacetConfiguration>): Boolean {
    val moduleEntity = storage.resolve(ModuleId(moduleName)) ?: return false
    val serializer = BaseIdeSerializationContext.CUSTOM_FACET_RELATED_ENTITY_SERIALIZER_EP.extensionList
      .firstOrNull { it.supportedFacetType == facetType.stringId } ?: return false
    val contributor = WorkspaceFacetContributor.EP_NAME.extensionList.firstOrNull { it.rootEntityType == serializer.rootEntityType }
                      ?: return false
    return contributor.getRootEntitiesByModuleEntity(moduleEntity).any()
  }

  override fun isApplicable(mavenProject: MavenProject): Boolean {
    // The comparison ignores case, so a project packaged as "WAR" matches a configurator built
    // with "war".
    return myPackaging.equals(mavenProject.packaging, true)
  }

  protected open fun getExplodedPath(p: MavenProject): String {
    // By default, the exploded directory is the build directory joined with the final name. For
    // example, build directory "target" and final name "app" in project directory /p give
    // /p/target/app.
    return makePath(p, p.buildDirectory, getTargetName(p))
  }

  /**
   * Joins the elements with '/', with no separator before the first one. An absolute result is
   * only canonicalised; a relative one is first resolved against the project directory. Both end
   * up with forward slashes, and ".." segments are collapsed by canonicalisation.
   */
  protected fun makePath(p: MavenProject, vararg elements: String): String {
    var tail = StringBuilder()
    for (e in elements) {
      if (tail.isNotEmpty()) {
        tail.append("/")
      }
      tail.append(e)
    }
    return if (FileUtil.isAbsolute(tail.toString()))
      FileUtil.toSystemIndependentName(FileUtil.toCanonicalPath(tail.toString()))
    else
      FileUtil.toSystemIndependentName(FileUtil.toCanonicalPath(File(p.directory, tail.toString()).path))
  }

  protected open fun getTargetName(p: MavenProject) = p.finalName

  /**
   * The suffix is appended directly to the target name, with no separator added.
   */
  protected fun getTargetFileName(p: MavenProject, suffix: String?): String = getTargetName(p) + suffix

  /**
   * Joins the target name and extension with a dot, e.g. final name "app" and packaging "war" give
   * "app.war".
   */
  private fun getTargetFileName(p: MavenProject) = getTargetFileName(p, "." + getTargetExtension(p))

  protected open fun getTargetExtension(p: MavenProject) = p.packaging

  /**
   * When a subclass makes the exploded directory coincide with the archive file, the exploded path
   * gets the extension appended to keep them apart. For example, if both are /p/target/app.war,
   * the exploded output becomes /p/target/app.war.war.
   */
  private fun doGetExplodedPath(p: MavenProject): String {
    val explodedPath = getExplodedPath(p)
    val path = getArchiveOutputPath(p)
    val name = getTargetFileName(p)
    return if (FileUtil.filesEqual(File(explodedPath), File(path, name))) explodedPath + "." + getTargetExtension(p) else explodedPath
  }

  /**
   * Archives go straight into the build directory, resolved against the project directory when it
   * is relative.
   */
  protected open fun getArchiveOutputPath(p: MavenProject) = makePath(p, p.buildDirectory)

  /**
   * Order matters here. Output paths are reset from Maven only when the import setting asks for
   * Maven output. Properties are always rewritten. The archive's contents are replaced by a
   * reference to the exploded artifact. Dependencies are then laid into the exploded artifact, and
   * finally source roots and descriptors are set on the facet.
   */
  protected open fun reimportJavaeeFacet(storage: MutableEntityStorage,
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
    val manager = MavenProjectsManager.getInstance(project)
    val useMavenOutput = manager.importingSettings.isUseMavenOutput
    val artifact = findArtifact(artifactModel, moduleName, true)
    if (useMavenOutput) {
      configureArtifactPaths(mavenProject, artifact, true)
    }
    // Properties are built after the paths are set. createProperties reads the artifact's current
    // properties, so the user's unpackNestedArchives choice survives reimport.
    artifact.setProperties(JavaeeArtifactPropertiesProvider.getInstance(), createProperties(moduleName, true, artifact))
    val archiveArtifact = findArtifact(artifactModel, moduleName, false)
    if (useMavenOutput) {
      configureArtifactPaths(mavenProject, archiveArtifact, false)
    }
    val rootElement = archiveArtifact.rootElement
    // Clearing the archive root and adding only a reference to the exploded artifact makes the
    // archive pack exactly the exploded layout, by name.
    rootElement.removeAllChildren()
    val artifactElement = PackagingElementFactory.getInstance().createArtifactElement(artifact.name, project)
    rootElement.addOrFindChild(artifactElement)
    archiveArtifact.setProperties(JavaeeArtifactPropertiesProvider.getInstance(), createProperties(moduleName, false, archiveArtifact))
    reimportDependenciesPackaging(storage, project, moduleName, facet, facetName, artifactModel, artifact, mavenProject, mavenTree,
                                  mavenProjectToModuleName, postTasks)
    facet.setSourceRoots(sourceRoots)
    reimportAppServerDescriptors(facet, mavenProject)
  }

  /**
   * Builds fresh properties on every call. Of the previous properties, only unpackNestedArchives
   * is carried over; a null result from getProperties leaves its default.
   */
  private fun createProperties(moduleName: String?,
                               exploded: Boolean,
                               artifact: JavaeeImporterArtifact): JavaeeArtifactProperties {
    val properties = JavaeeArtifactProperties()
    properties.packaging = myPackaging
    properties.moduleName = moduleName
    properties.isExploded = exploded
    val existingArtifactProperties = getProperties(artifact)
    if (existingArtifactProperties != null) {
      properties.unpackNestedArchives = existingArtifactProperties.unpackNestedArchives
    }
    return properties
  }

  protected fun reimportAppServerDescriptors(facet: JavaeeFacetImpostor, mavenProject: MavenProject) {
    val provider = DescriptorMetaDataRegistry.getInstance().getProvider(myFacetType.id)
    // When no application-server integrations manager is available, descriptors are left
    // unchanged.
    val serverIntegrationsManager = AppServerIntegrationsManager.getInstance() ?: return
    for (integration in serverIntegrationsManager.allIntegrations) {
      val metaData = provider.getMetaData(integration)
      for (descriptorMetaData in metaData) {
        // For example, project directory /p with "src/main/resources", directory "META-INF" and
        // file name "x.xml" gives /p/src/main/resources/META-INF/x.xml. setDescriptor records it
        // only if that file exists.
        val path = makePath(mavenProject, getDescriptorsDirectoryPath(mavenProject), descriptorMetaData.directoryPath, descriptorMetaData.fileName)
        setDescriptor(facet, descriptorMetaData, path)
      }
    }
  }

  protected open fun getDescriptorsDirectoryPath(mavenProject: MavenProject): String {
    // A relative path, resolved against the project directory by makePath.
    return "src/main/resources"
  }

  /**
   * The exploded artifact only gets an output directory. The archive gets the archive output
   * directory and, when its root is an archive element, a file name such as "app.war".
   */
  private fun configureArtifactPaths(mavenProject: MavenProject, artifact: JavaeeImporterArtifact, exploded: Boolean) {
    if (exploded) {
      artifact.setOutputPath(doGetExplodedPath(mavenProject))
    }
    else {
      artifact.setOutputPath(getArchiveOutputPath(mavenProject))
      val root = artifact.rootElement
      if (root is ArchivePackagingElement) {
        root.setArchiveFileName(getTargetFileName(mavenProject))
      }
    }
  }

  protected fun findArtifact(artifactModel: JavaeeImporterArtifacts, moduleName: String?, exploded: Boolean): JavaeeImporterArtifact {
    val artifactName = MavenUtil.getArtifactName(myPackaging, moduleName, exploded)
    // Asserts that the artifact exists, so ensureArtifactExists must already have run for this
    // module and mode.
    return artifactModel.findArtifact(artifactName)!!
  }

  /**
   * An existing artifact is kept untouched only when it has the expected type and an external
   * source. If it has the wrong type or no external source (not created by an import), it is
   * removed and replaced by a new Maven-sourced artifact. Only new artifacts have their paths
   * configured here.
   */
  open fun ensureArtifactExists(project: Project,
                                mavenProject: MavenProject,
                                artifactModel: JavaeeImporterArtifacts,
                                moduleName: String,
                                exploded: Boolean) {
    val artifactName = MavenUtil.getArtifactName(myPackaging, moduleName, exploded)
    var artifact = artifactModel.findArtifact(artifactName)
    val artifactType = getArtifactType(exploded)
    if (artifact == null || artifact.artifactType != artifactType || artifact.externalSource == null) {
      if (artifact != null) {
        artifactModel.removeArtifact(artifact)
      }
      artifact = addArtifact(artifactName, artifactType, artifactModel)
      configureArtifactPaths(mavenProject, artifact, exploded)
    }
  }

  protected abstract fun getArtifactType(exploded: Boolean): ArtifactType

  /**
   * Works in two passes so that clashing jar names are known before anything is added. The first
   * pass records each exportable dependency's default jar name and queues a task; the second
   * prunes the name map and runs the tasks. Each task picks the conflict-safe name when its
   * default name was seen twice or more.
   */
  private fun reimportDependenciesPackaging(storage: MutableEntityStorage,
                                            project: Project,
                                            moduleName: String,
                                            facet: JavaeeFacetImpostor,
                                            facetName: String,
                                            artifactModel: JavaeeImporterArtifacts,
                                            artifact: JavaeeImporterArtifact,
                                            mavenProject: MavenProject,
                                            mavenTree: MavenProjectsTree,
                                            mavenProjectToModuleName: Map<MavenProject, String>,
                                            postTasks: MutableList<JavaeePostTask>) {
    // The exploded root is rebuilt from scratch each time, so stale dependency elements from an
    // earlier import are dropped.
    prepareRootElement(project, moduleName, facetName, mavenProject, artifact.rootElement)
    val conflictingJarNames: MutableMap<String, Boolean> = HashMap()
    val dependenciesToAdd: MutableList<Runnable> = ArrayList()
    for (mavenArtifact in getOrderedDependenciesToPackage(mavenProject)) {
      if (mavenArtifact.isExportable) {
        // A dependency found in the Maven tree is packaged as a module; anything else is treated
        // as a library.
        val depProject = mavenTree.findProject(mavenArtifact.mavenId)
        if (depProject != null) {
          // proccess module dependency
          val jarFileName = getJarFileNameForModule(mavenProject, mavenArtifact, depProject, false)
          // The first occurrence stores false and any repeat turns the entry to true. For example,
          // two dependencies that both default to "util-1.0.jar" end with util-1.0.jar → true.
          conflictingJarNames.merge(jarFileName, false) { a, b -> true }
          dependenciesToAdd.add(Runnable {
            val resultFileName = if (conflictingJarNames.containsKey(jarFileName)) getJarFileNameForModule(mavenProject, mavenArtifact, depProject, true) else jarFileName
            val depModuleName = mavenProjectToModuleName[depProject]
            // A dependency project with no module name is skipped entirely.
            if (depModuleName == null) return@Runnable
            // The facet-dependency hook is tried first; when it handles the dependency, no plain
            // module output is added.
            if (addFacetDependency(storage, project, artifactModel, mavenProject, artifact, depModuleName, mavenArtifact, resultFileName)) return@Runnable
            addModuleDependency(project, artifactModel, mavenProject, artifact, depModuleName, mavenArtifact, resultFileName)
          })
          continue
        }
        // proccess library dependency
        val jarFileName = getJarFileNameForLibrary(mavenProject, mavenArtifact, false)
        conflictingJarNames.merge(jarFileName, false) { a, b -> true }
        dependenciesToAdd.add(Runnable {
          val resultFileName = if (conflictingJarNames.containsKey(jarFileName)) getJarFileNameForLibrary(mavenProject, mavenArtifact, true) else jarFileName
          // Library packaging happens only when the custom hook declines, and it is silently
          // skipped when the library is not in the storage.
          if (!reimportCustomDependencyPackaging(project, mavenProject, facet, mavenArtifact, postTasks)) {
            val library = findLibrary(storage, moduleName, mavenArtifact)
            if (library != null) {
              val libraryUrls = library.libraryUrls
              addLibraryDependency(project, mavenProject, artifact, library, libraryUrls, mavenArtifact, resultFileName)
            }
          }
        })
      }
    }
    // Removing the single-use names must happen after the loop and before the tasks run, because
    // each task checks containsKey to decide whether its name clashed.
    val iterator = conflictingJarNames.entries.iterator()
    while (iterator.hasNext()) {
      if (!iterator.next().value) {
        iterator.remove()
      }
    }
    dependenciesToAdd.forEach { task: Runnable -> task.run() }
  }

  /**
   * A clash-free name is the final name plus an optional classifier and the extension. On a clash
   * it becomes groupId-artifactId-version plus the same tail. For example, final name "core-1.0",
   * classifier "tests" and extension "jar" give "core-1.0-tests.jar", or "g-core-1.0-tests.jar"
   * for group g.
   */
  protected open fun getJarFileNameForModule(mavenProject: MavenProject,
                                             depArtifact: MavenArtifact,
                                             depProject: MavenProject,
                                             withConflict: Boolean): String {
    if (withConflict) {
      val id = depProject.mavenId
      return id.groupId + "-" + id.artifactId + "-" + id.version + (if (StringUtil.isEmpty(depArtifact.classifier)) "" else "-" + depArtifact.classifier) + "." + depArtifact.extension
    }
    return depProject.finalName + (if (StringUtil.isEmpty(depArtifact.classifier)) "" else "-" + depArtifact.classifier) + "." + depArtifact.extension
  }

  protected open fun getJarFileNameForLibrary(mavenProject: MavenProject, mavenArtifact: MavenArtifact, withConflict: Boolean): String {
    // When the resolved version differs from the base version, as with a resolved snapshot, the
    // name is rebuilt with the base version; otherwise the file's own name is used. On a clash,
    // the groupId and a dash are prefixed.
    val fileName = if (mavenArtifact.version == mavenArtifact.baseVersion) mavenArtifact.file.name else mavenArtifact.getFileNameWithBaseVersion(null, null)
    return if (withConflict) mavenArtifact.groupId + "-" + fileName else fileName
  }

  protected open fun prepareRootElement(project: Project,
                                        moduleName: String,
                                        facetName: String,
                                        mavenProject: MavenProject,
                                        rootElement: CompositePackagingElement<*>) {
    // The root is cleared and then given the facet's resources element followed by the manifest
    // copy, before any dependency elements are added.
    rootElement.removeAllChildren()
    rootElement.addOrFindChild(JavaeeArtifactUtil.getInstance()
                                 .createFacetResourcesElement(project, moduleName, myFacetType as FacetType<*, *>, facetName))
    prepareArtifactManifest(rootElement, mavenProject)
  }

  protected fun prepareArtifactManifest(rootElement: CompositePackagingElement<*>, mavenProject: MavenProject) {
    // The manifest is taken from META-INF/MANIFEST.MF under the resolved exploded path, and copied
    // into the manifest directory with parent directories created.
    val manifestPath = FileUtil.toSystemIndependentName(doGetExplodedPath(mavenProject) + "/META-INF/MANIFEST.MF")
    rootElement.addOrFindChild(PackagingElementFactory.getInstance().createFileCopyWithParentDirectories(manifestPath, ManifestFileUtil.MANIFEST_DIR_NAME))
  }

  protected open fun getOrderedDependenciesToPackage(mavenProject: MavenProject): List<MavenArtifact> {
    // The default keeps the Maven project's own dependency order; this order also decides which
    // occurrence of a clashing name comes first.
    return mavenProject.dependencies
  }

  protected open fun reimportCustomDependencyPackaging(project: Project,
                                                       mavenProject: MavenProject,
                                                       facet: JavaeeFacetImpostor,
                                                       depArtifact: MavenArtifact,
                                                       postTasks: MutableList<JavaeePostTask>): Boolean {
    // Returning true stops the default library packaging for that dependency.
    return false
  }

  protected open fun addFacetDependency(storage: MutableEntityStorage,
                                        project: Project,
                                        artifactModel: JavaeeImporterArtifacts,
                                        mavenProject: MavenProject,
                                        artifact: JavaeeImporterArtifact,
                                        depModuleName: String,
                                        depArtifact: MavenArtifact,
                                        jarFileName: String): Boolean {
    // Returning false sends every module dependency to addModuleDependency.
    return false
  }

  protected open fun addModuleDependency(project: Project,
                                         artifactModel: JavaeeImporterArtifacts,
                                         mavenProject: MavenProject,
                                         artifact: JavaeeImporterArtifact,
                                         depModuleName: String,
                                         depArtifact: MavenArtifact,
                                         jarFileName: String) {
    // Module outputs go under the facet type's default jar URI, normalised to start and end with
    // '/'.
    doAddModuleDependency(project, mavenProject, artifact, depModuleName, depArtifact, jarFileName, buildCopyPackagingUrl())
  }

  protected open fun doAddModuleDependency(project: Project,
                                           mavenProject: MavenProject,
                                           artifact: JavaeeImporterArtifact,
                                           depModuleName: String,
                                           depArtifact: MavenArtifact,
                                           jarFileName: String,
                                           relativeOutputPath: String) {
    val factory = PackagingElementFactory.getInstance()
    val artifactProperties = getProperties(artifact)
    // When nested archives are to be unpacked, the module output is placed in a directory named
    // like the jar instead of an archive. Missing properties count as not unpacking.
    val unpackModuleJars = artifactProperties?.unpackNestedArchives == true
    val packagingElement: CompositePackagingElement<*> =
      if (unpackModuleJars) factory.createDirectory(jarFileName) else factory.createArchive(jarFileName)
    // A dependency with the "tests" classifier packages the module's test output rather than its
    // production output.
    val moduleOutput =
      if ("tests" == depArtifact.classifier) factory.createTestModuleOutput(depModuleName, project) else factory.createModuleOutput(
        depModuleName, project)
    packagingElement.addOrFindChild(moduleOutput)
    addPackagingElements(project, mavenProject, artifact, relativeOutputPath, listOf(packagingElement))
  }

  /**
   * Manifest linking and inclusion are independent, so an element can be both listed on the
   * manifest classpath and copied into the artifact. If neither applies, nothing is added.
   */
  private fun addPackagingElements(project: Project,
                                   mavenProject: MavenProject,
                                   artifact: JavaeeImporterArtifact,
                                   relativeOutputPath: String,
                                   elements: List<PackagingElement<*>>) {
    val factory = PackagingElementFactory.getInstance()
    if (isLinkViaManifest(mavenProject)) {
      val classpathPrefix = getManifestClasspathPrefix(mavenProject)
      val copiedElements: MutableList<PackagingElement<*>> = ArrayList()
      for (element in elements) {
        // The classpath is computed from copies so that the original elements stay free to be
        // placed in the artifact tree below.
        val copy = ArtifactUtil.copyWithChildren(element, project)
        copiedElements.add(copy)
      }
      // A null manifest prefix falls back to the packaging URI, so the classpath entries point
      // where the files would be copied.
      val classpathElements = factory.createParentDirectories(StringUtil.notNullize(classpathPrefix, relativeOutputPath), copiedElements)
      val packagingResolvingContext = DefaultPackagingElementResolvingContext(project)
      val classpath = ManifestFileUtil.getClasspathForElements(classpathElements, packagingResolvingContext, artifact.artifactType)
      val manifestFile = ManifestFilesInfo().getManifestFile(artifact.rootElement, artifact.artifactType, packagingResolvingContext)
      // When the artifact has no manifest file, the computed classpath is dropped.
      if (manifestFile != null) {
        manifestFile.addToClasspath(classpath)
      }
    }
    if (shouldIncludeInArtifact(mavenProject)) {
      artifact.rootElement.addOrFindChildren(factory.createParentDirectories(relativeOutputPath, elements))
    }
  }

  protected open fun addLibraryDependency(project: Project,
                                          mavenProject: MavenProject,
                                          artifact: JavaeeImporterArtifact,
                                          library: JavaeeFacetLibraryWrapper,
                                          libraryUrls: Array<String>,
                                          depArtifact: MavenArtifact,
                                          jarFileName: String) {
    doAddLibraryDependency(project, mavenProject, artifact, library, libraryUrls, buildCopyPackagingUrl(), jarFileName)
  }

  protected open fun doAddLibraryDependency(project: Project,
                                            mavenProject: MavenProject,
                                            artifact: JavaeeImporterArtifact,
                                            library: JavaeeFacetLibraryWrapper,
                                            libraryUrls: Array<String>,
                                            relativeOutputPath: String,
                                            jarFileName: String) {
    addPackagingElements(project, mavenProject, artifact, relativeOutputPath,
                         createLibraryElements(library, libraryUrls, jarFileName))
  }

  /**
   * A single-root library whose file name differs from the wanted jar name is copied under that
   * name. For example, /repo/lib.jar with wanted name "g-lib.jar" becomes a renamed file copy.
   * Libraries with more than one root, or with a matching name, use the library-files element.
   */
  private fun createLibraryElements(depLibrary: JavaeeFacetLibraryWrapper,
                                    depLibraryUrls: Array<String>,
                                    jarFileName: String): List<PackagingElement<*>> {
    if (depLibraryUrls.size == 1) {
      val filePath = FileUtil.toSystemIndependentName(PathUtil.getLocalPath(VfsUtilCore.urlToPath(depLibraryUrls[0])))
      val fileName = PathUtil.getFileName(filePath)
      if (fileName != jarFileName) {
        return listOf(PackagingElementFactory.getInstance().createFileCopy(filePath, jarFileName))
      }
    }
    return depLibrary.createLibraryElements()
  }

  protected fun setDescriptor(facet: JavaeeFacetImpostor, metaData: ConfigFileMetaData, path: String) {
    // A descriptor path that does not exist on the local file system leaves the facet's config
    // file unchanged.
    val file = LocalFileSystem.getInstance().findFileByPath(path) ?: return
    val url = file.url
    setDescriptorUrl(facet, metaData, url)
  }

  protected fun setDescriptorUrl(facet: JavaeeFacetImpostor, metaData: ConfigFileMetaData, url: String) {
    facet.replaceConfigFile(metaData, url)
  }

  /**
   * Normalises the facet's jar URI to begin and end with '/', e.g. "lib" becomes "/lib/", and an
   * empty value becomes "/".
   */
  private fun buildCopyPackagingUrl(): String {
    var url = getDependencyPackagingUrl()
    if (!StringUtil.startsWithChar(url, '/')) {
      url = "/$url"
    }
    if (!StringUtil.endsWithChar(url, '/')) {
      url = "$url/"
    }
    return url
  }

  protected open fun isLinkViaManifest(project: MavenProject): Boolean {
    // When false, addPackagingElements skips manifest classpath entries.
    return false
  }

  open fun getManifestClasspathPrefix(project: MavenProject): String? {
    // A null prefix makes manifest entries use the dependency packaging URI instead.
    return null
  }

  protected open fun shouldIncludeInArtifact(project: MavenProject): Boolean {
    // When false, dependencies are left out of the artifact tree and can only appear on the
    // manifest classpath.
    return true
  }

  protected fun getDependencyPackagingUrl(): String {
    return myFacetType.defaultUriForJar
  }

  /**
   * Returns the XML element of the first matching entry found under the plugin configuration at
   * path/childPath, or null.
   */
  protected fun findConfigElementForArtifact(artifact: MavenArtifact,
                                             project: MavenProject,
                                             path: String,
                                             childPath: String): Element? {
    val config = findConfigElementForArtifact(artifact, getArtifactConfigs(project, path, childPath))
    return config?.config
  }

  /**
   * Returns the first config in list order whose groupId and artifactId equal the artifact's, or
   * null when none matches. The classifier does not change which config is chosen.
   */
  protected fun findConfigElementForArtifact(artifact: MavenArtifact, configs: List<ArtifactConfig>): ArtifactConfig? {
    for (each in arrayOf(artifact.classifier, null)) {
      for (eachConfig in configs) {
        if (eachConfig.groupId == artifact.groupId &&
            eachConfig.artifactId == artifact.artifactId &&
            each == artifact.classifier) {
          return eachConfig
        }
      }
    }
    return null
  }

  protected fun getConfig(p: MavenProject): Element? {
    // Returns null when the project does not configure the plugin named by the constructor's group
    // and artifact IDs.
    return p.getPluginConfiguration(myPluginGroupID, myPluginArtifactID)
  }

  protected fun getConfig(p: MavenProject, path: String): Element? {
    return MavenJDOMUtil.findChildByPath(getConfig(p), path)
  }

  protected fun findConfigValue(p: MavenProject, path: String): String? {
    return MavenJDOMUtil.findChildValueByPath(getConfig(p), path)
  }

  protected fun findConfigValue(p: MavenProject, path: String, defaultValue: String): String {
    // Asserts non-null on the assumption that the default value is returned whenever the path is
    // missing.
    return MavenJDOMUtil.findChildValueByPath(getConfig(p), path, defaultValue)!!
  }

  /**
   * Returns an empty list when the plugin is not configured. Entries missing either groupId or
   * artifactId are skipped.
   */
  protected fun getArtifactConfigs(project: MavenProject, path: String, childPath: String): List<ArtifactConfig> {
    val element = getConfig(project) ?: return emptyList()
    val result = SmartList<ArtifactConfig>()
    for (each in MavenJDOMUtil.findChildrenByPath(element, path, childPath)) {
      val groupId = MavenJDOMUtil.findChildValueByPath(each, "groupId")
      val artifactId = MavenJDOMUtil.findChildValueByPath(each, "artifactId")
      if (groupId != null && artifactId != null) {
        result.add(ArtifactConfig(groupId, artifactId, each))
      }
    }
    return result
  }

  open fun isFacetDetectionDisabled(project: Project): Boolean {
    val excludesConfiguration = DetectionExcludesConfiguration.getInstance(project)
    // Detection counts as enabled when no framework type corresponds to this facet type.
    val frameworkType = FrameworkDetectionUtil.findFrameworkTypeForFacetDetector(myFacetType) ?: return false
    return excludesConfiguration.isExcludedFromDetection(frameworkType)
  }

  /**
   * The new artifact gets a fresh root element for its type and the Maven external source, which
   * is what ensureArtifactExists later checks to keep it.
   */
  protected fun addArtifact(artifactName: String, type: ArtifactType, artifactModel: JavaeeImporterArtifacts): JavaeeImporterArtifact {
    val element: CompositePackagingElement<*> = type.createRootElement(artifactName)
    return artifactModel.addArtifact(artifactName, type, element, MavenRootModelAdapter.getMavenExternalSource())
  }

  protected fun getProperties(artifact: JavaeeImporterArtifact): JavaeeArtifactProperties? {
    val existingProperties = artifact.getProperties(JavaeeArtifactPropertiesProvider.getInstance())
    // Returns null when no properties are set or they are of another class.
    return existingProperties as? JavaeeArtifactProperties
  }

  /**
   * Searches only the exploded EJB artifacts for the one named by
   * MavenUtil.getEjbClientArtifactName for the dependency module. Returns null when there is none.
   */
  protected fun findEjbClientArtifactDependency(artifactModel: JavaeeImporterArtifacts,
                                                depModuleName: String): JavaeeImporterArtifact? {
    val explodedEjbArtifactType = JavaeeArtifactUtil.getInstance().explodedEjbArtifactType
    for (artifact in artifactModel.getArtifactsByType(explodedEjbArtifactType)) {
      if (artifact.name == MavenUtil.getEjbClientArtifactName(depModuleName, true)) {
        return artifact
      }
    }
    return null
  }

  /**
   * Holds the group and artifact IDs read from one configuration entry, together with that entry's
   * raw XML element.
   */
  class ArtifactConfig(val groupId: String, val artifactId: String, val config: Element)
}
