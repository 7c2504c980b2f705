/*
 * Hides the JSON schema switcher widget for Ktor YAML configuration files; both hooks give the
 * same answer from one check that resolves the virtual file to PSI.
 */
package io.ktor.ide.configurations.yaml.suppressor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.jetbrains.jsonSchema.extension.JsonWidgetSuppressor
import io.ktor.ide.configurations.yaml.isKtorYamlConfigFile
import org.jetbrains.yaml.psi.YAMLFile

internal class KtorJsonWidgetSuppressor : JsonWidgetSuppressor {
    override fun isCandidateForSuppress(file: VirtualFile, project: Project): Boolean = isKtorYamlConfigVirtualFile(project, file)

    override fun suppressSwitcherWidget(file: VirtualFile, project: Project): Boolean = isKtorYamlConfigVirtualFile(project, file)

    private fun isKtorYamlConfigVirtualFile(project: Project, file: VirtualFile): Boolean {
        // A file without PSI gives null here, which fails the YAMLFile check, so the result is
        // false.
        val psiFile = PsiManager.getInstance(project).findFile(file)

        return psiFile is YAMLFile && isKtorYamlConfigFile(psiFile)
    }
}
