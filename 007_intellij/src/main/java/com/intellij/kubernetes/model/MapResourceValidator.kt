/*
 * Adds checks for map-like resource mappings on top of the generic schema validation. The adapter
 * supplies the keys for the string-data and binary-or-encoded-data sections. Any key that appears
 * in both sections is reported on each of its entries, with a quick fix that deletes that entry.
 * String-data values that are unquoted plain scalars are reported with a fix that adds quotes. Go
 * template elements next to a value are handled apart: they are reported only when their statement
 * has no quote identifier.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.containsOtherLanguageElement
import com.intellij.kubernetes.containsSpecialGoTemplateStatements
import com.intellij.kubernetes.effectiveKeyText
import com.intellij.kubernetes.getOtherLanguageElementFromSiblingIfAny
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.PostprocessReformattingAspect
import com.intellij.psi.templateLanguages.OuterLanguageElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.psi.util.startOffset
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.inspections.YAMLAddQuoteQuickFix
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLValue
import org.jetbrains.yaml.psi.impl.YAMLPlainTextImpl

open class MapResourceValidator(
  typeName: String,
  specInfo: SchemaSpecInfo?,
  private val adapter: InSourcesMapResourceDataAdapter
) : GenericKubernetesModelDefinition(typeName, specInfo) {

  override fun validateValue(value: YAMLValue, problemsHolder: ProblemsHolder) {
    super.validateValue(value, problemsHolder)
    // Values that are not mappings get only the base validation. Mappings that contain special Go
    // template statements are skipped entirely.
    if (value !is YAMLMapping) return
    if (containsSpecialGoTemplateStatements(value)) return
    // Entries are keyed by effective key text. If a key repeats within the same section,
    // associateBy keeps the last entry.
    val stringData: MutableMap<String, YAMLKeyValue> = adapter.findMappingKeyValues(value, adapter.stringDataKey)
      .associateBy { it.effectiveKeyText }
      .toMutableMap()
    val binaryData: MutableMap<String, YAMLKeyValue> = adapter.findMappingKeyValues(value, adapter.binaryOrEncodedDataKey)
      .associateBy { it.effectiveKeyText }
      .toMutableMap()
    // Retaining in both directions leaves only the shared keys. For example, string keys {a, b}
    // and binary keys {b, c} both become {b}, so both b entries are reported.
    stringData.keys.retainAll(binaryData.keys)
    binaryData.keys.retainAll(stringData.keys)
    (stringData.values + binaryData.values)
      .forEach {
        // The problem is anchored on the key element rather than on the whole entry.
        val key = it.key!!
        val message = KubernetesBundle.message("MapObjectValidator.duplicate.entry", adapter.resourceKind)
        val quickFix = object : LocalQuickFixOnPsiElement(it) {
          override fun getFamilyName(): String = text
          override fun getText(): String = KubernetesBundle.message("MapObjectValidator.quickfix.name")
          override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
            // delete the whole YAMLKeyValue
            val element = (startElement as YAMLKeyValue)
            // Postprocess formatting is off inside this block, so the surrounding whitespace is
            // removed explicitly before the entry itself is deleted.
            PostprocessReformattingAspect.getInstance(project).disablePostprocessFormattingInside {
              YAMLUtil.deleteSurroundingWhitespace(element)
              element.delete()
            }
          }
        }
        problemsHolder.registerProblem(key,
                                       message,
                                       ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                       quickFix)
      }

    // This pass runs over all string-data entries, not only the duplicated ones.
    adapter.findMappingKeyValues(value, adapter.stringDataKey)
      .asSequence()
      // select field values which are not prefixed by quotation mark
      .mapNotNull { keyValue ->
        val yamlValue = keyValue.value
        val goTemplateElement = getOtherLanguageElementFromSiblingIfAny(keyValue)?.takeIf { el -> isGoTemplateElement(el) }
        // There are three cases. With no YAML value, a Go template sibling is reported unless its
        // statement uses quote. With a value and no Go template sibling or nested Go template
        // element, only plain unquoted text is reported. Everything else is skipped.
        if (yamlValue == null) goTemplateElement?.let { el -> takeIfNoQuoteFunctionInside(el) }
        else if (goTemplateElement == null && !containsOtherLanguageElement(yamlValue, ::isGoTemplateElement)) yamlValue as? YAMLPlainTextImpl
        else null
      }
      .forEach {
        val message = KubernetesBundle.message("MapObjectValidator.unquoted.value.entry", adapter.stringDataKey)
        val quickFixName = KubernetesBundle.message("MapObjectValidator.unquoted.value.quickfix.name")
        problemsHolder.registerProblem(it,
                                       message,
                                       ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                       YAMLAddQuoteQuickFix(it, quickFixName))
      }
  }

  /**
   * Returns the element when it should be reported and null when the statement contains quote. Any
   * lookup that fails on the way returns the element, so it is still reported.
   */
  private fun takeIfNoQuoteFunctionInside(element: OuterLanguageElement): OuterLanguageElement? {
    val manager = element.manager
    val vfsFile = element.vfsFile ?: return element
    val provider = manager.findViewProvider(vfsFile) ?: return element
    val language = Language.findLanguageByID("GoTemplate") ?: return element
    // Finds the GoTemplate-language leaf at the outer element's start offset. Its parent is
    // treated as the whole template statement.
    val openBracket = provider.findElementAt(element.startOffset, language) ?: return element
    val statement = openBracket.parent
    // Identifier tokens are matched by element type debug name. For example, {{ .Values.x | quote
    // }} contains a quote identifier, so the method returns null.
    val elements: Array<PsiElement> = PsiTreeUtil.collectElements(statement) { e -> e.elementType?.debugName == "IDENTIFIER" }
    val quotePresent: Boolean = elements.find { it.text == "quote" } != null
    return if (quotePresent) null else element
  }

  /**
   * Matches on the language id of the element's type, not on the element's class.
   */
  fun isGoTemplateElement(element: OuterLanguageElement) = element.elementType?.language?.id == "GoTemplate"

}
