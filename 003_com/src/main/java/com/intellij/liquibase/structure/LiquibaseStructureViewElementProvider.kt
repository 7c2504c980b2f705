/*
 * Supplies the XML structure view with a custom element for Liquibase changelogs: for a tag whose
 * file is an XmlFile recognised as a changelog, it returns a detailed file tree that skips
 * libraries; otherwise it returns null.
 */
package com.intellij.liquibase.structure

import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.xml.XmlStructureViewElementProvider
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag

class LiquibaseStructureViewElementProvider : XmlStructureViewElementProvider {

    override fun createCustomXmlTagTreeElement(tag: XmlTag): StructureViewTreeElement? {
        val psiFile = tag.containingFile
        if (psiFile is XmlFile && LiquibaseConstant.isLiquibaseChangeLog(psiFile)) {
            // Every tag of a changelog maps to a tree for the whole file, not for the tag itself.
            return LiquibaseFileTreeElement(psiFile, detailedView = true, searchInLibraries = false)
        }
        return null
    }
}
