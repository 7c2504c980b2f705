package com.intellij.microservices.ui.flat

/**
 * Reads the search text of the Endpoints view: attribute filters such as `framework: a,b`, `type: x`,
 * `http-method: GET` and the module attribute (`module: m1`), and the remaining free words. A value is written
 * right after its attribute or as the next word; several values are separated by commas, and a value with a space
 * or a comma is quoted, as SearchQueryParserBase.wrapAttribute writes it.
 */
internal class EndpointsSearchQueryParser(private val moduleAttribute: String) {
  val frameworks: MutableSet<String> = LinkedHashSet()
  val modules: MutableSet<String> = LinkedHashSet()
  val types: MutableSet<String> = LinkedHashSet()
  val httpMethods: MutableSet<String> = LinkedHashSet()
  val words: MutableList<String> = ArrayList()

  val attributes: List<String>
    get() = listOf(moduleAttribute, TYPE_ATTRIBUTE, FRAMEWORK_ATTRIBUTE, HTTP_METHOD_ATTRIBUTE)

  fun parse(text: String?) {
    // Every set is cleared, so one parser can read each new search text.
    listOf(frameworks, modules, types, httpMethods, words).forEach { it.clear() }
    val tokens = tokenize(text.orEmpty())
    var i = 0
    while (i < tokens.size) {
      val token = tokens[i++]
      // An attribute matches as a prefix of the token, checked in the order of attributes:
      // "type:x" gives the value "x".
      val attribute = attributes.firstOrNull { token.startsWith(it) }
      if (attribute == null) {
        words.add(unquote(token))
        continue
      }
      var value = token.substring(attribute.length)
      // In "type: x" the value is the next token. An attribute at the end yields an empty value,
      // and so no values.
      if (value.isEmpty() && i < tokens.size) value = tokens[i++]
      valuesOf(attribute).addAll(splitValues(value))
    }
  }

  private fun valuesOf(attribute: String): MutableSet<String> = when (attribute) {
    // Any other attribute is the HTTP method one.
    moduleAttribute -> modules
    TYPE_ATTRIBUTE -> types
    FRAMEWORK_ATTRIBUTE -> frameworks
    else -> httpMethods
  }

  companion object {
    const val TYPE_ATTRIBUTE: String = "type:"
    const val FRAMEWORK_ATTRIBUTE: String = "framework:"
    const val HTTP_METHOD_ATTRIBUTE: String = "http-method:"

    /** Splits at spaces outside quotes; quotes stay in the tokens. */
    private fun tokenize(text: String): List<String> = split(text) { it.isWhitespace() }

    /** Splits a value list at commas outside quotes and unquotes each value. */
    private fun splitValues(value: String): List<String> = split(value) { it == ',' }.map(::unquote)

    private fun split(text: String, isSeparator: (Char) -> Boolean): List<String> {
      val parts = ArrayList<String>()
      val current = StringBuilder()
      var quoted = false
      for (c in text) {
        // The quote toggles before the separator test and stays in the part. An unbalanced quote
        // joins the rest of the text into one part.
        if (c == '"') quoted = !quoted
        if (!quoted && isSeparator(c)) {
          // Empty parts are dropped: "a,,b" gives a and b, and runs of spaces give no empty
          // tokens.
          if (current.isNotEmpty()) parts.add(current.toString())
          current.setLength(0)
        }
        else {
          current.append(c)
        }
      }
      if (current.isNotEmpty()) parts.add(current.toString())
      return parts
    }

    /**
     * Only a pair of quotes at both ends is removed, so `"a b"` gives `a b` and a lone `"` stays
     * as it is.
     */
    private fun unquote(value: String): String =
      if (value.length >= 2 && value.startsWith('"') && value.endsWith('"')) value.substring(1, value.length - 1) else value
  }
}
