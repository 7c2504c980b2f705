/*
 * Attribute tree node that gives embedded JPA attributes their own look and navigation: the name,
 * the embedded icon and the inner type's class name as a link, with navigation to that type's PSI
 * class. Non-embedded attributes use the default node behavior.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.projectView.PresentationData
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityAttributeNode
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.intellij.ui.SimpleTextAttributes

class JpaDefaultOrmEntityAttributeNode(
    myProject: Project,
    attribute: OrmEntityAttribute
) : DefaultOrmEntityAttributeNode(myProject, attribute) {

    override fun update(presentation: PresentationData) {
        // An attribute that is not an AbstractJpaOrmEntityAttribute leaves the presentation
        // untouched, without even the default rendering.
        val jpaAttribute = attribute as? AbstractJpaOrmEntityAttribute ?: return
        if (jpaAttribute.isEmbedded()) {
            presentation.addText(
                "${attribute.name} ",
                SimpleTextAttributes.SIMPLE_CELL_ATTRIBUTES
            )
            presentation.setIcon(JpaIcons.Relations.Embedded)
            // Both the link text here and the navigation target below come from typeFqn.inner, so
            // they always name the same type.
            presentation.addText(attribute.typeFqn.inner.className, SimpleTextAttributes.LINK_ATTRIBUTES)
        } else {
            super.update(presentation)
        }
    }

    override fun getTypeNavigatable(): Navigatable? {
        // Unlike update, a non-JPA attribute here still gets the default navigation target.
        val jpaAttribute = attribute as? AbstractJpaOrmEntityAttribute ?: return super.getTypeNavigatable()
        if (jpaAttribute.isEmbedded()) {
            return attribute.typeFqn.inner.toPsiClass(project)
        } else {
            return super.getTypeNavigatable()
        }
    }
}
