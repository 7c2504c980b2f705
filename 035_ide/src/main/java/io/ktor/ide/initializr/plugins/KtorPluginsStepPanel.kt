package io.ktor.ide.initializr.plugins

import com.intellij.openapi.Disposable
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.initializr.KtorModuleBuilder
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import javax.swing.BoxLayout
import javax.swing.JCheckBox
import javax.swing.JPanel

/**
 * The wizard's list of Ktor plugins: one check box per plugin, kept in step with the plugin's model, so that selecting
 * a plugin also checks the plugins it requires; the builder holds the plugins checked.
 */
class KtorPluginsStepPanel(
  private val builder: KtorModuleBuilder,
  private val generatorAPI: KtorGeneratorWebAPI,
  private val featureModelFactory: KtorPluginModel.Factory,
  private val features: List<KtorPluginSearchResult>,
) : Disposable {
  private val checkBoxes = mutableListOf<JCheckBox>()

  fun createPanel(): JPanel {
    val panel = JPanel()
    panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
    for (feature in features) {
      // Models come from the shared factory, so one plugin has one model across the panel and its
      // requirements.
      val model = featureModelFactory.findOrCreate(feature, features, generatorAPI)
      val checkBox = JCheckBox(model.name, model.icon, model.selected)
      checkBox.toolTipText = model.shortDescription
      // User clicks only; the check keeps the model from toggling when it already agrees with the
      // box.
      checkBox.addActionListener { if (checkBox.isSelected != model.selected) model.changeSelection() }
      // the builder's choice follows every change, those made through requirement links too
      model.onSelect { checkBox.isSelected = true; builder.selectedPluginIds = selectedPluginIds }
      model.onUnselect { checkBox.isSelected = false; builder.selectedPluginIds = selectedPluginIds }
      // Boxes are kept only so dispose can drop them.
      checkBoxes += checkBox
      panel.add(checkBox)
    }
    return panel
  }

  /** The ids of the plugins checked now. */
  val selectedPluginIds: List<String>
    get() = features.filter { featureModelFactory.findById(it.id)?.selected == true }.map { it.id }

  override fun dispose() {
    checkBoxes.clear()
  }
}
