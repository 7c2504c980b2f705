/*
 * Presents the persistence units section in the tree. It first applies the base presentation, then
 * labels the section with the detected ORM provider. Hibernate gets a location string and its
 * icon, and EclipseLink gets only a location string.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.projectView.PresentationData
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.toolwindow.node.PersistenceUnitsSection
import com.intellij.jpa.jpb.model.util.DependenciesUtils
import com.intellij.openapi.project.Project

class JpaPersistenceUnitsSection(
    project: Project,
    ormUnitsProvider: OrmUnitsProvider,
    ormNodeProvider: OrmNodeProvider,
) : PersistenceUnitsSection(
    project, ormUnitsProvider, ormNodeProvider
) {
    override fun update(presentation: PresentationData) {
        super.update(presentation)
        // Hibernate is checked first, so a project that also matches EclipseLink is labelled
        // Hibernate.
        if (DependenciesUtils.isHibernateProject(project)) {
            presentation.locationString = "Hibernate"
            presentation.setIcon(JpaIcons.Hibernate)
        } else if (DependenciesUtils.isEclipseLink(project)) {
            presentation.locationString = "EclipseLink"
        }
    }
}
