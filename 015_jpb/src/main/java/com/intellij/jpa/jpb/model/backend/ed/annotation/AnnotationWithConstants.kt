package com.intellij.jpa.jpb.model.backend.ed.annotation

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.StringParameter
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiField

/**
 * An annotation some of whose text parameters can live in constants of the entity class instead
 * of literals: a parameter that already refers to a constant keeps doing so, and with the
 * project's "use constants" setting a new one is made.
 */
abstract class AnnotationWithConstants(val project: Project, val descriptor: AnnotationDescriptor) : Annotation() {

  override fun getFqn(project: Project?, module: Module?): String = descriptor.getFqn(project, module)

  /** For each constant-backed parameter: its value in the model and its value in source. */
  open fun getConstantAttributes(): Map<String, Pair<(EntityAttribute) -> String, (PsiField) -> String>> = emptyMap()

  /**
   * False for a parameter with no constant-backed entry. Otherwise the value from the model is
   * compared with the one read from the field.
   */
  fun isConstantValueChanged(attributeName: String, attribute: EntityAttribute, field: PsiField): Boolean {
    val values = getConstantAttributes()[attributeName] ?: return false
    return values.first(attribute) != values.second(field)
  }

  /**
   * Null when the parameter is not constant-backed.
   */
  fun getConstantValue(attributeName: String, attribute: EntityAttribute): String? = getConstantAttributes()[attributeName]?.first?.invoke(attribute)

  /** Adds the parameters to the builder, pointing constant-backed ones at their constants. */
  protected fun processParams(params: Map<String, AnnotationParameter>, attr: EntityAttribute, builder: AnnotationModelBuilder, module: Module?) {
    val fqn = getFqn(project, module)
    // A missing config state counts as the setting being off.
    val useConstants = JpaPluginProjectConfig.getInstance(project).state?.useConstantsForEntities == true
    val toUpdate = mutableListOf<ConstantAttributeValue>()
    val toCreate = mutableListOf<ConstantAttributeValue>()
    for ((name, parameter) in params) {
      // Matches on this annotation's name as well as the parameter, since one attribute can hold
      // constants for several annotations.
      val existing = attr.constantAttributeValues.firstOrNull { it.annotationFqn == fqn && it.attributeName == name }
      // An existing constant wins over the literal from params and is queued for update.
      // Non-string parameters never take this path.
      if (existing != null && parameter is StringParameter) {
        builder.add(name, StringParameter(existing.value, false))
        toUpdate.add(existing)
        continue
      }
      builder.add(name, parameter)
      // The literal is still written. A constant is only queued with the setting on, and only for
      // string parameters this annotation lists as constant-backed.
      if (useConstants && parameter is StringParameter && name in getConstantAttributes()) {
        toCreate.add(ConstantAttributeValue(fqn, name, null, parameter.value))
      }
    }
    // Both lists go to the builder, even when empty.
    builder.toUpdate(toUpdate).toCreate(toCreate)
  }
}
