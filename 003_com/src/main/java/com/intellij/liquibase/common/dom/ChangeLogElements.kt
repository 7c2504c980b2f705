package com.intellij.liquibase.common.dom

import com.intellij.liquibase.common.dom.converter.IncludeAllChangeLogConverter
import com.intellij.liquibase.common.dom.converter.IncludeChangeLogConverter
import com.intellij.util.xml.Attribute
import com.intellij.util.xml.Convert
import com.intellij.util.xml.DomElement
import com.intellij.util.xml.GenericAttributeValue

/** An include tag: the changelog its file attribute names. */
interface IncludeFile : DomElement {
  /**
   * The converter resolves the file attribute to the changelog it names, so the value is that
   * changelog, not the path text.
   */
  @get:Attribute("file")
  @get:Convert(IncludeChangeLogConverter::class)
  val includedChangeLog: GenericAttributeValue<DatabaseChangeLog>
}

/** An includeAll tag: the changelogs in the directory its path attribute names. */
interface IncludeAll : DomElement {
  /**
   * The converter turns the path into every changelog it finds there, so one attribute can stand
   * for several changelogs.
   */
  @get:Attribute("path")
  @get:Convert(IncludeAllChangeLogConverter::class)
  val includedChangeLogs: GenericAttributeValue<List<DatabaseChangeLog>>
}

/** A changeSet tag. */
interface ChangeSet : DomElement {
  @get:Attribute("id")
  val id: GenericAttributeValue<String>

  @get:Attribute("author")
  val author: GenericAttributeValue<String>
}

/** A property tag: a value of a name, for some DBMSs. */
interface Property : DomElement {
  @get:Attribute("name")
  val name: GenericAttributeValue<String>

  @get:Attribute("value")
  val value: GenericAttributeValue<String>

  /**
   * The dbms attribute limits the property to the DBMSs it lists.
   */
  @get:Attribute("dbms")
  val dbms: GenericAttributeValue<String>
}
