/*
 * Models the Envers revision-info entity as an entity model built at construction time. The
 * Hibernate revision-entity class to inherit from is chosen by the `trackEntitiesChanged`
 * property. The parent's `id` and `timestamp` columns are mapped to `rev` and `revtstmp` in table
 * `revinfo`, using the configured default schema. Id attributes are reported with `id` renamed to
 * `rev`.
 */
package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.AttributeOverride
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

class DefaultRevisionEntity(project: Project) : EntityModel() {

    init {
        val entityService = EnversService.getInstance(project)
        val enversProperties = entityService.actualEnversProperties

        val parentPsiClassFqn = if (enversProperties.trackEntitiesChanged) "org.hibernate.envers.DefaultTrackingModifiedEntitiesRevisionEntity" else "org.hibernate.envers.DefaultRevisionEntity"
        val pc = JavaPsiFacade.getInstance(project).findClass(
                parentPsiClassFqn,
                GlobalSearchScope.allScope(project))!!
        parent = EntityPsi.getInstance(pc)

        // The `rev` override is marked non-nullable, while `revtstmp` keeps default nullability.
        attributeOverrides = linkedSetOf(
                *arrayOf(
                        AttributeOverride("id", "rev").also { it.setNullable(false) },
                        AttributeOverride("timestamp", "revtstmp")
                )
        )


        setPersistentEntity(true)
        name = "RevisionEntity"
        className = "RevisionEntity"
        table = "revinfo"
        schema = enversProperties.defaultSchema
    }


    override fun getIdAttributes(): MutableList<EntityAttribute> {
        //rename id to rev
        return super.getIdAttributes().map {
            if (it.name == "id") {
                //shadow
                EntityAttributeModel(it).apply {
                    name = "rev"
                }
            } else {
                it
            }
        }.toMutableList()
    }
}
