/*
 * Builds a PojoBeanModel through a nested DSL. pojoBean creates the model and runs its init block,
 * and the extension functions called inside it append interfaces, annotations and fields to the
 * receiver's collections. Annotation and field builders nest the same way: each one constructs its
 * model, applies its init lambda, then adds the result. The standalone field functions return an
 * attribute model without adding it to any bean.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatype

fun pojoBean(pack: String, name: String, init: PojoBeanModel.() -> Unit = {}): PojoBeanModel = PojoBeanModel(pack, name).apply(init)

/**
 * Calling parent again replaces the earlier value.
 */
fun PojoBeanModel.parent(fqn: Fqn) { this.parentFqn = fqn }
fun PojoBeanModel.implements(fqn: String) { this.interfaces.add(fqn) }

fun PojoBeanModel.annotation(
    fqn: String,
    init: PojoBeanAnnotationModel.() -> Unit = {}
) {
    this.annotations.add(PojoBeanAnnotationModel(fqn).apply(init))
}

/**
 * For example, attribute("length", 255) stores a string attribute holding "255".
 */
fun PojoBeanAnnotationModel.attribute(name: String, value: Any) {
    // Booleans keep their type; everything else is stored as its string form
    this.attributes.add(
        when (value) {
            is String -> AnnotationInfo.StringValueAttribute(name, value)
            is Boolean -> AnnotationInfo.BooleanValueAttribute(name, value)
            else -> AnnotationInfo.StringValueAttribute(name, value.toString())
        }
    )
}

/**
 * Uses the name "value", which matches Java's single-element annotation form.
 */
fun PojoBeanAnnotationModel.attribute(
    value: Any
) = this.attribute("value", value)

fun field(
    name: String,
    typeFqn: Fqn,
    init: PojoBeanAttributeModel.() -> Unit = {}
): PojoBeanAttributeModel = PojoBeanAttributeModel(name, typeFqn).apply(init)

/**
 * Converts the Datatype with Fqn.ofFullName on its fqn string, then delegates to the Fqn overload.
 */
fun field(
    name: String,
    type: Datatype,
    init: PojoBeanAttributeModel.() -> Unit = {}
): PojoBeanAttributeModel = field(name, Fqn.ofFullName(type.fqn), init)

fun PojoBeanModel.field(
    name: String,
    typeFqn: Fqn,
    init: PojoBeanAttributeModel.() -> Unit = {}
) {
    this.attributes.add(PojoBeanAttributeModel(name, typeFqn).apply(init))
}

fun PojoBeanModel.field(
    name: String,
    type: Datatype,
    init: PojoBeanAttributeModel.() -> Unit = {}
) {
    field(name, Fqn.ofFullName(type.fqn), init)
}

fun PojoBeanAttributeModel.annotation(
    fqn: String,
    init: PojoBeanAnnotationModel.() -> Unit = {}
) {
    this.annotations.add(PojoBeanAnnotationModel(fqn).apply(init))
}
