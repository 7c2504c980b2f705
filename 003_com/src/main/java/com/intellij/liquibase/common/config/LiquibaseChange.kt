/*
 * Describes one kind of Liquibase change as a serializable record: its category, name, danger
 * level, where it goes (main or secondary changelog, ignored or hidden), and optional context and
 * labels. The XML serializer reads and writes each property through its getter as an attribute of
 * a liquibase-change element. Nested enums attach display data: an icon and colour for each danger
 * level, and resource-bundle keys for location and category labels. Equality and hashing cover all
 * six properties.
 */
package com.intellij.liquibase.common.config

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.jpa.jpb.model.ui.util.HColor
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.Tag
import java.awt.Color
import java.util.Objects
import javax.swing.Icon

@Tag("liquibase-change")
class LiquibaseChange(category: Category = Category.COLUMN, name: String = "", dangerLevel: DangerLevel = DangerLevel.SAFE) :
  PgKeepClassMembers {
  @get:Attribute("category")
  var category: Category = category

  @get:Attribute("name")
  var name: String = name

  /**
   * Stored under the attribute name state rather than dangerLevel, so renaming the attribute would
   * stop values saved under state from being read back into this property.
   */
  @get:Attribute("state")
  var dangerLevel: DangerLevel = dangerLevel

  @get:Attribute("location")
  var location: Location = Location.MAIN_CHANGE_LOG

  @get:Attribute("context")
  var context: String? = null

  @get:Attribute("labels")
  var labels: String? = null

  /**
   * Returns only the name, so two changes in different categories with the same name print alike.
   */
  override fun toString(): String {
    return name
  }

  /**
   * Each constant throws a NullPointerException during enum initialisation if its icon or colour
   * is null, rather than failing later when it is drawn.
   */
  enum class DangerLevel(val icon: Icon, val color: Color) {
    SAFE(Objects.requireNonNull(AllIcons.General.InspectionsOK, "InspectionsOK must not be null"),
         Objects.requireNonNull(HColor.GREEN, "GREEN must not be null")),
    CAUTION(Objects.requireNonNull(AllIcons.General.Warning, "Warning must not be null"),
            Objects.requireNonNull(HColor.YELLOW, "YELLOW must not be null")),
    DANGER(Objects.requireNonNull(AllIcons.General.Error, "Error must not be null"),
           Objects.requireNonNull(HColor.RED, "RED must not be null"));
  }

  enum class Location(val labelKey: String) {
    MAIN_CHANGE_LOG("liquibase.change.location.primary"),
    SECONDARY_CHANGE_LOG("liquibase.change.location.secondary"),
    IGNORE("liquibase.change.location.ignore"),
    HIDE("liquibase.change.location.hide");
  }

  enum class Category(val titleKey: String) {
    COLUMN("liquibase.change.category.column"),
    COMMENT("liquibase.change.category.comment"),
    FOREIGN_KEY("liquibase.change.category.foreignKey"),
    INDEX("liquibase.change.category.index"),
    PRIMARY_KEY("liquibase.change.category.primaryKey"),
    SEQUENCE("liquibase.change.category.sequence"),
    TABLE("liquibase.change.category.table"),
    UNIQUE_CONSTRAINT("liquibase.change.category.uniqueConstraint");

    /**
     * Resolves the title through the resource bundle on every call, so the text form of a category
     * is the localized title instead of the constant name.
     */
    override fun toString(): String {
      return LiquibaseResourceBundle.message(titleKey)
    }
  }


  /**
   * Compares every property, including location, context and labels, so two entries with the same
   * name but different targets are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as LiquibaseChange

    if (category != other.category) return false
    if (name != other.name) return false
    if (dangerLevel != other.dangerLevel) return false
    if (location != other.location) return false
    if (context != other.context) return false
    if (labels != other.labels) return false

    return true
  }

  override fun hashCode(): Int {
    var result = category.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + dangerLevel.hashCode()
    result = 31 * result + location.hashCode()
    result = 31 * result + (context?.hashCode() ?: 0)
    result = 31 * result + (labels?.hashCode() ?: 0)
    return result
  }
}
