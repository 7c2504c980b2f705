/*
 * Offers an intention in Dev Container files that calls addSettingsFromIDE with the file and
 * editor. Availability depends only on isDevcontainerFile. invoke acts only when an editor exists
 * and the file is a JsonFile; otherwise it does nothing.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInspection.util.IntentionName
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

internal class DevcontainerAddSettingsIntention : IntentionAction {

  /**
   * The platform does not wrap invoke in a write action.
   */
  override fun startInWriteAction(): Boolean = false

  override fun getFamilyName(): String = DockerGatewayBundle.message("devcontainer.add.settings.intention.name")

  /**
   * The displayed text reuses the same localized string as the family name.
   */
  override fun getText(): @IntentionName String = familyName

  override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean {
    return file?.let { isDevcontainerFile(it) } ?: false
  }

  override fun getElementToMakeWritable(currentFile: PsiFile): PsiElement = currentFile

  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {
    editor ?: return
    when (file) {
      is JsonFile -> {
        addSettingsFromIDE(file, editor)
      }
    }
  }
}
