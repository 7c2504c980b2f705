package com.intellij.jpa.jpb.model.core.backend.ed.annotation

import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue

/**
 * An annotation to be written: its class and its parameters in order. It can itself be the value
 * of a parameter of another annotation. constantsToCreate lists the parameters whose value should
 * move into a new constant; constantsToUpdate the existing constants the parameters already use.
 */
class AnnotationModel(
  val fqn: String,
  val parameters: MutableMap<String, AnnotationParameter>,
  val constantsToCreate: List<ConstantAttributeValue> = emptyList(),
  val constantsToUpdate: List<ConstantAttributeValue> = emptyList(),
) : AnnotationParameter() {

  /** The Java source of the annotation. */
  override fun toString(): String = JavaAnnotationRenderer().render(this)

  companion object {
    @JvmStatic
    fun builder(fqn: String): AnnotationModelBuilder = AnnotationModelBuilder(fqn)
  }
}

class AnnotationModelBuilder(private val fqn: String) {
  /**
   * A linked map, so parameters keep the order they were added in.
   */
  private val parameters = linkedMapOf<String, AnnotationParameter>()
  private val constantsToCreate = mutableListOf<ConstantAttributeValue>()
  private val constantsToUpdate = mutableListOf<ConstantAttributeValue>()

  /** Adds a text value; a null value adds nothing. */
  @JvmOverloads
  fun add(name: String, value: String?, needWrap: Boolean = true): AnnotationModelBuilder {
    // A null value leaves any earlier value under that name in place.
    if (value != null) parameters[name] = StringParameter(value, needWrap)
    return this
  }

  fun add(name: String, value: AnnotationParameter): AnnotationModelBuilder {
    // Adding a name again replaces its value but keeps its first position.
    parameters[name] = value
    return this
  }

  fun toCreate(constants: List<ConstantAttributeValue>): AnnotationModelBuilder {
    constantsToCreate.addAll(constants)
    return this
  }

  fun toUpdate(constants: List<ConstantAttributeValue>): AnnotationModelBuilder {
    constantsToUpdate.addAll(constants)
    return this
  }

  /**
   * Copies the collected parameters and lists, so later calls on the builder do not change models
   * already built.
   */
  fun build(): AnnotationModel = AnnotationModel(fqn, LinkedHashMap(parameters), constantsToCreate.toList(), constantsToUpdate.toList())
}
