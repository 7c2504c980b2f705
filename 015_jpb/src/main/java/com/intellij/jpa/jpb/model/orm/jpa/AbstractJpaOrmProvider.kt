package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

/** The JPA side of an ORM extension: the JPA framework, present when the project uses JPA. */
interface AbstractJpaOrmProvider : OrmProvider {
    /**
     * Implementers get the framework and its presence check from here and supply only their own
     * extension methods.
     */
    override val framework: OrmFramework
        get() = JpaOrmFramework

    override fun isFrameworkPresent(project: Project): Boolean = JpaUtils.isJpaProject(project, null)
}
