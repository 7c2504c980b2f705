/*
 * Adds Hibernate's ColumnDefault annotation with the attribute's default value as its single value
 * parameter. It does so only when a default exists, the attribute is not a SEQUENCE-generated id,
 * and the annotation class is available in the libraries of the entity's module.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

class HibernateColumnDefaultAnnotation(val project: Project) : Annotation() {

    override fun getFqn(project: Project?, module: Module?) = FQN

    companion object {
        const val FQN = "org.hibernate.annotations.ColumnDefault"
        const val NAME = "ColumnDefault"
        const val VALUE = "value"
    }

    override fun getName() = NAME

    /**
     * A non-id attribute with a default passes the id test whatever its strategy, while an id with
     * SEQUENCE strategy is excluded even when it has a default. The library lookup runs only after
     * both cheaper checks pass.
     */
    override fun isInsert(attribute: EntityAttribute, entity: Entity) =
        attribute.defaultValue != null
                && ((!attribute.isId || attribute.generatedStrategy != EntityAttribute.GeneratedStrategy.SEQUENCE) &&
                HProjectUtils.isClassAvailableInLibraries(project, entity.module, FQN))

    override fun generateModel(attr: EntityAttribute, entity: Entity, project: Project) =
        AnnotationModelBuilder(FQN)
            .add(VALUE, attr.defaultValue)
            .build()

    override fun knownAttributes(attribute: EntityAttribute?): MutableList<String> = mutableListOf(VALUE)
}
