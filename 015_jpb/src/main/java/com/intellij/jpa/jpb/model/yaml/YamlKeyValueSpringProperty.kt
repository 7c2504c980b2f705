/*
 * Wraps one YAML key-value PSI element as a Spring property that can be read, rewritten and
 * deleted. A smart pointer keeps the element reachable after PSI changes, and the property counts
 * as valid only while that pointer still resolves. Reading flattens a sequence into comma-joined
 * text. Writing reverses this: text with commas becomes a sequence, other text becomes a scalar,
 * and the quote style follows the old value where the content allows it. Deletion removes the
 * entry, and when it is the mapping's only entry it climbs the enclosing mappings along the dotted
 * key, removing each one that becomes empty.
 */
package com.intellij.jpa.jpb.model.yaml

import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.SpringProperty
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.containers.OrderedSet
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLQuotedText
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLValue
import org.jetbrains.yaml.psi.impl.YAMLPlainTextImpl
import org.jetbrains.yaml.psi.impl.YAMLQuotedTextImpl

class YamlKeyValueSpringProperty(override val source: PropertySource, property: YAMLKeyValue, private val fullKey: String = property.keyText) : SpringProperty {
  private val pointer = SmartPointerManager.createPointer(property)

  override val psiElement: PsiElement?
    get() = pointer.element

  override val isValid: Boolean
    get() = pointer.element != null

  override val key: String
    get() = fullKey

  override var value: String
    get() {
      // Returns an empty string once the pointer no longer resolves to a YAMLKeyValue.
      return property?.getSingleValueText() ?: ""
    }
    set(value) {
      val property = property
      // Keeps the existing quote style. A sequence takes its style from its first quoted item, so
      // a sequence whose first quoted item is 'a' gives SINGLE.
      val quoteType = property?.value?.let { getQuoteType(it) } ?: QuoteType.NONE
      val generator = YAMLElementGenerator.getInstance(property?.project)
      val yamlValue = createYamlValue(value, generator, quoteType)
      // Nothing is written when the element no longer resolves.
      property?.setValue(yamlValue)

    }

  val property: YAMLKeyValue?
    get() = psiElement as? YAMLKeyValue


  override fun delete() {
    property?.let {
      val mapping = it.parentMapping
      if (mapping != null) {
        if (mapping.keyValues.size > 1) {
          mapping.deleteKeyValue(it)
        } else {
          recursiveDelete(this)
        }
      }
    }
  }

  // Walks the dotted key from the innermost part outwards, removing mappings that become empty
  private fun recursiveDelete(property: YamlKeyValueSpringProperty) {
    val mapping = property.property?.parentMapping ?: return
    var parentMapping: YAMLMapping = mapping
    // For "spring.datasource.url" the parts are visited as url, datasource, spring. Each part is
    // looked up in the current mapping, and the walk moves to the enclosing mapping only after a
    // deletion. A part that is not found is skipped without moving upward.
    val keyParts = property.key.split(".").asReversed()
    for (keyPart in keyParts) {
      val keyValueByKey = parentMapping.getKeyValueByKey(keyPart)
      if (keyValueByKey != null) {
        parentMapping.deleteKeyValue(keyValueByKey)
        // Stops as soon as a mapping still holds other entries, so ancestors shared with other
        // keys survive.
        if (parentMapping.keyValues.isNotEmpty()) return
        val parent = PsiTreeUtil.getParentOfType(parentMapping, YAMLMapping::class.java, true) ?: return
        parentMapping = parent
      }
    }
  }


