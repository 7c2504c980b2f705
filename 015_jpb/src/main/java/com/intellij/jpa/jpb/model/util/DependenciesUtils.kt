package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.project.Project

/** Which JPA provider the project depends on. */
object DependenciesUtils {
    /**
     * Both checks go to JpaUtils over the whole project, with no module scope.
     */
    fun isHibernateProject(project: Project): Boolean = JpaUtils.isHibernateProject(project)

    fun isEclipseLink(project: Project): Boolean = JpaUtils.isEclipseLinkProject(project)
}
