/*
 * Application-level service that turns Ktor config-key metadata JSON into lists of
 * KtorMetaConfigKey. It reads either a JSON file found in a project, labelled with its library or
 * jar name, or a supplied stream labelled as the built-in library.
 */
package io.ktor.ide.configurations.meta.key.parser

import com.intellij.json.psi.JsonFile
import com.intellij.microservices.jvm.config.utils.getLibraryOrContainingJarName
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

import io.ktor.ide.configurations.meta.key.KtorMetaConfigKey

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.APP)
class KtorMetaConfigKeyService(val cs: CoroutineScope) {
    companion object {
        /**
         * Resolves the single application-wide instance through the platform service container.
         */
        fun getInstance(): KtorMetaConfigKeyService = service()
    }

    fun parseJsonFile(project: Project, jsonFile: JsonFile): List<KtorMetaConfigKey> {
        // The non-null assertion throws if the PSI file has no backing virtual file.
        val fromFile = jsonFile.virtualFile!!
        // Falls back to the literal "<unknown>" when the helper can name no library or jar for the
        // file.
        val library = getLibraryOrContainingJarName(project, fromFile) ?: "<unknown>"

        // The JsonFile is passed on as psiParent and forwarded to getConfigKeyPsiElement for every
        // key.
        return MetaConfigKeyParser(project, fromFile.inputStream, library, jsonFile).getKtorMetaConfigKeys()
    }

    fun parseDefault(project: Project, inputStream: InputStream): List<KtorMetaConfigKey> {
        // No PSI parent is given here, so psiParent stays null for every key.
        return MetaConfigKeyParser(project, inputStream, "ktor-library").getKtorMetaConfigKeys()
    }
}
