package com.jetbrains.kotlin.commonNative.gradle

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.ProjectKeys
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.service.project.IdeModelsProviderImpl
import com.intellij.openapi.externalSystem.service.project.ProjectDataManager
import com.intellij.openapi.externalSystem.util.ExternalSystemApiUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import kotlin.LazyThreadSafetyMode
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import org.jetbrains.kotlin.analysis.api.projectStructure.KaLibraryModule
import org.jetbrains.kotlin.analysis.api.projectStructure.KaModule
import org.jetbrains.kotlin.analysis.api.projectStructure.KaSourceModule
import org.jetbrains.kotlin.idea.base.facet.getImplementedModules
import org.jetbrains.kotlin.idea.base.facet.isTestModule
import org.jetbrains.kotlin.idea.base.projectStructure.getIdeaModule
import org.jetbrains.plugins.gradle.execution.build.CachedModuleDataFinder
import org.jetbrains.plugins.gradle.model.ExternalProjectDependency
import org.jetbrains.plugins.gradle.model.data.GradleSourceSetData
import org.jetbrains.plugins.gradle.util.GradleConstants

/**
 * Utility functions that, based on the Gradle project data:
 * - determine the set of source modules and source roots for a given Konan target
 * - check if a [KaModule] belongs to the module [moduleId] or to one of its exported project dependencies
 *
 * @property moduleId the [ModuleData.id] of the Gradle module in whose context we are working
 */
