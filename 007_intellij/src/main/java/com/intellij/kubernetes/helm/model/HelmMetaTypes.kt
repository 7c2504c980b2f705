package com.intellij.kubernetes.helm.model

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.openapi.paths.WebReference
import com.intellij.psi.PsiReference
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.meta.model.YamlReferenceType
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/** The items of a chart's dependency list: each a mapping with name, version, repository... */
open class DependenciesMetaClass(def: Definition) : HelmObjectMetaClass("Dependency", def)

/** A value that is a web address; it links to that address. */
open class WebLinkMetaClass(def: Definition) : YamlReferenceType("string") {
  override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<out PsiReference> {
    val text = valueScalar.effectiveText
    return if (text.startsWith("http://") || text.startsWith("https://")) arrayOf(WebReference(valueScalar, text)) else PsiReference.EMPTY_ARRAY
  }
}

/** On completion, writes the chosen item as the value of [key] in the surrounding mapping. */
open class SimpleKeyValueInsertHandler(private val key: String) : InsertHandler<LookupElement> {

  open fun getInsertString(item: LookupElement): String = item.lookupString

  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val element = context.file.findElementAt(context.startOffset) ?: return
    val mapping = getTypedAncestorOrSelf(element, YAMLMapping::class.java) ?: return
    mapping.putKeyValue(YAMLElementGenerator.getInstance(context.project).createYamlKeyValue(key, getInsertString(item)))
  }
}
