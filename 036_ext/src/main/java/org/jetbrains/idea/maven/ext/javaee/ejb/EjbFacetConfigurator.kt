/*
 * Configures an EJB facet and its artifacts for a module built with the Maven EJB plugin,
 * including an optional pair of EJB client artifacts. reimportFacet fills a temporary facet with
 * the ejb-jar.xml descriptor and passes it to reimportJavaeeFacet. That method runs the base
 * reimport, adds the module output to the exploded EJB artifact, then builds or removes the client
 * artifacts. configClientArtifact expects ensureArtifactExists to have already created both client
 * artifacts whenever the plugin's generateClient setting is true. The resulting source roots and
 * config file items are then copied into the module's EjbSettingsEntity.
 */
package org.jetbrains.idea.maven.ext.javaee.ejb

import com.intellij.javaee.artifact.JavaeeArtifactUtil
import com.intellij.javaee.ejb.facet.EjbFacet
import com.intellij.javaee.ejb.facet.EjbFacetType
import com.intellij.javaee.ejb.model.xml.converters.EjbRootDescriptor
import com.intellij.javaee.facet.JavaeeFacetConfiguration
import com.intellij.javaee.ejb.workspaceModel.EjbSettingsEntity
import com.intellij.javaee.ejb.workspaceModel.modifyEjbSettingsEntity
import com.intellij.openapi.project.Project
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.packaging.elements.PackagingElementFactory
import com.intellij.packaging.impl.elements.ArchivePackagingElement
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetConfiguratorBase
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetImpostor
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetLibraryWrapper
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifact
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifacts
import org.jetbrains.idea.maven.ext.javaee.JavaeePostTask
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsManager
import org.jetbrains.idea.maven.project.MavenProjectsTree
import org.jetbrains.idea.maven.utils.MavenUtil

