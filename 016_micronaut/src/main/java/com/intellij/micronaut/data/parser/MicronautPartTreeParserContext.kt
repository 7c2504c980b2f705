package com.intellij.micronaut.data.parser

import com.intellij.javaee.utils.persistence.data.parser.PartTree
import com.intellij.javaee.utils.persistence.data.parser.PartTreeParserContext
import com.intellij.javaee.utils.persistence.data.parser.PartType

/** The vocabulary of Micronaut Data's derived query method names. */
class MicronautPartTreeParserContext private constructor() : PartTreeParserContext {
  /**
   * These prefixes open the subject of a method name; the rest of the name up to "By" is read by
   * extractProjection.
   */
  override fun getSubjectPrefixes(): List<String> = SUBJECT_PREFIXES

  override fun getPartTypes(): List<PartType> = MicronautPartTypes.ALL

  /**
   * A part with no keyword, such as the Name in findByName, compares for equality.
   */
  override fun getDefaultPartType(): PartType = MicronautPartTypes.EQUALS

  companion object {
    private val SUBJECT_PREFIXES = listOf("find", "get", "query", "retrieve", "read", "search", "list", "stream", "count", "exists",
                                          "delete", "remove", "update")
    private val FUNCTIONS = listOf("Max", "Min", "Sum", "Avg", "Count")
    private val MODIFIERS = listOf("All", "One", "Distinct")

    @JvmStatic
    fun create(): MicronautPartTreeParserContext = MicronautPartTreeParserContext()

    /**
     * The projection that the subject names between its prefix and "By" (`MaxAge`, `Name`), without the modifiers
     * All, One and Distinct; null when it names none.
     */
    @JvmStatic
    fun extractProjection(subject: PartTree.Subject): MicronautProjection? {
      var text = subject.text
      // At most one modifier is removed, the first that matches in list order: "DistinctName"
      // becomes "Name".
      MODIFIERS.firstOrNull { text.startsWith(it) }?.let { text = text.removePrefix(it) }
      // A subject of only a modifier, as in findAllBy, names no projection.
      if (text.isEmpty()) return null
      // The length check keeps a bare function word as a property: "Count" alone gives property
      // "count", not a function with no property.
      val function = FUNCTIONS.firstOrNull { text.startsWith(it) && text.length > it.length }
      val property = if (function != null) text.removePrefix(function) else text
      // "MaxAge" gives function "Max" and property "age"; "Name" gives no function and property
      // "name".
      return MicronautProjection(function, property.replaceFirstChar { it.lowercase() })
    }
  }
}
