package com.intellij.liquibase.common.gui.settings.db

import com.intellij.liquibase.common.config.LiquibaseChangesConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent

/** The pages under Database Versioning: the Liquibase settings, the diff changes, and the type mappings. */
object DatabaseConfigurableProvider {
  /**
   * The list order is the order of the pages.
   */
  fun getConfigurables(project: Project): List<Configurable> =
    listOf(LiquibaseConfigurable(project), DiffChangesConfigurable(project), TypeMappingsConfigurable(project))
}

/** The Liquibase page: version, author, file type, changelog templates, DBMSs and change set templates. */
class LiquibaseConfigurable(private val project: Project) : Configurable {
  private var panel: LiquibaseCommonPanel? = null

  override fun getDisplayName(): String = LiquibaseResourceBundle.message("liquibase")

  /**
   * The panel is kept so the other methods can reach it; before it is created, isModified is false
   * and apply and reset do nothing.
   */
  override fun createComponent(): JComponent = LiquibaseCommonPanel(project).also { panel = it }

  override fun isModified(): Boolean = panel?.isModified == true

  override fun apply() {
    // The flag is cleared after saving and after loading, because filling the fields fires the
    // panel's listeners.
    panel?.let { it.saveToState(); it.isModified = false }
  }

  override fun reset() {
    panel?.let { it.loadFromState(); it.isModified = false }
  }

  override fun disposeUIResources() {
    panel = null
  }
}

/** The diff changes page: where each kind of change goes, how dangerous it is, and its context and labels. */
class DiffChangesConfigurable(private val project: Project) : Configurable {
  private var panel: LiquibaseChangesPanel? = null

  override fun getDisplayName(): String = LiquibaseResourceBundle.message("diffChanges.configurable.title")

  /**
   * init fills the panel; it runs on creation, on reset and again after apply.
   */
  override fun createComponent(): JComponent = LiquibaseChangesPanel(project).also { panel = it; it.init() }

  override fun isModified(): Boolean = panel?.liquibaseWrapperChanges?.any { it.hasChanged() } == true

  override fun apply() {
    val changes = panel?.liquibaseWrapperChanges ?: return
    val config = LiquibaseChangesConfig.getInstance(project)
    // The stored list is replaced as a whole by the changes rebuilt from their wrappers.
    config.liquibaseChanges = changes.map { it.buildLiquibaseChange() }.toMutableList()
    panel?.init()
  }

  override fun reset() {
    panel?.init()
  }

  override fun disposeUIResources() {
    // Unlike the Liquibase page, this panel is disposed together with the page.
    panel?.let { Disposer.dispose(it) }
    panel = null
  }
}
