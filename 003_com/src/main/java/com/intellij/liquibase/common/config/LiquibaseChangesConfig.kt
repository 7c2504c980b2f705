/*
 * Keeps the project's per-change Liquibase settings and the list of individually excluded change
 * tags, and persists both as one XML element. The settings start as copies of the built-in
 * defaults. Only overridden entries are written out, and on load they are swapped back in by name.
 * Callers look a change up by its XML tag name and then ask whether it is enabled, hidden or
 * ignored. Ignoring a change also consults the exclusion list, which is filled through identifiers
 * built from individual tags.
 */
package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.liquibase.common.LiquibaseChangeIdentifierManager
import com.intellij.liquibase.common.config.LiquibaseChange.Category
import com.intellij.liquibase.common.config.LiquibaseChange.DangerLevel
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import com.intellij.util.xmlb.XmlSerializer
import org.jdom.Element

/**
 * The second storage is marked deprecated, so the platform reads it for existing settings but
 * writes only to the first file.
 */
@State(
  name = "JpaLiquibaseChangesConfig", storages = [Storage("jpb-settings.xml"), Storage(value = "../.jpb/jpb-settings.xml", deprecated = true)]
)
@Service(Service.Level.PROJECT)
class LiquibaseChangesConfig : PersistentStateComponent<Element>, PgKeepClassMembers {
  /**
   * The list is a shallow copy, so it starts out holding the same objects as the defaults;
   * getState detects overrides only when an entry is replaced, as loadState does.
   */
  var liquibaseChanges: MutableList<LiquibaseChange> = DEFAULT_LIQUIBASE_CHANGES.toMutableList()

  /**
   * Holds no duplicates while it is changed only through excludeChange, and never holds nulls.
   */
  var excludeChanges: MutableList<LiquibaseChangeIdentifier> = mutableListOf()

  /**
   * A change whose name has no default gets null from firstOrNull, which never equals it, so such
   * a change is always saved.
   */
  override fun getState(): Element? {
    val state = Element("state")
    // Only changes that differ from their defaults (or have no default) are persisted
    val toSaveChanges = liquibaseChanges.filter { change ->
      val defaultChange = DEFAULT_LIQUIBASE_CHANGES.firstOrNull { it.name == change.name }
      defaultChange != change
    }
    toSaveChanges.forEach { state.addContent(XmlSerializer.serialize(it)) }
    // Both kinds of entries go into the same parent, and loadState tells them apart only by child
    // tag name, so each class must serialize under its matching constant.
    excludeChanges.forEach { state.addContent(XmlSerializer.serialize(it)) }
    return state
  }

  /**
   * Entries absent from the state keep whatever values the list already holds, and a loaded change
   * whose name is not in the list is dropped.
   */
  override fun loadState(state: Element) {
    state.getChildren(LIQUIBASE_CHANGE_TAG_NAME).forEach {
      val deserializeChange = XmlSerializer.deserialize(
        /* node = */ it as Element,
        /* beanClass = */ LiquibaseChange::class.java
      )
      liquibaseChanges.forEachIndexed { index, liquibaseChange ->
        if (liquibaseChange.name == deserializeChange.name) {
          liquibaseChanges[index] = deserializeChange
        }
      }
    }
    // Cleared first so a reload replaces the exclusions instead of appending to them.
    excludeChanges.clear()
    state.getChildren(EXCLUDE_CHANGE_TAG_NAME).forEach {
      excludeChanges.add(
        XmlSerializer.deserialize(/* node = */ it as Element, /* beanClass = */ LiquibaseChangeIdentifier::class.java)
      )
    }
  }

  /**
   * An unknown tag gives a null change, whose location is not IGNORE, so unknown tags count as
   * enabled.
   */
  fun isChangeEnabled(tagName: String): Boolean {
    val change = findChangeByTagName(tagName = tagName)
    return change?.location !== LiquibaseChange.Location.IGNORE
  }

  fun findChangeByTagName(tagName: String): LiquibaseChange? {
    return liquibaseChanges.firstOrNull { it.name == tagName }
  }

