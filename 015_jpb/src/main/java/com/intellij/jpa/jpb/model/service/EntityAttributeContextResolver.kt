package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Makes the context an attribute is edited in. */
@Service(Service.Level.PROJECT)
class EntityAttributeContextResolver(@Suppress("UNUSED_PARAMETER") project: Project) {
    /**
     * Each call returns a new context that holds the given framework.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createContext(entity: Entity?, attribute: EntityAttribute?, ormFramework: OrmFramework, ormEntity: OrmEntity?): EntityAttributeContext =
        object : EntityAttributeContext {
            override val ormFramework: OrmFramework = ormFramework
        }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): EntityAttributeContextResolver = project.service()
    }
}
