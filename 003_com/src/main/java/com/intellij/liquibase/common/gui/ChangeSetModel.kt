package com.intellij.liquibase.common.gui

import com.intellij.psi.xml.XmlTag

/**
 * One change set of a previewed changelog. Built from a generated changeSet tag, it takes the tag's
 * id (unless another is given), author, context, labels and dbms.
 */
class ChangeSetModel(var id: String, var author: String) {
  var context: String? = null
  var labels: String? = null
  var dbms: String? = null

  /**
   * A missing id or author becomes an empty string, while a missing context, labels or dbms stays
   * null.
   */
  constructor(changeSetTag: XmlTag, id: String = changeSetTag.getAttributeValue("id") ?: "") :
    this(id, changeSetTag.getAttributeValue("author") ?: "") {
    context = changeSetTag.getAttributeValue("context")
    labels = changeSetTag.getAttributeValue("labels")
    dbms = changeSetTag.getAttributeValue("dbms")
  }

  /** Adds a context expression, joined to the present ones with "and"; one already present is not added again. */
  fun addContext(value: String) {
    context = join(context, value, " and ")
  }

  /** Adds labels, comma-separated; ones already present are not added again. */
  fun addLabel(value: String) {
    labels = join(labels, value, ",")
  }

  private fun join(current: String?, value: String, separator: String): String? {
    // Example: labels "a,b" plus "b, c" gives "a,b,c"; context "x" plus "x and y" gives "x and y".
    if (value.isBlank()) return current
    if (current.isNullOrBlank()) return value
    val present = current.split(separator).map { it.trim() }
    val added = value.split(separator).map { it.trim() }.filter { it.isNotEmpty() && it !in present }
    // The current text is kept as written; only the added parts are trimmed, and repeats within
    // the added value itself are not removed.
    return (listOf(current) + added).joinToString(separator)
  }

  override fun toString(): String = id
}
