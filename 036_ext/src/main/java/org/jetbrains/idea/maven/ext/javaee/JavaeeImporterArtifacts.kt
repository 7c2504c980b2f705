/*
 * Collects artifacts described by import providers in an in-memory list, gives each a unique name
 * and a default output URL, then writes them all as ArtifactEntity records into the mutable entity
 * storage. Writing happens only once currentProcessors is back to zero; while it is positive,
 * applyToStorageIfProcessed returns without touching storage. While writing, each artifact's
 * custom properties are synced per provider type: a null properties value removes that provider's
 * property entities, and any other value creates or updates its XML tag. The pending list is
 * cleared after a write, so a repeated call adds nothing more.
 */
package org.jetbrains.idea.maven.ext.javaee

import com.intellij.configurationStore.XmlSerializer
import com.intellij.java.workspace.entities.ArtifactEntity
import com.intellij.java.workspace.entities.ArtifactPropertiesEntity
import com.intellij.java.workspace.entities.CompositePackagingElementEntity
import com.intellij.java.workspace.entities.modifyArtifactEntity
import com.intellij.java.workspace.entities.modifyArtifactPropertiesEntity
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectModelExternalSource
import com.intellij.openapi.util.JDOMUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.packaging.artifacts.ArtifactProperties
import com.intellij.packaging.artifacts.ArtifactType
import com.intellij.packaging.artifacts.LegacyBridgeJpsArtifactEntitySourceFactory
import com.intellij.packaging.elements.CompositePackagingElement
import com.intellij.packaging.impl.artifacts.ArtifactUtil
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.text.UniqueNameGenerator
import java.util.concurrent.atomic.AtomicInteger

/**
 * Container for Artifacts imported by providers.
 */
class JavaeeImporterArtifacts(private val project: Project, private val storage: MutableEntityStorage) {
    /**
     * Pending artifacts in insertion order, not yet in storage; addArtifact keeps the names it
     * adds distinct, so findArtifact's first match is the only one.
     */
    private val artifacts = mutableListOf<JavaeeImporterArtifact>()

    /**
     * Number of current providers that use the container.
     */
    val currentProcessors = AtomicInteger()

    /**
     * Finds artifact by name. Returns null if not found.
     */
    fun findArtifact(name: String): JavaeeImporterArtifact? {
        return artifacts.firstOrNull { it.name == name }
    }

    /**
     * Gets all artifacts of specified type.
     * Returns an empty list if not found.
     */
    fun getArtifactsByType(type: ArtifactType): Collection<JavaeeImporterArtifact> {
        return artifacts.filter { it.artifactType == type }
    }

    private fun generateUniqueName(baseName: String): String {
        // The generator tries baseName, then derived variants, until the predicate finds no
        // pending artifact with that name; artifacts already in storage are not checked.
        return UniqueNameGenerator.generateUniqueName(baseName) { findArtifact(it) == null }
    }

    /**
     * Adds a new Artifact to the container.
     */
    fun addArtifact(
        name: String,
        artifactType: ArtifactType,
        rootElement: CompositePackagingElement<*>,
        externalSource: ProjectModelExternalSource?
    ): JavaeeImporterArtifact {
        val uniqueName = generateUniqueName(name)
        val outputPath = ArtifactUtil.getDefaultArtifactOutputPath(uniqueName, project)
        val fileManager = WorkspaceModel.getInstance(project).getVirtualFileUrlManager()
        // The default output path is turned into a URL and obtained through the workspace file-URL
        // manager; a null path leaves outputUrl null, and the !! below then throws.
        val outputUrl = outputPath?.let { fileManager.getOrCreateFromUrl(VfsUtilCore.pathToUrl(it)) }

        val artifact = JavaeeImporterArtifact(
            project,
            uniqueName,
            artifactType,
            outputUrl!!,
            rootElement,
            externalSource
        )
        // The artifact is only queued here; it reaches storage in applyToStorageIfProcessed.
        artifacts += artifact
        return artifact
    }

    /**
     * Removes artifact from container.
     * It doesn't remove artifact from the storage.
     */
    fun removeArtifact(artifact: JavaeeImporterArtifact) {
        artifacts.remove(artifact)
    }

    /**
     * Applies all changes to the storage,
     * but only at the end when all providers finish their work.
     */
    fun applyToStorageIfProcessed() {
        // A positive counter means some provider is still working, so all pending artifacts stay
        // queued for a later call.
        if (currentProcessors.get() > 0) {
            return
        }

        // Each artifact gets its own entity source, built from its external source.
        artifacts.forEach { artifact ->
            val source = LegacyBridgeJpsArtifactEntitySourceFactory.getInstance(project)
                .createEntitySourceForArtifact(artifact.externalSource)
            // The packaging element tree is added to the same storage under the same source, and
            // its root builder is cast to a composite builder so it can serve as the artifact
            // root.
            val rootElement = artifact.rootElement
                .getOrAddEntityBuilder(storage, source, project)
                as CompositePackagingElementEntity.Builder<out CompositePackagingElementEntity>
            // includeInProjectBuild is first passed as false, then overwritten inside the builder
            // with the artifact's isBuildOnMake value.
            val entity = storage.addEntity(
                ArtifactEntity.create(
                    name = artifact.name,
                    artifactType = artifact.artifactType.id,
                    includeInProjectBuild = false,
                    entitySource = source,
                ) {
                    this.outputUrl = artifact.outputUrl
                    this.rootElement = rootElement
                    this.includeInProjectBuild = artifact.isBuildOnMake
                }
            )
            artifact.propertiesProviders.forEach { providerType ->
                val properties = artifact.getProperties(providerType)
                // For a null value, every property entity of this provider type on the new
                // artifact is removed from storage.
                if (properties == null) {
                    val (toBeRemoved, _) = entity.customProperties
                        .partition { it.providerType == providerType.id }
                    if (toBeRemoved.isNotEmpty()) {
                        toBeRemoved.forEach { storage.removeEntity(it) }
                    }
                } else {
                    // The tag is null when the properties have no state or the state cannot be
                    // serialized.
                    val tag = properties.propertiesTag()
                    val property = entity.customProperties.find { it.providerType == providerType.id }
                    if (property == null) {
                        storage.modifyArtifactEntity(entity) {
                            customProperties += ArtifactPropertiesEntity.create(providerType.id, entity.entitySource) {
                                propertiesXmlTag = tag
                            }
                        }
                    } else {
                        storage.modifyArtifactPropertiesEntity(property) {
                            propertiesXmlTag = tag
                        }
                    }
                }
            }
        }
        // Clearing the list ensures a second call cannot add the same artifacts to storage twice.
        artifacts.clear()
    }

    private fun ArtifactProperties<*>.propertiesTag(): String? {
        val state: Any? = this.state
        if (state == null) return null
        val element = XmlSerializer.serialize(state) ?: return null
        // The serialized root element is renamed to "options" before it is written out as a
        // string.
        element.name = "options"
        return JDOMUtil.write(element)
    }
}
