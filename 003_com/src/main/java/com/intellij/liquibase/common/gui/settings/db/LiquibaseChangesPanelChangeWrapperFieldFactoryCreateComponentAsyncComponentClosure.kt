package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel

import javax.swing.JComponent

import kotlinx.coroutines.CoroutineScope

/**
 * Creates a component for choosing a list of contexts, backed by [valueModel].
 * Any modifications to it will trigger [triggerCommit].
 * @param allContexts a list of contexts that should be offered for completion.
 * @param valueModel a model that holds the chosen contexts.
 * @param triggerCommit used to signal that chosen contexts should be committed.
 */
internal class LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure(
  private val factory: LiquibaseChangesPanel.ChangeWrapperFieldFactory,
  private val allContexts: List<String>,
  private val valueModel: FormValueModel,
  private val triggerCommit: Runnable
) : suspend (CoroutineScope) -> JComponent {

  /**
   * The scope is ignored; the field is built in whatever context the caller invokes this from,
   * with no dispatcher switch.
   */
  override suspend fun invoke(scope: CoroutineScope): JComponent {
    // The same factory call as for labels; only the offered completion list differs.
    return factory.createAutoCompletionField(allContexts, valueModel, triggerCommit)
  }
}
