/*
 * Recognises Ktor YAML configuration files. A file qualifies when it is a `.yml` file named
 * "application" in a module that has both the Ktor YAML and Ktor server libraries. The per-file
 * answer is cached and recomputed when the project's Java libraries change.
 */
package io.ktor.ide.configurations.yaml

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.hasKtorYamlLibrary
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.psi.YAMLFile

private val KTOR_CONFIG_FILE_TYPE = YAMLFileType.YML

fun isInsideKtorYamlFile(psiElement: PsiElement): Boolean {
    // `originalFile` maps a non-physical copy, such as the one used during completion, back to the
    // real file.
    val file = psiElement.containingFile?.originalFile ?: return false
    return file is YAMLFile && isKtorYamlConfigFile(file)
}

fun isKtorYamlConfigFile(yamlFile: YAMLFile): Boolean {
    // This check sits outside the cache, so it runs on every call.
    if (!yamlFile.module.hasKtorYamlLibrary()) return false
    return CachedValuesManager.getCachedValue(yamlFile) {
        val file = yamlFile.virtualFile
        val isKtorYaml = file.nameWithoutExtension == "application" &&
                file.fileType == KTOR_CONFIG_FILE_TYPE &&
                yamlFile.module.hasKtorServerLibrary()

        CachedValueProvider.Result.create(isKtorYaml, JavaLibraryModificationTracker.getInstance(yamlFile.project))
    }
}
