package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel

import javax.swing.JComponent

import kotlinx.coroutines.CoroutineScope

/**
 * Creates a component for choosing a list of labels, backed by [valueModel].
 * Any modifications to it will trigger [triggerCommit].
 * @param allLabels a list of labels that should be offered for completion.
 * @param valueModel a model that holds the chosen labels.
 * @param triggerCommit used to signal that chosen labels should be committed.
 */
internal class LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure2(
  private val factory: LiquibaseChangesPanel.ChangeWrapperFieldFactory,
  private val allLabels: List<String>,
  private val valueModel: FormValueModel,
  private val triggerCommit: Runnable
) : suspend (CoroutineScope) -> JComponent {

  /**
   * The scope is ignored; the field is built in whatever context the caller invokes this from,
   * with no dispatcher switch.
   */
  override suspend fun invoke(scope: CoroutineScope): JComponent {
    // The same factory call as for contexts; only the offered completion list differs.
    return factory.createAutoCompletionField(allLabels, valueModel, triggerCommit)
  }
}