  /**
   * If the tag yields no identifier, contains gets null and returns false, so only the location
   * decides.
   */
  fun isChangeIgnored(changeTag: XmlTag, change: LiquibaseChange?): Boolean {
    if (change?.location === LiquibaseChange.Location.IGNORE) return true

    val identifierManager = LiquibaseChangeIdentifierManager.getInstance(changeTag.project)
    return excludeChanges.contains(element = identifierManager.createIdentifier(changeTag))
  }

  fun isChangeHidden(change: LiquibaseChange?): Boolean {
    return change?.location === LiquibaseChange.Location.HIDE
  }

  fun removeFromExcluded(tag: XmlTag) {
    val identifierManager = LiquibaseChangeIdentifierManager.getInstance(tag.project)
    val identifier = identifierManager.createIdentifier(tag) ?: return
    excludeChanges.remove(element = identifier)
  }

  fun excludeChange(tag: XmlTag) {
    val identifierManager = LiquibaseChangeIdentifierManager.getInstance(tag.project)
    val identifier = identifierManager.createIdentifier(tag) ?: return
    // The check keeps repeated exclusions of the same tag from adding duplicates.
    if (!excludeChanges.contains(element = identifier)) {
      excludeChanges.add(element = identifier)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): LiquibaseChangesConfig = project.service()

    const val LIQUIBASE_CHANGE_TAG_NAME = "liquibase-change"
    const val EXCLUDE_CHANGE_TAG_NAME = "exclude-change"
    const val INCLUDE_CHANGE_LOG_TAG_NAME = "include-changelog-file"

    /**
     * The names are matched against change tag names by findChangeByTagName and loadState, and
     * entries not given a location keep the class default.
     */
    val DEFAULT_LIQUIBASE_CHANGES: List<LiquibaseChange> = listOf(
      LiquibaseChange(Category.COLUMN, "addColumn", DangerLevel.SAFE),
      LiquibaseChange(Category.COLUMN, "dropColumn", DangerLevel.DANGER),
      LiquibaseChange(Category.COLUMN, "addNotNullConstraint", DangerLevel.CAUTION),
      LiquibaseChange(Category.COLUMN, "dropNotNullConstraint", DangerLevel.SAFE),
      LiquibaseChange(Category.COLUMN, "addAutoIncrement", DangerLevel.SAFE),
      LiquibaseChange(Category.COLUMN, "addDefaultValue", DangerLevel.SAFE),
      LiquibaseChange(Category.COLUMN, "modifyDataType", DangerLevel.DANGER),
      LiquibaseChange(Category.COMMENT, "setTableRemarks", DangerLevel.CAUTION)
        .apply { location = LiquibaseChange.Location.HIDE },
      LiquibaseChange(Category.COMMENT, "setColumnRemarks", DangerLevel.CAUTION)
        .apply { location = LiquibaseChange.Location.HIDE },
      LiquibaseChange(Category.FOREIGN_KEY, "addForeignKeyConstraint", DangerLevel.SAFE),
      LiquibaseChange(Category.FOREIGN_KEY, "dropForeignKeyConstraint", DangerLevel.SAFE),
      LiquibaseChange(Category.INDEX, "createIndex", DangerLevel.SAFE),
      LiquibaseChange(Category.INDEX, "dropIndex", DangerLevel.SAFE)
        .apply { location = LiquibaseChange.Location.IGNORE },
      LiquibaseChange(Category.PRIMARY_KEY, "addPrimaryKey", DangerLevel.SAFE),
      LiquibaseChange(Category.PRIMARY_KEY, "dropPrimaryKey", DangerLevel.SAFE),
      LiquibaseChange(Category.SEQUENCE, "createSequence", DangerLevel.SAFE),
      LiquibaseChange(Category.SEQUENCE, "dropSequence", DangerLevel.DANGER),
      LiquibaseChange(Category.TABLE, "createTable", DangerLevel.SAFE),
      LiquibaseChange(Category.TABLE, "dropTable", DangerLevel.DANGER),
      LiquibaseChange(Category.UNIQUE_CONSTRAINT, "addUniqueConstraint", DangerLevel.CAUTION),
      LiquibaseChange(Category.UNIQUE_CONSTRAINT, "dropUniqueConstraint", DangerLevel.SAFE)
        .apply { location = LiquibaseChange.Location.IGNORE }
    )
  }
}
