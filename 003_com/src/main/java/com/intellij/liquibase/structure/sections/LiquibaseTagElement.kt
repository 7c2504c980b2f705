/*
 * Base for structure-view nodes that wrap an XML tag. The node serves as its own presentation,
 * shows the tag name as location text and picks its icon from the tag name. The order passed to
 * the constructor is exposed through LiquibaseOrderedSection, and subclasses supply the
 * presentable text and children.
 */
package com.intellij.liquibase.structure.sections

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.structure.LiquibaseTreeElement
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.xml.XmlTag
import javax.swing.Icon

abstract class LiquibaseTagElement(project: Project, xmlTag: XmlTag, override val order: Int) : LiquibaseTreeElement<XmlTag>(project, xmlTag), ItemPresentation, LiquibaseOrderedSection {

    override fun getPresentation(): ItemPresentation {
        return this
    }

    override fun getLocationString(): String? {
        // A tag named createTable yields " createTable", with the leading space.
        return " " + value.name
    }

    override fun getIcon(unused: Boolean): Icon {
        val name = value.name
        return LiquibaseConstant.getIconByTag(name)
    }

    override fun getChangelogDirectory(): PsiDirectory? {
        // Null when the file has no directory, for example an in-memory file.
        return value.containingFile.containingDirectory
    }
}
