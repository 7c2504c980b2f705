/*
 * Decides whether an identifier attribute gets a GeneratedValue annotation, and builds its
 * strategy and generator parameters. isInsert admits only non-embedded id attributes of Integer,
 * Long or UUID type that carry a strategy, a generator name or a named existing sequence.
 * getParams turns those same fields into parameter text. isChangeParams then compares that text
 * with an annotation already present, but skips the case where only the AUTO strategy would be
 * generated against an annotation that has no parameters.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.action.creation.entity.ExistingItem
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

class GeneratedValueAnnotation(val project: Project) :
    AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.GeneratedValue) {

    companion object {
        const val STRATEGY_ATTR = "strategy"
        const val GENERATOR_ATTR = "generator"
    }

    override fun isInsert(attribute: EntityAttribute, entity: Entity): Boolean {
        val allowedDatatypes = listOf(
            Datatypes.BasicDatatype.Integer,
            Datatypes.BasicDatatype.Long,
            Datatypes.BasicDatatype.UUID
        )
        // All three type and id checks must pass, plus one source of generation. For example, a
        // Long id with no strategy and no generator name qualifies only through an ExistingItem
        // sequence with a non-empty name, and a String id never qualifies.
        return attribute.isId && !attribute.isEmbedded && attribute.type in allowedDatatypes &&
                (attribute.generatedStrategy != null || !attribute.generatorName.isNullOrEmpty()
                        || attribute.sequenceType is ExistingItem && attribute.sequenceType.name.isNotEmpty())
    }

    /**
     * The strategy is emitted only when generatedStrategy is set; an attribute that reached here
     * only through a generator name or sequence gets no strategy parameter.
     */
    override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> {
        val params = linkedMapOf<String, String>()
        // The bare enum name, such as SEQUENCE, is turned into the GenerationType entry text for
        // this project and module through getEnumEntryFqn.
        attribute.generatedStrategy?.let { strategy ->
            params[STRATEGY_ATTR] = JpaEnum.GenerationType.getEnumEntryFqn(
                project,
                module,
                strategy.name
            )
        }
        // An explicit generatorName wins, and the existing sequence name is used only when
        // generatorName is null. An empty but non-null generatorName is kept, and the emptiness
        // check below then drops it.
        val generatorName = attribute.generatorName
            ?: if (attribute.sequenceType is ExistingItem) attribute.sequenceType.name else attribute.generatorName
        if (!generatorName.isNullOrEmpty()) {
            // Wrapped in double quotes so the value is written as a string literal, e.g. seq_gen
            // becomes "seq_gen".
            params[GENERATOR_ATTR] = "\"${generatorName}\""
        }
        return params
    }

    override fun isChangeParams(
        attribute: EntityAttribute,
        existingParams: LinkedHashMap<String, String>,
        generateParams: LinkedHashMap<String, String>,
        module: Module?
    ): Boolean {
        // do not analyze GeneratedValueAnnotation when this annotation only exists with GenerationType.AUTO
        if (existingParams.isEmpty() && generateParams.size == 1 &&
            generateParams[STRATEGY_ATTR] == JpaEnum.GenerationType.getEnumEntryFqn(project, module, "AUTO")
        ) {
            return false
        }
        return super.isChangeParams(attribute, existingParams, generateParams, module)
    }

    /**
     * Both parameter names are reported for every attribute, including a null one.
     */
    override fun knownAttributes(attribute: EntityAttribute?): List<String> = mutableListOf(STRATEGY_ATTR, GENERATOR_ATTR)
}
