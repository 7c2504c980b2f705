package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** An extension that serves one ORM framework, when that framework is present in the project. */
interface OrmProvider {
    val framework: OrmFramework

    fun isFrameworkPresent(project: Project): Boolean

    /**
     * By default a module counts as using the framework whenever its project does.
     */
    fun isFrameworkPresent(module: Module): Boolean = isFrameworkPresent(module.project)
}
