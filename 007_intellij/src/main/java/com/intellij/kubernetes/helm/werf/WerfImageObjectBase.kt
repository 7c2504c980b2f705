/*
 * Exposes the images declared in a werf chart's YAML file as searchable child objects. Each YAML
 * document whose top-level mapping has a scalar image value contributes one name. Looking up a
 * name wraps the matching scalar as a renameable object placed under this object's position.
 */
package com.intellij.kubernetes.helm.werf

import com.intellij.kubernetes.get
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.helm.model.HelmObject
import com.intellij.kubernetes.helm.model.PathInChart
import com.intellij.kubernetes.helm.model.PsiRenameableObject
import com.intellij.kubernetes.helm.model.SimpleSearchableObject
import com.intellij.kubernetes.helm.model.append
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLScalar

abstract class WerfImageObjectBase(position: PathInChart) : SimpleSearchableObject(position) {

  /**
   * Resolved once at construction; when the chart yields no werf file this is null, so names is
   * empty and every lookup returns null.
   */
  private val werfYaml: YAMLFile? = position.chart.findWerfYaml()

  override val names: Set<String> by lazy {
    val names = werfYaml?.documents?.mapNotNull {
      it.topLevelMapping?.let { it["image"] as? YAMLScalar }?.textValue
    }?.toSet()
    names.orEmpty()
  }

  override fun findChildObject(name: String): HelmObject? {
    // Takes the first document whose image scalar text equals name, so a duplicated image name
    // resolves to the earliest document; non-scalar image values are skipped.
    val imageScalar = werfYaml?.documents?.asSequence()
                        ?.mapNotNull { imageScalar(it) }
                        ?.find { it.textValue == name }
                      ?: return null
    // The child path is this object's position extended by the image name.
    return PsiRenameableObject(position.append(name), imageScalar)
  }

  private fun imageScalar(document: YAMLDocument): YAMLScalar? {
    return document.topLevelMapping?.let { it["image"] as? YAMLScalar }
  }
}
