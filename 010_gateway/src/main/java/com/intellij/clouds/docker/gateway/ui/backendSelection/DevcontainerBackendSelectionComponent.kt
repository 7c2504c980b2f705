/*
 * Shows a combo box of the IDE backends available on a host, so the user can pick one for a
 * devcontainer. Each list entry is a loading placeholder, a loaded IDE or an error, and the custom
 * renderer draws each kind differently. installTo places the combo box in a UI DSL panel, with its
 * visibility bound to a shared property. awaitInitialization fills the list on the EDT.
 * getSelectedIde reads the result, and reset hides and empties the list.
 */
package com.intellij.clouds.docker.gateway.ui.backendSelection

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.computeBackend
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.devcontainers.currentDynamicModel
import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IdeWithStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import javax.swing.JList

@ApiStatus.Internal
class DevcontainerBackendSelectionComponent {
  private val myComboboxModel = CollectionComboBoxModel<ComboboxItem>()
  private val myComboBoxIsVisible = AtomicProperty(false)

  sealed class ComboboxItem {
    data object Progress : ComboboxItem()
    class LoadedIde(val ide: IdeWithStatus) : ComboboxItem()
    class Error(val reason: String) : ComboboxItem()
  }

  /**
   * Throws IllegalStateException unless the selection is a loaded IDE, for example while loading,
   * after an error, or after reset.
   */
  fun getSelectedIde(): IdeWithStatus = (myComboboxModel.selected as? ComboboxItem.LoadedIde)?.ide ?: error("IDE is not selected")

  fun installTo(panel: Panel) {
    panel.row {
      comboBox(myComboboxModel)
        .visibleIf(myComboBoxIsVisible).applyToComponent {
        renderer = MyRenderer()
        // Lets the animated icon of the Progress entry keep spinning inside the renderer.
        putClientProperty(AnimatedIcon.ANIMATION_IN_RENDERER_ALLOWED, true)
      }.align(Align.FILL)
        .customize(UnscaledGaps(10))
    }
  }

  /**
   * The Swing model is only changed under Dispatchers.EDT. The Progress placeholder is selected
   * and the combo box made visible before the IDE list is requested.
   */
  suspend fun awaitInitialization(hostAccessor: HighLevelHostAccessor, context: DockerDevcontainerDeployContext) = withContext(Dispatchers.EDT) {
    safeCatching {
      myComboboxModel.removeAll()
      myComboboxModel.add(ComboboxItem.Progress)
      myComboboxModel.selectedItem = ComboboxItem.Progress
      myComboBoxIsVisible.set(true)

      val provider = BackendsProvider.getInstance()
      val idesToShow = provider.getAvailableIdes(hostAccessor)
      // Removes the Progress placeholder, so the list holds only the loaded IDEs.
      myComboboxModel.removeAll()
      val ideItems = idesToShow.map { ComboboxItem.LoadedIde(it) }
      myComboboxModel.addAll(0, ideItems)

      // Preselect the IDE that matches the backend computed from the devcontainer customizations
      val products = ideItems.map { it.ide.product }
      // Picks the first IDE whose product equals the backend computed from the devcontainer
      // customizations. With no match, including null customizations, it falls back to the first
      // IDE.
      myComboboxModel.selectedItem =
        ideItems.firstOrNull { it.ide.product == products.computeBackend(context.devcontainer?.currentDynamicModel()?.customizations) }
        ?: ideItems.first()
    }.onFailure {
      myComboboxModel.removeAll()
      val error = ComboboxItem.Error(it.message ?: "Cannot load IDEs")
      myComboboxModel.add(error)
      myComboboxModel.selectedItem = error
    }.getOrThrow()
  }

  fun reset() {
    myComboBoxIsVisible.set(false)
    myComboboxModel.removeAll()
  }

  private class MyRenderer : ColoredListCellRenderer<ComboboxItem>() {
    override fun customizeCellRenderer(
      list: JList<out ComboboxItem>,
      value: ComboboxItem?,
      index: Int,
      selected: Boolean,
      hasFocus: Boolean,
    ) {
      when (value) {
        is ComboboxItem.Progress -> {
          icon = AnimatedIcon.Default.INSTANCE
          append(DockerGatewayBundle.message("DockerGateway.loading"), SimpleTextAttributes.GRAYED_ITALIC_ATTRIBUTES)
        }
        is ComboboxItem.Error -> {
          icon = AllIcons.Ide.FatalError
          append(value.reason)
        }
        is ComboboxItem.LoadedIde -> {
          val status = value.ide.status
          icon = value.ide.product.icon
          append(value.ide.product.ideName)
          append(" ")
          // The line reads as the product name, then in gray the version, the build in
          // parentheses, " | " and the status text.
          val versionInfo = value.ide.presentableVersion + " (" + value.ide.buildNumber + ")"
          append("$versionInfo | ${status.str}", SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
        // A null value renders an empty cell, as when nothing is selected.
        null -> Unit
      }
    }
  }
}
