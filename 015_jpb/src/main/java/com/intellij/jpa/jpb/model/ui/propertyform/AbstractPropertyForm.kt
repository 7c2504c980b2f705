/*
 * Builds a Swing panel with one labelled input per property id of a bean and hands the placement
 * of each pair to subclasses through attachField. The bean's values live in a
 * FormPresentationModel that the FormFieldFactory prepares, and the same factory creates each
 * component against that model. Each label and component wrapper is kept in formFields under its
 * id. setBeanDataSource or setBeanDataSourceAsync must run first, because most accessors
 * dereference presentationModel with !! and throw before then. After that, captions, visibility,
 * enablement and the required validator are adjusted per id, and validation and commit are passed
 * on to the model.
 */
package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.ui.StudioMigLayout
import com.intellij.jpa.jpb.model.ui.entity.attr.AttributeTypeField
import com.intellij.jpa.jpb.model.ui.entity.attr.LengthField
import com.intellij.jpa.jpb.model.ui.swing.SFieldWithActions
import com.intellij.jpa.jpb.model.ui.validation.RequiredValidator
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Pair
import com.intellij.ui.components.JBLabel

import java.awt.LayoutManager
import java.text.ParseException
import java.util.Objects

import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JFormattedTextField
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbstractPropertyForm<T>(layoutManager: LayoutManager?, protected var formFieldFactory: FormFieldFactory<T>) : JPanel(layoutManager) {
  init {
    setBorder(StudioMigLayout.EMPTY_BORDER)
  }

  /**
   * Keyed by property id, with the label first and the wrapper second. LinkedHashMap keeps the
   * order in which ids were passed in, leaving out ids for which the factory returned no
   * component.
   */
  @JvmField
  protected var formFields: MutableMap<String, Pair<JLabel, JComponentWrapper<JComponent>>> = LinkedHashMap()
  @JvmField
  protected var presentationModel: FormPresentationModel<T>? = null

  fun getBean(): T {
    return presentationModel!!.getBean()
  }

  fun getValueModel(propertyId: String?): FormValueModel {
    return presentationModel!!.getModel(propertyId)
  }

  /**
   * The cast is unchecked, so a wrong ValueType shows up as a ClassCastException where the caller
   * uses the result.
   */
  fun <ValueType> getPropertyValue(propertyId: String?): ValueType {
    return presentationModel!!.getValue(propertyId) as ValueType
  }

  /**
   * Unwraps an SFieldWithActions to its inner field and then branches on the component type. Most
   * branches set the component and write the model. The checkbox and AttributeTypeField branches
   * only change the component's selection here.
   */
  fun setPropertyValue(propertyId: String, value: Any?) {
    var field: JComponent? = getField(propertyId)
    if (field is SFieldWithActions<*>) {
      field = field.getField()
    }

    if (field is JTextField) {
      // A null value gives the text field null text.
      val stringValue = value?.toString()

      field.text=(stringValue)
      presentationModel!!.setValue(propertyId, value)

      if (field is JFormattedTextField) {
        try {
          // Parses the new text into the formatted field's own value. If parsing fails, that value
          // keeps its previous content, while the model has already received the new value.
          field.commitEdit()
        }
        catch (e: ParseException) {
          // IGNORE
        }
      }
    }
    else if (field is TextFieldWithBrowseButton) {
      val textField = field.getTextField()
      val stringValue = value?.toString()
      textField.setText(stringValue)
      presentationModel!!.setValue(propertyId, value)
    }
    else if (field is JCheckBox) {
      // Only a Boolean true selects the box; null or any other value clears it.
      field.isSelected = (true == value)
    }
    else if (field is AttributeTypeField) {
      // A value that is not a BasicDatatype leaves the field untouched; otherwise the selection
      // becomes the string from getFqn().
      if (value is Datatypes.BasicDatatype) {
        field.selectedItem = (value.getFqn())
      }
    }
    else if (field is JComboBox<*>) {
      field.selectedItem = (value)
      presentationModel!!.setValue(propertyId, value)
    }
    else if (field is LengthField) {
      // Any non-null value that is not a String throws ClassCastException here.
      field.setLength(value as String?)
      presentationModel!!.setValue(propertyId, value)
    }
    else {
      presentationModel!!.setValue(propertyId, value)
    }
  }

  /**
   * Returns null for an id that was never registered; the cast to Field is unchecked.
   */
  fun <Field : JComponent> getField(propertyId: String): Field? {
    if (!formFields.containsKey(propertyId)) return null

    val formField = formFields[propertyId]!!
    return formField.second.getComponent() as Field?
  }

  fun setFieldCaption(propertyId: String, caption: String?) {
    if (formFields.containsKey(propertyId)) {
      val formField = formFields[propertyId]!!
      formField.first.text=(caption)
    }
  }

  fun <Field : JComponent> getFieldNN(propertyId: String): Field {
    // Throws NullPointerException instead of returning null for an unknown id.
    return Objects.requireNonNull<Field>(getField(propertyId))
  }

  @Deprecated("use setBeanDataSourceAsync")
  fun setBeanDataSource(project: Project?, bean: T, propertyIds: Collection<String>) {
    // Old components are taken off their parents and formFields is cleared before the model is
    // replaced, so ids from a previous bean do not remain as keys.
    removeAllFields()

    presentationModel = formFieldFactory.preparePresentationModel(bean)

    propertyIds.forEach{id ->
      val componentWrapper = createFormField(id) ?: return@forEach
      attachField(id, componentWrapper)
    }

    presentationModel!!.initialPropertyChange()
  }

  /**
   * Same sequence as setBeanDataSource, but components come from the suspending factory call.
   * initialPropertyChange is moved onto the EDT because this coroutine may run elsewhere.
   */
  suspend fun setBeanDataSourceAsync(project: Project?, bean: T, propertyIds: Collection<String>) {
    removeAllFields()

    presentationModel = formFieldFactory.preparePresentationModel(bean)

    propertyIds.forEach{id ->
      val componentWrapper = createFormFieldAsync(id) ?: return@forEach
      attachField(id, componentWrapper)
    }

    withContext(Dispatchers.EDT) {
      presentationModel!!.initialPropertyChange()
    }
  }

  /**
   * Takes every label and component off its parent and then empties the map. Subclasses may
   * override this to clear their own layout state as well.
   */
  protected open fun removeAllFields() {
    for (componentPair in formFields.values) {
      val label = componentPair.first
      if (label != null) {
        val parent = label.parent
        if (parent != null) {
          parent.remove(componentPair.first)
        }
      }
      val field = componentPair.second.getComponent()
      field.parent.remove(field)
    }
    formFields.clear()
  }

  /**
   * A live view of the map's keys, so it changes on the next data-source load.
   */
  val propertyIds: Collection<String>
    get() = formFields.keys

  private fun createFormField(propertyId: String): JComponentWrapper<JComponent>? {
    val component = formFieldFactory.createComponent(presentationModel!!, propertyId)
    if (component != null) {
      // The caption comes from getFieldName, which by default is the id itself. An override
      // returning null makes this !! throw.
      val fieldName = getFieldName(propertyId)!!
      val label = JBLabel(fieldName)

      formFields[propertyId] = Pair(label, component)
    }
    return component
  }

  private suspend fun createFormFieldAsync(propertyId: String): JComponentWrapper<JComponent>? {
    val component = formFieldFactory.createComponentAsync(presentationModel!!, propertyId)
    if (component != null) {
      val fieldName = getFieldName(propertyId)!!
      val label = JBLabel(fieldName)

      formFields[propertyId] = Pair(label, component)
    }
    return component
  }

  /**
   * Called after the pair is already stored in formFields, so the subclass can look up the label
   * for the id there.
   */
  protected abstract fun attachField(propertyId: String?, field: JComponentWrapper<JComponent>?)

  open fun setVisibleField(propertyId: String, visible: Boolean) {
    if (!formFields.containsKey(propertyId)) return
    val components = formFields[propertyId]!!
    if ((components.first != null)) {
      components.first.isVisible = visible
    }
    components.second.getComponent().isVisible = visible
  }

  /**
   * Reports only the component's visibility, not the label's; an unknown id gives false.
   */
  fun isVisibleField(propertyId: String): Boolean {
    if (!formFields.containsKey(propertyId)) return false
    val components = formFields[propertyId]!!
    return components.second.getComponent().isVisible
  }

  /**
   * Keeps at most one RequiredValidator per value model: it is added only when absent and removed
   * only when present, so repeated calls do not stack. The message uses getFieldName for the id.
   */
  fun setRequiredField(propertyId: String, required: Boolean) {
    val valueModel = getValueModel(propertyId)
    val requiredValidator = valueModel.getValidator(RequiredValidator::class.java)
    if (required && requiredValidator == null) {
      valueModel.addValidator(RequiredValidator(JpaModelBundle.message("dialog.message.field.required", getFieldName(propertyId)), getField<JComponent>(propertyId)))
    }
    else if (!required && requiredValidator != null) {
      valueModel.removeValidator(requiredValidator)
    }
  }

  fun isEnabledField(propertyId: String): Boolean {
    // An unknown id gives false instead of throwing.
    val formField = formFields[propertyId]
    if (formField == null) return false
    val component = formField.second.getComponent()
    if (component == null) return false
    return component.isEnabled
  }

  fun setEnabledField(propertyId: String, enabled: Boolean) {
    if (!formFields.containsKey(propertyId)) return

    val formField = formFields[propertyId]!!
    val component = formField.second.getComponent()
    component.isEnabled=(enabled)
  }

  /**
   * @param propertyId - property name
   */
  protected open fun getFieldName(propertyId: String?): String? {
    // не вычисляем локализованные имена.
    return propertyId
  }

  fun validateForm(): List<ValidationInfo> {
    return presentationModel!!.validate()
  }

  fun triggerCommit() {
    // A no-op while no data source has been set.
    if (presentationModel != null) {
      presentationModel!!.triggerCommit()
    }
  }


  class Context(val parentComponent: JComponent)
}
