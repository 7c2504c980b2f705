package com.intellij.clouds.docker.gateway.utils

import com.intellij.psi.PsiFile

/**
 * True for a Dev Container model: .devcontainer.json, or devcontainer.json in a .devcontainer folder or in a folder of
 * one (.devcontainer/<name>/devcontainer.json).
 */
fun isDevcontainerFile(file: PsiFile): Boolean = isDevcontainerFile(file.name, file.virtualFile?.parent?.name, file.virtualFile?.parent?.parent?.name)

/**
 * For example, name "devcontainer.json" with folder "python" and parentFolder ".devcontainer"
 * gives true. The same name in folder "src" gives false. Null folders never match.
 */
internal fun isDevcontainerFile(name: String, folder: String?, parentFolder: String?): Boolean = when (name) {
  ".devcontainer.json" -> true
  "devcontainer.json" -> folder == ".devcontainer" || parentFolder == ".devcontainer"
  else -> false
}
