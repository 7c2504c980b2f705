/*
 * Finds the Kubernetes label key/value pair at a PSI element, either as an object's metadata label
 * or as a selector/matchLabels entry. It also compares selector labels with declared labels and
 * checks label keys and values against a regex plus length and DNS-style rules.
 */
package com.intellij.kubernetes

import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement

internal fun getObjectLabel(element: PsiElement): Pair<String, String>? {
  val labelKeyValue = getTypedAncestorOrSelf(element, YAMLKeyValue::class.java) ?: return null
  val labelContainerType = labelKeyValue.k8sMetaType ?: return null
  if (!labelContainerType.isKubernetesLabelContainer()) return null
  // The label container counts only when its mapping's parent is typed as object metadata; a
  // container under any other owner gives null.
  val isObjectMeta = (labelKeyValue.parentMapping?.parent as? YAMLPsiElement)?.k8sMetaType?.isObjectMeta() ?: false
  return if (isObjectMeta) labelKeyValue.effectiveTextPair else null
}

internal fun getSelectorMatchLabel(element: PsiElement): Pair<String, String>? {
  val labelKeyValue = getTypedAncestorOrSelf(element, YAMLKeyValue::class.java) ?: return null
  val labelContainerTypeProxy = labelKeyValue.k8sMetaTypeProxy ?: return null
  if (!labelContainerTypeProxy.metaType.isKubernetesLabelContainer()) return null
  // Only proxies whose field is named "selector" or "matchLabels" qualify, so other label
  // containers are rejected here.
  if (labelContainerTypeProxy.field.name !in listOf("selector", "matchLabels")) return null
  return labelKeyValue.effectiveTextPair
}

internal fun getLabel(element: PsiElement): Pair<String, String>? {
  return getObjectLabel(element) ?: getSelectorMatchLabel(element)
}

/**
 * Every selector entry without template elements must exist in the declared labels with an equal
 * value. A declared entry that holds template elements fails the match.
 */
internal fun labelsMatch(matchLabels: YAMLMapping, declaredLabels: YAMLMapping): Boolean {
  var cleanLabelsPresent = false
  for (keyValue in matchLabels.keyValues) {
    if (containsOtherLanguageElement(keyValue)) continue
    cleanLabelsPresent = true
    val labelKeyValue = declaredLabels.getKeyValueByKeyIgnoreSpaces(keyValue.effectiveKeyText) ?: return false
    if (containsOtherLanguageElement(labelKeyValue)) return false
    if (labelKeyValue.effectiveValueText != keyValue.effectiveValueText) {
      return false
    }
  }
  // If no clean selector entry was seen, for example an empty or fully templated selector, the
  // result is false, so it matches nothing.
  return cleanLabelsPresent
}

fun isLabelTextValid(text: String, isKey: Boolean): Boolean {
  return isLabelTextValid(text, if (isKey) TextRegex.KEY else TextRegex.VALUE)
}

fun isLabelTextValid(text: String, regex: TextRegex): Boolean {
  if (!regex.matches(text)) {
    return false
  }
  // Merge keys pass on the regex alone, with no prefix or name checks.
  if (regex === TextRegex.MERGE_KEY) {
    return true
  }

  // prefix (dns subdomain)
  val parts = text.split('/')
  // "a/b/c" splits into three parts and is rejected; "a/b" gives prefix "a" and name "b".
  if (parts.size !in 1..2) return false
  @Suppress("IdentifierGrammar")
  val prefix = if (parts.size == 2) parts[0] else null
  if (prefix != null && prefix.length > 253) return false

  // name (dns label)
  val name = if (parts.size == 2) parts[1] else parts[0]
  return when {
    // An empty value is allowed: "" splits to [""], so the name is empty and the result is true
    // for VALUE only.
    regex === TextRegex.VALUE && name.isEmpty() -> true
    name.length > 63 -> false
    // "-abc" or "abc-" fails because the name must start and end with a letter or digit.
    !name.first().isLetterOrDigit() -> false
    !name.last().isLetterOrDigit() -> false
    else -> true
  }
}