  companion object {
    fun YAMLKeyValue.getSingleValueText(): String {
      return when (val value = value) {
        is YAMLSequence -> value.items.joinToString(",") {
          // An item text such as "- 'a'" becomes "a". At most one delimiter pair is removed.
          it.text.trim().removePrefix("-").trim().removeFirstSurrounding(listOf("'", "\""))
        }

        is YAMLPlainTextImpl, is YAMLQuotedTextImpl -> valueText
        else -> ""
      }
    }


    private fun String.removeFirstSurrounding(delimiters: List<CharSequence>): String {
      // removeSurrounding leaves the string unchanged unless it also ends with the same delimiter.
      val delimiter = delimiters.firstOrNull { this.startsWith(it) } ?: return this
      return removeSurrounding(delimiter)
    }


    fun createYamlValue(text: String,
                        generator: YAMLElementGenerator,
                        preferredQuoteType: QuoteType = QuoteType.NONE): YAMLValue {
      if (text.isBlank()) {
        // Blank text becomes an empty single-quoted scalar taken from a dummy document.
        return PsiTreeUtil.findChildOfType(generator.createDummyYamlWithText("''"), YAMLQuotedTextImpl::class.java)!!
      }

      // Any comma produces a sequence. For example, "a, b" becomes two "- " lines, and each item
      // is trimmed and quoted separately.
      val valueParts = text.split(',')
      if (valueParts.size > 1) {
        val sequenceText = valueParts.joinToString("\n") { "- ${quoteValue(it.trim(), preferredQuoteType)}" }
        return PsiTreeUtil.findChildOfType(generator.createDummyYamlWithText(sequenceText), YAMLSequence::class.java)!!
      }

      // A single value is taken from the value side of a generated dummy key-value.
      return generator.createYamlKeyValue("dummy", quoteValue(text, preferredQuoteType)).value!!
    }

    private fun quoteValue(str: String, preferredQuoteType: QuoteType): String {
      val possibleQuoteTypes = getPossibleQuoteTypesForValue(str)
      // The preferred style is used if the content allows it. Otherwise the first remaining style
      // in enum order is used, and DOUBLE is the fallback when the text contains both kinds of
      // quote.
      val delimiter = when {
        possibleQuoteTypes.contains(preferredQuoteType) -> preferredQuoteType
        possibleQuoteTypes.isNotEmpty() -> possibleQuoteTypes.first()
        else -> QuoteType.DOUBLE
      }.quote
      return "$delimiter$str$delimiter"
    }

    private fun getPossibleQuoteTypesForValue(str: String): OrderedSet<QuoteType> {
      val possibleQuoteTypes = OrderedSet(*QuoteType.values())
      // The regex needs a preceding character that is not a backslash, so a quote at index 0 or an
      // escaped quote does not rule out a style.
      if ("[^\\\\]'".toRegex().containsMatchIn(str)) {
        possibleQuoteTypes.remove(QuoteType.SINGLE)
        possibleQuoteTypes.remove(QuoteType.NONE)
      }
      if ("[^\\\\]\"".toRegex().containsMatchIn(str)) {
        possibleQuoteTypes.remove(QuoteType.DOUBLE)
        possibleQuoteTypes.remove(QuoteType.NONE)
      }
      // A leading "- ", a ": " or a "#" would be read as YAML structure or a comment, so the
      // unquoted style is excluded.
      if (str.startsWith("- ") || str.contains(": ") || str.contains("#")) {
        possibleQuoteTypes.remove(QuoteType.NONE)
      }
      return possibleQuoteTypes
    }

    private fun getQuoteType(value: YAMLValue): QuoteType = when (value) {
      is YAMLQuotedText -> getQuoteType(value)
      is YAMLSequence -> getQuoteType(value)
      else -> QuoteType.NONE
    }

    private fun getQuoteType(value: YAMLQuotedText): QuoteType {
      return if (value.isSingleQuote) QuoteType.SINGLE else QuoteType.DOUBLE
    }

    private fun getQuoteType(value: YAMLSequence): QuoteType {
      // Only the first quoted item decides the style, and a sequence of plain items yields NONE.
      val text = value
        .items
        .firstNotNullOfOrNull { it.value as? YAMLQuotedText }
      return when (text) {
        null -> QuoteType.NONE
        else -> getQuoteType(text)
      }
    }
  }
}
