package com.intellij.kubernetes

/**
 * The syntax of label keys and values: a key is an optional DNS subdomain prefix and '/' before a name; a name or
 * value starts and ends with a letter or digit and may hold '-', '_' and '.' between; a merge key is YAML's "<<".
 */
enum class TextRegex(pattern: String) {
  /**
   * Example: "example.com/app-name" matches, with "example.com/" as the prefix; the prefix alone
   * allows only lower case, while the name after it may use upper case.
   */
  KEY("([a-z0-9]([-a-z0-9]*[a-z0-9])?(\\.[a-z0-9]([-a-z0-9]*[a-z0-9])?)*/)?[A-Za-z0-9]([-A-Za-z0-9_.]*[A-Za-z0-9])?"),
  /**
   * The whole pattern is optional, so an empty value matches, while a key needs at least one
   * character.
   */
  VALUE("([A-Za-z0-9]([-A-Za-z0-9_.]*[A-Za-z0-9])?)?"),
  MERGE_KEY("<<");

  private val regex = Regex(pattern)

  fun matches(text: String): Boolean = regex.matches(text)
}
