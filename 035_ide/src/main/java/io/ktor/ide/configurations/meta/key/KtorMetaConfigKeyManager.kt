/*
 * Supplies the metadata keys for modules that use the Ktor server library. Keys come from JSON
 * metadata files found in META-INF across the module's runtime scope, and predefined keys are
 * appended after them. Parsing is delegated to the meta key service. The combined list is cached
 * on the module, and name matching always goes through the fixed binder object.
 */
package io.ktor.ide.configurations.meta.key

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.json.psi.JsonFile
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.microservices.jvm.config.utils.findConfigFilesInMetaInf
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.configurations.meta.key.parser.KtorMetaConfigKeyService

@Service(Service.Level.APP)
class KtorMetaConfigKeyManager : MetaConfigKeyManager() {
    override fun getAllMetaConfigKeys(module: Module?): List<MetaConfigKey> {
        // A null module, or one without the Ktor server library, gets an empty list, and no cached
        // value is created for it.
        if (module == null || !module.hasKtorServerLibrary()) {
            return emptyList()
        }

        // The search and parsing run once per module and are redone only after the project's Java
        // library modification tracker changes.
        return CachedValuesManager.getManager(module.project).getCachedValue(module) {
            val list = collectKeysFromLibraries(module)
            CachedValueProvider.Result.create(
                list,
                JavaLibraryModificationTracker.getInstance(module.project)
            )
        }
    }

    override fun getConfigKeyNameBinder(module: Module): MetaConfigKeyManager.ConfigKeyNameBinder {
        return KtorConfigKeyNameBinder
    }
    
    private fun collectKeysFromLibraries(module: Module): List<MetaConfigKey> {
        // The true argument includes test dependencies in the scope searched.
        val scope = GlobalSearchScope.moduleRuntimeScope(module, true)

        val metaInfConfigFiles =
            scope.findConfigFilesInMetaInf<JsonFile>(KTOR_META_INF_CONFIG)

        // Library keys come first and predefined keys follow, with no removal of duplicates, so a
        // key defined in both appears twice.
        return metaInfConfigFiles.flatMap { getConfigKeysForFile(module, it) } + collectPredefinedKeys(module.project)
    }

    private fun getConfigKeysForFile(module: Module, jsonFile: JsonFile): List<MetaConfigKey> {
        return KtorMetaConfigKeyService.getInstance().parseJsonFile(module.project, jsonFile)
    }

    // Keys bundled with the plugin, added to those found in the module's libraries
    private fun collectPredefinedKeys(project: Project): List<MetaConfigKey> {
        // If the resource is not found, no predefined keys are added instead of failing.
        val resource = javaClass.getResource("/config/default-ktor-properties.json") ?: return emptyList()

        return KtorMetaConfigKeyService.getInstance().parseDefault(project, resource.openStream())
    }

    companion object {
        /**
         * Application-level service, so one manager is shared by all projects and modules.
         */
        fun getInstance(): KtorMetaConfigKeyManager = service()
    }
}
