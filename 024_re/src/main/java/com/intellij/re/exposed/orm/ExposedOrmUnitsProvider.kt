/*
 * Builds one ORM unit for a project from every project-scope class that inherits Exposed's DAO
 * Entity, each wrapped in a smart pointer so it survives PSI edits.
 */
package com.intellij.re.exposed.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.modules
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.re.exposed.orm.model.ExposedOrmEntity
import com.intellij.re.exposed.orm.model.ExposedOrmUnit

class ExposedOrmUnitsProvider : AbstractExposedOrmProvider(), OrmUnitsProvider {
    override fun getUnits(project: Project): List<OrmUnit> {
        // The base class is looked up in all scope, including libraries; without Exposed on the
        // classpath no units are reported.
        val entityPsiClass = JavaPsiFacade.getInstance(project).findClass("org.jetbrains.exposed.dao.Entity", GlobalSearchScope.allScope(project))
                ?: return listOf()
        // The flags ask for a deep search with inheritance checking and leave out anonymous
        // classes, so each result has a name.
        val entities =ClassInheritorsSearch.search(entityPsiClass, GlobalSearchScope.projectScope(project), true, true,  false)
                .toList()
                .map { ExposedOrmEntity(it.name!!, SmartPointerManager.createPointer(it)) }
        // The unit is tied to the first module, or null when the project has none.
        return listOf(ExposedOrmUnit("Default", project.modules.firstOrNull(), entities))
    }

    /**
     * The module only selects its project, so every module gets the same project-wide unit.
     */
    override fun getUnits(module: Module): List<OrmUnit> = getUnits(module.project)
}