class GradleKonanTargetUtil(
    private val project: Project,
    private val moduleId: String,
) {

    /**
     * Collects the [ExternalProjectDependency.projectPath]s exported by the `FRAMEWORK` binaries
     * of the native targets of the module [moduleId].
     */
    val exportedProjectDependencyGradlePaths by lazy {
        // A set, so a project path exported by several frameworks or targets is kept once.
        val moduleExportedDependencies = mutableSetOf<String>()
        for (manager in ProjectDataManager.getInstance().getExternalProjectsData(project, GradleConstants.SYSTEM_ID)) {
            // Linked projects that have no structure loaded contribute nothing.
            val projectStructure = manager.externalProjectStructure ?: continue
            val linkedExternalProjectPath = projectStructure.data.linkedExternalProjectPath
            for (moduleNode in ExternalSystemApiUtil.findAll(projectStructure, ProjectKeys.MODULE)) {
                // Only the module with id equal to moduleId is inspected; other modules add no
                // exported paths.
                if (moduleNode.data.id != moduleId) continue
                for (nativeTargetNode in ExternalSystemApiUtil.findAll(moduleNode, NATIVE_TARGET_DATA_KEY)) {
                    // Only exported dependencies of type ExternalProjectDependency are kept; other
                    // dependency kinds are dropped, and binaries of other types export nothing
                    // here.
                    nativeTargetNode.data.binaries.filter { it.type == "FRAMEWORK" }
                        .flatMap { it.exportDependencies }.filterIsInstance<ExternalProjectDependency>()
                        .map { it.projectPath }
                        .let(moduleExportedDependencies::addAll)
                }
            }
        }

        // Computed on first access and then cached, so project data reimported later is not
        // reflected.
        moduleExportedDependencies
    }

    /**
     * Loops over every linked Gradle project in the IDE and looks at the modules of its project structure.
     * Only the module with [ModuleData.id] == [moduleId] and the modules whose id is one of
     * [exportedProjectDependencyGradlePaths] are considered; for them, the native targets matching
     * [targetPlatform] are inspected and their non-test source set modules are yielded.
     *
     * @param targetPlatform the platform of the Konan target
     */
    fun findSourceModules(targetPlatform: String): Sequence<Module> = sequence {
        // One provider is reused for every module lookup in this pass.
        val ideModelsProvider = IdeModelsProviderImpl(project)

        for (manager in ProjectDataManager.getInstance().getExternalProjectsData(project, GradleConstants.SYSTEM_ID)) {
            val projectStructure = manager.externalProjectStructure ?: continue

            val linkedExternalProjectPath = projectStructure.data.linkedExternalProjectPath

            loop@ for (moduleNode in ExternalSystemApiUtil.findAll(projectStructure, ProjectKeys.MODULE)) {
                // The module itself is checked without export, exported project dependencies with it; others are skipped
                val id = moduleNode.data.id
                // The module's own id is matched first, so it is never treated as an exported
                // dependency even if its id also appears in the exported paths.
                val shouldCheckExported = when (id) {
                    moduleId -> false
                    in exportedProjectDependencyGradlePaths -> true
                    else -> continue@loop
                }

                // Source sets are looked up once per module and only if some native target
                // matches; a module with no matching target never walks its source set nodes.
                val sourceSets by lazy(mode = LazyThreadSafetyMode.NONE) {
                    ExternalSystemApiUtil.findAll(moduleNode, GradleSourceSetData.KEY).map { it.data }
                }

                for (nativeTargetNode in ExternalSystemApiUtil.findAll(moduleNode, NATIVE_TARGET_DATA_KEY)) {
                    val nativeTarget = nativeTargetNode.data

                    // The flag tells the target check whether this module is reached through a
                    // framework export or is the module itself.
                    if (!nativeTarget.hasProperTarget(targetPlatform, shouldCheckExported)) {
                        continue
                    }

                    for (sourceSet in sourceSets) {
                        // Only source sets listed by this native target belong to it; a source set
                        // shared by several matching targets is yielded once per target, so
                        // duplicates are possible.
                        if (!nativeTarget.moduleIds.contains(sourceSet.id)) continue
                        // Source sets with no IDE module are skipped.
                        val ideModule = ideModelsProvider.findIdeModule(sourceSet) ?: continue

                        // Test modules are skipped
                        if (ideModule.isTestModule()) {
                            continue
                        }

                        yield(ideModule)
                    }
                }
            }
        }
    }

    /**
     * Follows the same logic as [findSourceModules], but then:
     * - retrieves their source root [VirtualFile]s
     * - retrieves the implemented [Module]s of the modules discovered through [findSourceModules]
     *  - then retrieves their source root [VirtualFile]s
     *
     * Disposed modules are skipped.
     *
     * @param targetPlatform - the platform of the Konan target
     *
     * @return sequence of all source root directories related to the [targetPlatform] and current Konan target context
     */
    fun findSourceRootDirectories(targetPlatform: String): Sequence<VirtualFile> = sequence {
        for (module in findSourceModules(targetPlatform)) {
            // Modules can be disposed while the lazy sequence is consumed, so each one is checked
            // just before its roots are read.
            if (module.isDisposed) continue
            // Passing false leaves test source roots out.
            yieldAll(ModuleRootManager.getInstance(module).getSourceRoots(false).asList())
            // Implemented modules are not deduplicated, so a root shared by several source modules
            // can be yielded more than once.
            for (dependency in module.getImplementedModules()) {
                if (dependency.isDisposed) continue
                yieldAll(ModuleRootManager.getInstance(dependency).getSourceRoots(false).asList())
            }
        }
    }

    /**
     * @param exportedLibraryDependencyFilePaths paths of [KaLibraryModule.binaryRoots] that are exported from linked
     * module dependencies
     *
     * @return true if one of the library's binary roots is in [exportedLibraryDependencyFilePaths], or if the source
     * module's main module data id is [moduleId] or one of [exportedProjectDependencyGradlePaths]
     */
    fun isExported(module: KaModule, exportedLibraryDependencyFilePaths: Set<String>): Boolean {
        // Binary roots are compared by their string form, so the caller's paths must use the same
        // format.
        if (module is KaLibraryModule && module.binaryRoots.any { it.toString() in exportedLibraryDependencyFilePaths }) {
            return true
        }

        return if (module is KaSourceModule) {
            val ideaModule = module.getIdeaModule()
            // A source module with no Gradle data gives a null id, which matches neither moduleId
            // nor an exported path, so the result is false.
            val targetModuleData: DataNode<ModuleData>? = CachedModuleDataFinder.findMainModuleData(ideaModule)
            val targetModuleGradlePath = targetModuleData?.data?.id

            targetModuleGradlePath == moduleId || targetModuleGradlePath in exportedProjectDependencyGradlePaths
        } else {
            // Any other kind of module is never exported.
            false
        }
    }

}
