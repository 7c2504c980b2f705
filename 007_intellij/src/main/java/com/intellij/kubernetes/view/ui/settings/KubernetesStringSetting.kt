/*
 * Binds one nullable string setting, shown in a caller-supplied component, to the same property on
 * either the project settings or the global settings, with a checkbox choosing the level. The
 * function parameters let any component type supply value access, placeholder text and messages.
 * reset shows the project value when one is stored and the global value otherwise, and sets the
 * checkbox to match. apply writes to the chosen level, and isModified follows the same logic.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.api.settings.KubernetesApiSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.GridBag
import java.awt.Component
import javax.swing.JPanel
import kotlin.reflect.KMutableProperty1

class KubernetesStringSetting<T : Component>(
  val component: T,
  setAsGlobalCheckboxText: String,
  private val getValue: T.() -> String?,
  private val setValue: T.(String?) -> Unit,
  private val stateProperty: KMutableProperty1<KubernetesApiSettings<*>, String?>,
  private val project: Project,
  private val getResetProjectValueMessage: () -> String,
  private val getResetProjectValueTitle: () -> String,
  private val setEmptyText: T.(String) -> Unit,
  private val getGlobalEmptyText: () -> String,
  private val getProjectEmptyText: String.() -> String,
  private val getComponentLabelText : () -> String
) {

  private val setAsGlobalCheckbox = JBCheckBox(setAsGlobalCheckboxText)

  init {
    setAsGlobalCheckbox.addActionListener { _ -> onSetAsGlobalCheckboxStateChanged() }
  }

  private fun getValue() : String? = getValue.invoke(component)

  private fun setValue(value: String?) = setValue.invoke(component, value)

  private fun getGlobalValue() : String? = stateProperty.get(KubernetesApiGlobalSettings.getInstance())

  private fun setGlobalValue(value: String?) = stateProperty.set(KubernetesApiGlobalSettings.getInstance(), value)

  private fun getProjectValue() : String? = stateProperty.get(KubernetesApiProjectSettings.getInstance(project))

  private fun setProjectValue(value: String?)  = stateProperty.set(KubernetesApiProjectSettings.getInstance(project), value)

  private fun onSetAsGlobalCheckboxStateChanged() {
    if (isSetAsGlobal()) {
      val actualGlobalValue = getGlobalValue()
      // When switching to global while the field differs from the stored global value, a dialog
      // asks what to keep. No loads the global value into the field. Cancel unticks the box and
      // leaves the placeholder unchanged. Any other answer keeps the field text, which apply later
      // saves as the new global value.
      if (actualGlobalValue != getValue()) {
        when (Messages.showYesNoCancelDialog(component, getResetProjectValueMessage(), getResetProjectValueTitle(),
                                             KubernetesBundle.message("KubernetesStringSetting.resetProjectValue.yes"),
                                             KubernetesBundle.message("KubernetesStringSetting.resetProjectValue.no"),
                                             Messages.getCancelButton(), null)) {
          Messages.NO     -> setValue(actualGlobalValue)
          Messages.CANCEL -> {
            setAsGlobalCheckbox.isSelected = false
            return
          }
        }
      }
      component.setEmptyText(getGlobalEmptyText())
    }
    else {
      component.setEmptyText(getProjectEmptyText())
    }
  }

  /**
   * Builds the project placeholder from the global value, or from the global placeholder when no
   * global value exists, so an empty field shows what it falls back to.
   */
  private fun getProjectEmptyText() = getProjectEmptyText.invoke(getGlobalValue() ?: getGlobalEmptyText())

  fun addTo(panel: JPanel, gridBag: GridBag) {
    add(panel, getComponentLabelText(), component, gridBag)
    // Puts the checkbox on the next grid row, moved along by the two next() calls.
    panel.add(setAsGlobalCheckbox, gridBag.nextLine().next().next())
  }

  /**
   * In project mode a null field value falls back to the global value; in global mode the field
   * value is returned unchanged.
   */
  fun getActualValue(): String? {
    return if (isSetAsGlobal()) {
      getValue()
    } else getValue() ?: getGlobalValue()
  }

  private fun isSetAsGlobal(): Boolean {
    return setAsGlobalCheckbox.isSelected
  }

  fun isModified(): Boolean {
    // In global mode the setting counts as modified while a project value is still stored, because
    // apply would clear it.
    return if (isSetAsGlobal()) getProjectValue() != null || getGlobalValue() != getValue() else getProjectValue() != getValue()
  }

  fun apply() {
    if (isSetAsGlobal()) {
      // Clearing the project value is what makes a later reset pick the global value.
      setProjectValue(null)
      setGlobalValue(getValue())
    }
    else {
      setProjectValue(getValue())
    }
  }

  fun reset() {
    val projectValue = getProjectValue()
    // A stored project value wins even if it is an empty string; only null falls back to the
    // global value.
    if (projectValue != null) {
      reset(projectValue, getProjectEmptyText(), false)
    }
    else {
      reset(getGlobalValue(), getGlobalEmptyText(), true)
    }
  }

  private fun reset(valueToSet: String?, emptyText: String, setAsGlobal: Boolean) {
    setValue(valueToSet)
    component.setEmptyText(emptyText)
    setAsGlobalCheckbox.isSelected = setAsGlobal
  }
}
