package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.ui.propertyform.FormPresentationModel
import com.intellij.jpa.jpb.model.ui.propertyform.JComponentWrapper

import javax.swing.JComponent

import kotlinx.coroutines.CoroutineScope

/**
 * Creates a component that will allow someone to alter the state of a liquibase
 * change.
 * @param presentationModel a model that holds the values that make up a liquibase change.
 * @param propertyId name of the property the component is created for.
 */
internal class LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure3(
  private val factory: LiquibaseChangesPanel.ChangeWrapperFieldFactory,
  private val presentationModel: FormPresentationModel<LiquibaseChangesPanel.ChangeWrapper>,
  private val propertyId: String
) : suspend (CoroutineScope) -> JComponentWrapper<JComponent>? {

  /**
   * The scope is ignored; no dispatcher switch happens here, so the component is created in the
   * caller's context.
   */
  override suspend fun invoke(scope: CoroutineScope): JComponentWrapper<JComponent>? {
    // The result is returned wrapped, so callers receive a JComponentWrapper rather than a bare
    // JComponent.
    return factory.createComponent(presentationModel, propertyId)
  }
}
