/*
 * Lets the user pick a DiffScope from a combo box, with an edit button shown only for
 * DiffScope.SelectedEntities. Choosing that scope or pressing the button opens
 * CustomEntityScopeDialog and stores the chosen entities' files as the selected scope's
 * customScopeFiles. The entity list and the renderer follow the current persistence unit, set by
 * updateByPU or by updateByPuAsync, which reads PSI in a read action and applies results on the
 * EDT.
 */
package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.selectedItemTyped
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.psi.PsiClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.event.ItemEvent

class DiffScopeComboBox(
    val project: Project,
    var persistenceUnit: OrmUnit?,
) : ComponentWithBrowseButton<ComboBox<DiffScope>>(ComboBox(), null) {

  /**
   * Scope to fall back to when the entity dialog yields nothing.
   */
  var lastSelectedItem: DiffScope? = DiffScope.AllPlaces
  var selectedEntities: List<EntityPsi> = listOf()

  init {
    DiffScope.entries.forEach { childComponent.addItem(it) }
    buttonIcon = AllIcons.Actions.Edit
    isButtonVisible = false
    childComponent.addItemListener { e ->
      if (e.stateChange != ItemEvent.SELECTED) return@addItemListener

      // The dialog opens here only while no entities are stored; after that the edit button
      // reopens it.
      val isSelectedSelectedEntities = e.item == DiffScope.SelectedEntities
      isButtonVisible = isSelectedSelectedEntities
      if (isSelectedSelectedEntities && selectedEntities.isEmpty()) {
        childComponent.isPopupVisible = false
        val newCustomScopeFiles = getSelectedEntitiesList().map { it.psiClass.containingFile.virtualFile }
        childComponent.selectedItemTyped?.customScopeFiles = (newCustomScopeFiles)
        if (newCustomScopeFiles.isEmpty()) {
          childComponent.selectedItemTyped = lastSelectedItem
        }
      }
      lastSelectedItem = childComponent.selectedItemTyped
    }
    // An empty dialog result falls back to the stored selection, so cancelling keeps the current
    // files.
    addActionListener {
      childComponent.selectedItemTyped?.customScopeFiles = (getSelectedEntitiesList().ifEmpty { selectedEntities }
                                                              .map { it.psiClass.containingFile.virtualFile })
      childComponent.repaint()
    }
    childComponent.renderer = MyRenderer(0)
  }

  /**
   * Volatile because updateByPuAsync writes it inside readAction, which may run off the EDT.
   */
  @Volatile
  private var puEntities: List<OrmEntity>? = null

  private fun getSelectedEntitiesList(): List<EntityPsi> {
    val selectedEntities = CustomEntityScopeDialog(project, persistenceUnit, puEntities, selectedEntities)
      .showAndGetResult()
    // An empty result keeps the stored selection but is still returned, so callers can detect the
    // cancel.
    this.selectedEntities = selectedEntities.ifEmpty { this.selectedEntities }
    return selectedEntities
  }

  fun updateByPU(newPersistenceUnit: OrmUnit?) {
    this.persistenceUnit = newPersistenceUnit
    puEntities = this.persistenceUnit?.entities
    // A null unit returns here, leaving the selection and renderer unchanged.
    val entities = puEntities?.mapNotNull { ormEntity ->
      (ormEntity.classPsiPointer?.element as PsiClass?)?.let { EntityPsi.getInstance(it) }
    } ?: return
    // Keeps only entities still in the unit, e.g. stored [A, B] with unit entities [B, C] gives
    // [B] and MyRenderer(2).
    this.selectedEntities = selectedEntities.filter { entities.contains(it) }
    childComponent.renderer = MyRenderer(entities.size)
    childComponent.repaint()
  }

  suspend fun updateByPuAsync(newPersistenceUnit: OrmUnit?) {
    val entities = readAction {
      puEntities = newPersistenceUnit?.entities
      puEntities?.mapNotNull { ormEntity ->
        (ormEntity.classPsiPointer?.element as PsiClass?)?.let { EntityPsi.getInstance(it) }
      }
    }

    // persistenceUnit is set even when entities is null.
    withContext(Dispatchers.EDT) {
      this@DiffScopeComboBox.persistenceUnit = newPersistenceUnit
      entities ?: return@withContext
      this@DiffScopeComboBox.selectedEntities = selectedEntities.filter { entities.contains(it) }
      childComponent.renderer = MyRenderer(entities.size)
      childComponent.repaint()
    }
  }


  /**
   * Stores the entities before changing the combo, so the item listener skips the dialog unless
   * the given list is empty.
   */
  fun setSearchScope(diffScope: DiffScope, selectedEntities: List<EntityPsi>) {
    lastSelectedItem = diffScope
    this@DiffScopeComboBox.selectedEntities = selectedEntities
    childComponent.selectedItemTyped = diffScope
    childComponent.selectedItemTyped?.customScopeFiles = (selectedEntities
                                                            .map { it.psiClass.containingFile.virtualFile }
    )
  }
}
