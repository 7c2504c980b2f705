/*
 * Structure-view node for one changelog tag. It builds a child node for each subtag, using the
 * subtag's index as its order. It names itself through getLiquibaseItemPresentableName, falling
 * back to the local name, and its location text adds the parent changeSet's id.
 */
package com.intellij.liquibase.structure.sections

import com.intellij.liquibase.common.util.getLiquibaseItemPresentableName
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag

class LiquibaseTagSection(project: Project, xmlTag: XmlTag, order: Int) : LiquibaseTagElement(project, xmlTag, order) {

    override fun getLocationString(): String? {
        // A tag with no parent gets no location text.
        val parentTag: XmlTag = value.parentTag ?: return null
        var result = " " + value.localName
        // For example, createTable inside a changeSet with id 1 gives " createTable (1)".
        if (parentTag.localName == "changeSet") {
            result = result + " (" + parentTag.getAttributeValue("id") + ")"
        }
        return result
    }

    override fun getChildrenBase(): List<LiquibaseTagSection> {
        // idx is the subtag's position among its siblings, so children keep document order.
        return value.subTags.mapIndexedNotNull { idx, value -> LiquibaseTagSection(project, value, idx) }
    }

    override fun getPresentableText(): String {
        val liquibaseItemPresentableName = getLiquibaseItemPresentableName(value)
        return liquibaseItemPresentableName ?: value.localName
    }
}