private class EjbFacetConfigurator : JavaeeFacetConfiguratorBase<EjbFacet, JavaeeFacetConfiguration, EjbFacetType>("org.apache.maven.plugins",
                                                                 "maven-ejb-plugin",
                                                                 "ejb", EjbFacetType.getInstance()) {

  /**
   * Starts with the default facet name and empty source roots and config items; reimportFacet
   * overwrites both lists from the facet.
   */
  override fun createWorkspaceEntity(module: ModuleEntity.Builder): EjbSettingsEntity.Builder {
    return EjbSettingsEntity.create(myDefaultFacetName, ModuleId(module.name), listOf(), listOf(), module.entitySource) {
      this.module = module
    }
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
    // Collects the descriptor and source roots during reimport so that reimportFacet can copy them
    // into the settings entity afterwards.
    val facet = JavaeeFacetImpostor()

    setupEjbFacetEx(facet, mavenProject)

    reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, myDefaultFacetName, mavenTree,
                        mavenProject, mavenProjectToModuleName, postTasks)
    // first throws NoSuchElementException if the earlier reimport left no EjbSettingsEntity for
    // moduleName.
    val ejbSettingsEntity = storage.entities(EjbSettingsEntity::class.java).first { it.module.name == moduleName }
    modifyEjbSettingsEntity(storage, ejbSettingsEntity) {
      this.sourceRoots = facet.getSourceRoots()
      this.configFileItems = facet.getConfigFileItems()
    }
  }

  override fun getTargetExtension(p: MavenProject): String {
    return "jar"
  }

  private fun setupEjbFacetEx(facet: JavaeeFacetImpostor, mavenProject: MavenProject) {
    val data = EjbRootDescriptor.EJB_JAR_META_DATA
    // The descriptor path is fixed relative to the Maven project and does not depend on any plugin
    // configuration.
    setDescriptor(facet, data, makePath(mavenProject, "src/main/resources/META-INF/ejb-jar.xml"))
  }

  override fun getArtifactType(exploded: Boolean): ArtifactType {
    return if (exploded) JavaeeArtifactUtil.getInstance().getExplodedEjbArtifactType() else JavaeeArtifactUtil.getInstance()
      .getEjbJarArtifactType()
  }

  override fun shouldIncludeInArtifact(project: MavenProject): Boolean {
    // Returns false for every project, whatever its configuration.
    return false
  }

  override fun isLinkViaManifest(project: MavenProject): Boolean {
    return true
  }

  /**
   * When generateClient is on, makes sure two client artifacts exist: an exploded EJB artifact and
   * an EJB jar artifact, whose names come from getEjbClientArtifactName with true and false. An
   * artifact with the expected name but the wrong type is removed and recreated, so each name
   * always ends up with the expected type.
   */
  override fun ensureArtifactExists(project: Project,
                                    mavenProject: MavenProject,
                                    artifactModel: JavaeeImporterArtifacts,
                                    moduleName: String,
                                    exploded: Boolean) {
    super.ensureArtifactExists(project, mavenProject, artifactModel, moduleName, exploded)
    if (!shouldGenerateClient(mavenProject)) {
      return
    }

    var artifactName = MavenUtil.getEjbClientArtifactName(moduleName, true)!!
    var artifact = artifactModel.findArtifact(artifactName)
    if (artifact == null ||
        artifact.getArtifactType() != JavaeeArtifactUtil.getInstance().getExplodedEjbArtifactType()
    ) {
      if (artifact != null) {
        artifactModel.removeArtifact(artifact)
      }
      artifact = addArtifact(artifactName, JavaeeArtifactUtil.getInstance().getExplodedEjbArtifactType(), artifactModel)
    }

    artifactName = MavenUtil.getEjbClientArtifactName(moduleName, false)!!
    var parent = artifactModel.findArtifact(artifactName)
    if (parent == null ||
        parent.getArtifactType() != JavaeeArtifactUtil.getInstance().getEjbJarArtifactType()
    ) {
      if (parent != null) {
        artifactModel.removeArtifact(parent)
      }
      parent = addArtifact(artifactName, JavaeeArtifactUtil.getInstance().getEjbJarArtifactType(), artifactModel)
    }

    // The jar artifact holds a reference to the exploded artifact; addOrFindChild keeps repeated
    // imports from adding a second reference.
    val element = PackagingElementFactory.getInstance().createArtifactElement(artifact.getName(), project)
    parent.getRootElement().addOrFindChild(element)
  }

  private fun shouldGenerateClient(mavenProject: MavenProject): Boolean {
    val cfg = getConfig(mavenProject)
    // parseBoolean is true only for the text "true" in any letter case, so a missing config, a
    // missing element or any other text disables the client.
    return cfg != null && java.lang.Boolean.parseBoolean(cfg.getChildTextTrim("generateClient"))
  }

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
    super.reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, facetName, mavenTree, mavenProject,
                              mavenProjectToModuleName, postTasks)

    // The module output is added to the exploded EJB artifact (found with the exploded flag set),
    // and addOrFindChild prevents duplicates when the import is repeated.
    val artifact = findArtifact(artifactModel, moduleName, true)
    val artifactElement = PackagingElementFactory.getInstance().createModuleOutput(moduleName, project)
    artifact.getRootElement().addOrFindChild(artifactElement)

    configClientArtifact(project, moduleName, artifactModel, sourceRoots, facet, facetName, mavenProject)
  }

  private fun configClientArtifact(project: Project,
                                   moduleName: String,
                                   artifactModel: JavaeeImporterArtifacts,
                                   sourceRoots: Array<String>,
                                   facet: JavaeeFacetImpostor,
                                   facetName: String,
                                   mavenProject: MavenProject) {
    val explodedArtifactName = MavenUtil.getEjbClientArtifactName(moduleName, true)!!
    val explodedArtifact = artifactModel.findArtifact(explodedArtifactName)

    val parentArtifactName = MavenUtil.getEjbClientArtifactName(moduleName, false)!!
    val parent = artifactModel.findArtifact(parentArtifactName)

    // With the client disabled, client artifacts left by an earlier import are deleted, so
    // switching generateClient off cleans them up.
    if (!shouldGenerateClient(mavenProject)) {
      if (explodedArtifact != null) artifactModel.removeArtifact(explodedArtifact)
      if (parent != null) artifactModel.removeArtifact(parent)
      return
    }

    // These checks throw IllegalStateException if ensureArtifactExists did not create both client
    // artifacts before this call.
    checkNotNull(explodedArtifact)
    checkNotNull(parent)

    prepareRootElement(project, moduleName, facetName, mavenProject, explodedArtifact.getRootElement())
    facet.setSourceRoots(sourceRoots)
    reimportAppServerDescriptors(facet, mavenProject)

    var element = PackagingElementFactory.getInstance().createModuleOutput(moduleName, project)
    explodedArtifact.getRootElement().addOrFindChild(element)

    val artifactOutputDir = getArchiveOutputPath(mavenProject)
    val targetFileName = getTargetFileName(mavenProject, "-client")
    // If getArchiveOutputPath gives D and getTargetFileName gives N, the exploded client goes to
    // "D/N" and the jar below is named "N.jar".
    explodedArtifact.setOutputPath("$artifactOutputDir/$targetFileName")

    // The jar's output path is changed only when the importing settings ask to use Maven output.
    // Otherwise its current output path stays as it is.
    val shouldConfigurePaths = MavenProjectsManager.getInstance(project).getImportingSettings().isUseMavenOutput()
    if (shouldConfigurePaths) {
      parent.setOutputPath(artifactOutputDir)
    }
    val root = parent.getRootElement()
    // The assert runs only with assertions enabled; in any case the cast throws ClassCastException
    // if the root is not an archive element.
    assert(root is ArchivePackagingElement)
    (root as ArchivePackagingElement).setArchiveFileName("$targetFileName.jar")
    (parent.getRootElement() as ArchivePackagingElement).removeAllChildren()
    // Clearing the children first leaves the client jar with only the reference to the exploded
    // client artifact, dropping anything added before.
    element = PackagingElementFactory.getInstance().createArtifactElement(explodedArtifact.getName(), project)
    (parent.getRootElement() as ArchivePackagingElement).addOrFindChild(element)
  }

  /**
   * The empty body means library dependencies are never added to the EJB artifacts through this
   * hook.
   */
  override fun doAddLibraryDependency(project: Project,
                                      mavenProject: MavenProject,
                                      artifact: JavaeeImporterArtifact,
                                      library: JavaeeFacetLibraryWrapper,
                                      libraryUrls: Array<String>,
                                      relativeOutputPath: String,
                                      jarFileName: String) {
  }
}
