package com.intellij.micronaut.config.yaml

import com.intellij.micronaut.config.isMicronautConfigFile
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLFile

/** Whether the element is in a Micronaut application YAML config file. */
fun PsiElement.isInsideApplicationYamlFile(): Boolean {
  // originalFile: a copy made for completion is judged by the file it came from.
  val file = containingFile?.originalFile as? YAMLFile ?: return false
  return isMicronautConfigFile(file)
}
