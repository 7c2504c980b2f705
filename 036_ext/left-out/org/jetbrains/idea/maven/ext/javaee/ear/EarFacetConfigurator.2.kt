/*
 * Configures an EAR facet and its packaging artifacts for a module built with the Maven EAR
 * plugin. During reimport it builds a temporary facet holding source roots and an optional
 * application.xml descriptor, and hands it to the shared base reimport. Afterwards it reads the
 * plugin's EAR settings and writes module configurations and manifest headers into the module's
 * EarSettingsEntity. The remaining overrides give the base class the EAR artifact types, the
 * output directory and extension, and rules for replacing artifacts and adding libraries.
 */
package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.javaee.artifact.JavaeeArtifactUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.annotations.NotNull
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetConfiguratorBase
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetImpostor
import org.jetbrains.idea.maven.ext.javaee.JavaeeFacetLibraryWrapper
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifact
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifacts
import org.jetbrains.idea.maven.project.MavenImportListener
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsTree
import java.util.Collections

private val LOG = Logger.getInstance(EarFacetConfigurator::class.java)

private const val MODULES_ELEMENT = "modules"
private const val GENERATE_EXECUTION_ID = "default-generate-application-xml"
private const val GENERATE_EXECUTION_PHASE_NONE = "none"
private const val DEFAULT_OUTPUT_MAPPING = "@{groupId}@-@{artifactId}@-@{version}@@{dashClassifier?}@.@{extension}@"

internal class EarFacetConfigurator : JavaeeFacetConfiguratorBase("org.apache.maven.plugins", "maven-ear-plugin",
                                                                  "ear", EarFacetType.getInstance()) {

  /**
   * Creates the settings entity with the default facet name, an id built from the module name and
   * two empty lists, using the module's entity source; reimportFacet fills the lists later.
   */
  override fun createWorkspaceEntity(module: ModuleEntity.Builder): EarSettingsEntity.Builder {
    return EarSettingsEntity.create(myDefaultFacetName, ModuleId(module.name), emptyList(), emptyList(), module.entitySource) {
      this.module = module
    }
  }

  override fun reimportFacet(storage: MutableEntityStorage,
                             project: Project,
                             moduleName: String,
                             sourceRoots: Array<String?>,
                             artifactModel: JavaeeImporterArtifacts,
                             mavenTree: MavenProjectsTree,
                             mavenProject: MavenProject,
                             mavenProjectToModuleName: MutableMap<MavenProject?, String?>?,
                             postTasks: MutableList<MavenImportListener?>?) {

    //The Descriptor tag represents the deployment descriptor to be used when packaging the EAR. If no value is specified,
    //Maven will search the EAR resources for META-INF/application.xml and use that.
    val descriptorFile = JavaeeConfigurationUtil.extractDescriptorFile(mavenProject, "application.xml")

    // The impostor only collects facet data (source roots, descriptor items) for
    // reimportJavaeeFacet; it is not stored as a facet itself.
    val facet = JavaeeFacetImpostor()
    facet.setSourceRoots(sourceRoots)

    //see EarConfiguration#doPreloadFacets
    if (descriptorFile != null) {
      facet.setConfigFileItems(Collections.singletonList(JavaeeConfigurationUtil.createDescriptorFileItem(
        facet, EarRootsUtil.EAR_DESCRIPTOR_META_DATA, descriptorFile)))
    }

    reimportJavaeeFacet(storage, project, moduleName, sourceRoots, artifactModel, facet, myDefaultFacetName, mavenTree,
                        mavenProject, mavenProjectToModuleName, postTasks)


    //see EarConfiguration#doSaveFacetConfiguration
    val settingsOptions: MavenEarSettings
    // A failure to load the settings is logged, and the method returns after the facet has already
    // been reimported, so the EAR settings entity keeps its earlier lists.
    try {
      settingsOptions = JavaeeConfigurationUtil.loadSetting(mavenProject, MavenEarSettings::class.java)
    } catch (e: Exception) {
      LOG.error(e)
      return
    }
    settingsOptions.extractConfiguration()
    // first throws NoSuchElementException if no EarSettingsEntity belongs to moduleName, so
    // reimportJavaeeFacet must have created one for this module before this line.
    val earSettingsEntity = storage.entities(EarSettingsEntity::class.java).first { it.module.name == moduleName }
    modifyEarSettingsEntity(storage, earSettingsEntity) {
      this.modules = settingsOptions.getModuleConfigurations()
      this.applicationHeaders = settingsOptions.getManifestOptions().getCustomHeaders()
    }
  }

  override fun getArtifactOutputDir(mavenProject: MavenProject): String? {
    // The same root path is returned for every project, whatever its Maven configuration.
    return "/"
  }

  override fun getTargetExtension(mavenProject: MavenProject): String? {
    return "ear"
  }

  override fun getArtifactType(exploded: Boolean): ArtifactType? {
    return if (exploded) JavaeeArtifactUtil.getInstance().getEarExplodedArtifactType() else JavaeeArtifactUtil.getInstance()
      .earArtifactType
  }

  override fun shouldDeleteExistedArtifact(artifact: JavaeeImporterArtifact?): Boolean {
    // Returns true only for artifacts tagged as imported from this plugin. Calling equals on the
    // constant gives false, not an exception, when the property is null.
    return PLUGIN_ID.equals(artifact!!.getProperty(IMPORTED_FROM_KEY))
  }

  override fun addLibraryDependency(project: Project,
                                    mavenProjectsTree: MavenProjectsTree,
                                    module: MavenProject,
                                    artifact: JavaeeImporterArtifact,
                                    library: JavaeeFacetLibraryWrapper) {
    // A library is skipped only when its scope is INJAR and the project's EAR configuration
    // includes it; every other library goes through doAddLibraryDependency.
    if (INJAR.equals(library.getScope()) && JavaeeConfigurationUtil.isDependencyIncluded(module, library)) {
      //do nothing, the archive will be extracted into output directory;
    } else {
      doAddLibraryDependency(module, artifact, library)
    }
  }

  @NotNull
  override fun getMyDefaultFacetName(): String {
    // Builds the facet name from the plugin id plus a fixed suffix, and createWorkspaceEntity and
    // reimportFacet both pass this name through myDefaultFacetName.
    return PLUGIN_ID + ".earFacet"
  }
}
