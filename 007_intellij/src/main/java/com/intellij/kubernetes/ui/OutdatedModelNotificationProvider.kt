/*
 * Shows an info banner on Kubernetes YAML files while the project's Kubernetes model is marked
 * outdated. collectNotificationData resolves the file's YAML PSI, checks that it is Kubernetes
 * YAML, and then asks the model accessor whether the model is outdated. One banner link saves
 * documents and requests model invalidation; the other clears the outdated flag.
 */
package com.intellij.kubernetes.ui

import com.intellij.kubernetes.KubernetesModelAccessor
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isKubernetesYaml
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import org.jetbrains.yaml.YAMLLanguage
import java.util.function.Function
import javax.swing.JComponent

class OutdatedModelNotificationProvider : EditorNotificationProvider, DumbAware {

    override fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent?>? {
        // A missing PSI file, view provider or YAML PSI each ends in no banner.
        val psiFile = PsiManager.getInstance(project).findFile(file) ?: return null
        val viewProvider = psiFile.viewProvider ?: return null
        // Taking the PSI for the YAML language from the view provider means only the file's YAML
        // tree is checked.
        val psi = viewProvider.getPsi(YAMLLanguage.INSTANCE) ?: return null
        return when {
            !isKubernetesYaml(psi) -> null
            else -> {
                val modelAccessor = KubernetesModelAccessor.getInstance(project)
                when {
                    !modelAccessor.isOutdated() -> null
                    else -> return Function { createNotificationPanel(project, it) }
                }
            }
        }
    }

    private fun createNotificationPanel(project: Project, fileEditor: FileEditor): EditorNotificationPanel =
        EditorNotificationPanel(fileEditor, EditorNotificationPanel.Status.Info).also { notificationPanel ->
            notificationPanel.text = KubernetesBundle.message ("OutdatedModelNotificationProvider.message")
            notificationPanel.createActionLabel (KubernetesBundle.message ("OutdatedModelNotificationProvider.reload.title")) {
                // Documents are saved before invalidation is requested, so pending editor changes
                // are written out first.
                FileDocumentManager.getInstance().saveAllDocuments()
                KubernetesModelAccessor.getInstance(project).requestInvalidation()
            }
            notificationPanel.createActionLabel (KubernetesBundle.message ("OutdatedModelNotificationProvider.ignore.title")) {
                // Ignoring only clears the outdated flag and leaves the model itself untouched.
                KubernetesModelAccessor.getInstance(project).clearOutdated()
            }
        }
}
