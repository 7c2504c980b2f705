package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Lists the ORM units (persistence units and the like) of one framework. */
interface OrmUnitsProvider : OrmProvider {
    fun getUnits(project: Project): List<OrmUnit>

    /** The units of one module, or null when the provider keeps no units per module. */
    fun getUnits(module: Module): List<OrmUnit>?

    /** Whether the user may edit the units (e.g. open a persistence unit's settings); false by default. */
    val isUnitsModifiable: Boolean
        get() = false

    /** Lets the user edit the unit and runs onModified once the edit is saved; does nothing by default. */
    fun modifyUnit(unit: OrmUnit, onModified: () -> Unit) {}

    companion object {
        val EP_NAME: ExtensionPointName<OrmUnitsProvider> = ExtensionPointName("com.intellij.jpa.ormUnitsProvider")

        /** Providers whose framework is present in the project, in registration order. */
        fun getAllForProject(project: Project): List<OrmUnitsProvider> = EP_NAME.extensionList.filter { it.isFrameworkPresent(project) }

        /**
         * The first present provider in registration order; null when no framework is present.
         */
        fun getForProject(project: Project): OrmUnitsProvider? = getAllForProject(project).firstOrNull()

        /**
         * Matches on framework only; whether the framework is present in a project is not checked.
         */
        fun getForFramework(framework: OrmFramework): OrmUnitsProvider? = EP_NAME.extensionList.firstOrNull { it.framework == framework }
    }
}
