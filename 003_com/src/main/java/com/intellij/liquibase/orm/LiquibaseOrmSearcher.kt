/*
 * Registers a Liquibase ORM searcher. The framework counts as present whenever the Liquibase
 * helper supports the project, yet the searcher never classifies any class as an entity.
 */
package com.intellij.liquibase.orm

import com.intellij.jpa.jpb.model.orm.ep.AbstractOrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.orm.LiquibaseOrmFramework
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

class LiquibaseOrmSearcher : AbstractOrmSearcher {
    override val framework: OrmFramework
        get() = LiquibaseOrmFramework

    override fun isFrameworkPresent(project: Project) = LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)

    /**
     * Returns false for every PsiClass, because Liquibase changelogs define no entity classes
     * here.
     */
    override fun isEntity(psiClass: PsiClass) = false

}
