package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

/** Finds the entity of one framework that a class or a type name stands for. */
interface OrmSearcher : OrmProvider {
    fun findEntityForClass(psiClass: PsiClass): OrmEntity?

    /** Resolves the name in the module (with its libraries) or in the whole project, then asks findEntityForClass. */
    fun findEntityForFqn(fqn: Fqn, project: Project, module: Module?): OrmEntity? {
        // A name that does not resolve gives null, and no searcher is consulted.
        val psiClass = fqn.toPsiClass(project, module) ?: return null
        return findEntityForClass(psiClass)
    }

    companion object {
        val EP_NAME: ExtensionPointName<OrmSearcher> = ExtensionPointName("com.intellij.jpa.ormSearcher")

        /**
         * Kept in registration order.
         */
        fun getAllForProject(project: Project): List<OrmSearcher> = EP_NAME.extensionList.filter { it.isFrameworkPresent(project) }

        /** Throws when no searcher is registered for the framework. */
        fun getForFramework(framework: OrmFramework): OrmSearcher = EP_NAME.extensionList.first { it.framework == framework }
    }
}
