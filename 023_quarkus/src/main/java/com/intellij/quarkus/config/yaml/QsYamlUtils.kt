/*
 * Helpers for YAML config files. One checks whether a PSI element lies in a YAML file that the
 * config utilities accept as a config file. One builds qualified key names, keeping dotted keys
 * intact. One collects profile targets from a document's top-level keys. The helpers share no
 * state and need no call order.
 */
package com.intellij.quarkus.config.yaml

import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.psi.PsiElement
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.util.SmartList
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

internal object QsYamlUtils {
  fun isInsideApplicationYamlFile(psiElement: PsiElement): Boolean {
    // Resolving to the original file lets elements from a copied PSI tree answer for the real
    // file; an element with no containing file gives false.
    val file = psiElement.containingFile?.originalFile ?: return false
    return file is YAMLFile && QsConfigUtils.isConfigFile(file)
  }

  fun getQualifiedConfigKeyName(yamlKeyValue: YAMLKeyValue?) = ConfigYamlUtils.getQualifiedConfigKeyName(yamlKeyValue) {
    // A key containing dots is taken from the key element's own text, e.g.
    // foo:
    //   bar.huu: 123
    if (it.keyText.contains('.')) {
      // If the key element is null, the unquoted key text is used instead.
      it.key?.text ?: it.keyText
    }
    else it.keyText
  }

  fun getProfiles(document: YAMLDocument): Collection<QsProfileTarget> {
    // A document whose top-level value is not a mapping (a scalar, a sequence or nothing) has no
    // profiles.
    val keyValues = (document.topLevelValue as? YAMLMapping)?.keyValues ?: return emptyList()

    val profiles = SmartList<QsProfileTarget>()

    keyValues.forEach { keyValue ->
      val reference = QsConfigUtils.createProfileReference(keyValue) ?: return@forEach
      // References whose range is empty are skipped; each other one becomes a target that pairs
      // the referenced element with that range.
      reference.rangeInElement.takeUnless { it.isEmpty }?.let { profiles.add(QsProfileTarget(reference.element, it)) }
    }

    return profiles
  }
}
