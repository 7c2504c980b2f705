/*
 * Plugs Liquibase into the ORM structure tool window. The framework counts as present when the
 * Liquibase helper reports support for the project. Its tree node is a LiquibaseSection built from
 * the given units provider and this node provider.
 */
package com.intellij.liquibase.orm

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.orm.LiquibaseOrmFramework
import com.intellij.openapi.project.Project

class LiquibaseOrmNodeProvider : OrmNodeProvider {
    override val framework: OrmFramework
        get() = LiquibaseOrmFramework

    override fun isFrameworkPresent(project: Project) = LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)
    /**
     * Passes itself as the node provider, so the section is tied back to this provider.
     */
    override fun createFrameworkNode(project: Project, ormUnitsProvider: OrmUnitsProvider): AbstractTreeNode<*> = LiquibaseSection(project, ormUnitsProvider, this)
}
