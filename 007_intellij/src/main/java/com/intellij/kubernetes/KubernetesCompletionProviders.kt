package com.intellij.kubernetes

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * Completes Kubernetes YAML from the model: the values a field's type offers, and the keys of a mapping's type that
 * are not written yet.
 */
class KubernetesCompletionProvider : CompletionProvider<CompletionParameters>() {
  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    val provider = parameters.originalFile.k8sMetaTypeProvider ?: return
    val position = parameters.position
    val completionContext = object : CompletionContext {
      override fun getCompletionType(): CompletionType = parameters.completionType
      override fun getInvocationCount(): Int = parameters.invocationCount
    }
    val scalar = getTypedAncestorOrSelf(position, YAMLScalar::class.java)
    val keyValue = scalar?.parent as? YAMLKeyValue
    if (scalar != null && keyValue != null && keyValue.value == scalar) {
      val type = provider.getKeyValueMetaType(keyValue)?.metaType ?: return
      result.addAllElements(type.getValueLookups(scalar, completionContext).filterNotNull())
      return
    }
    val mapping = getTypedAncestorOrSelf(position, YAMLMapping::class.java) ?: return
    val type = provider.getMetaTypeProxy(mapping)?.metaType ?: return
    val existing = mapping.keyValues.map { it.keyText }.toSet()
    type.features
      .filter { !it.isAnyNameAllowed && it.isEditable && it.name !in existing }
      .forEach { field ->
        result.addElement(LookupElementBuilder.create(field.name).withTypeText(field.defaultType.displayName, true)
                            .withStrikeoutness(field.isDeprecated))
      }
  }
}

/**
 * Completes the keys of selectors with the labels that resources of the project have.
 */
class KubernetesLabelKeyCompletionProvider : CompletionProvider<CompletionParameters>() {
  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    val mapping = getTypedAncestorOrSelf(parameters.position, YAMLMapping::class.java) ?: return
    val selector = mapping.parent as? YAMLKeyValue ?: return
    if (selector.valueK8sMetaTypeProxy?.metaType?.isKubernetesLabelContainer() != true) return
    parameters.position.project.service<KubernetesResolver>().findTargetLabelContainers(selector) { true }
      .mapNotNull { (it as? YAMLKeyValue)?.value as? YAMLMapping }
      .flatMap { it.keyValues }
      .map { it.effectiveTextPair }
      .distinct()
      .forEach { (key, value) -> result.addElement(LookupElementBuilder.create(key).withTailText(": $value", true)) }
  }
}

/** Opens the element's file in an editor at the element. */
fun PsiElement.openInEditor() {
  val file = vfsFile ?: return
  OpenFileDescriptor(project, file, textOffset).navigate(true)
}
