/*
 * Resolves an include path inside a changelog DOM to the root DatabaseChangeLog element of the XML
 * file it names. Resolution is one-way: a string becomes an element. A null result means the
 * reference does not resolve.
 */
package com.intellij.liquibase.common.dom.converter

import com.intellij.jpa.jpb.model.util.SearchHelper
import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopes
import com.intellij.psi.xml.XmlFile
import com.intellij.util.xml.ConvertContext
import com.intellij.util.xml.Converter
import com.intellij.util.xml.DomManager

class IncludeChangeLogConverter : Converter<DatabaseChangeLog>() {
    override fun fromString(path: String?, context: ConvertContext): DatabaseChangeLog? {
        if (path == null) return null
        // A null path or a missing search scope leaves the reference unresolved.
        var searchScope = context.searchScope ?: return null
        if (ModuleUtilCore.findModuleForFile(context.file) == null) {
            // For a file that belongs to no module, the project's production sources are removed
            // from the scope, so the path cannot resolve into them.
            searchScope = searchScope.intersectWith(GlobalSearchScope.notScope(GlobalSearchScopes.projectProductionScope(context.project)))
        }
        val searchHelper = SearchHelper.getInstance(context.project)
        // Returns null when no XML file matches the path in the scope.
        val xmlFile = searchHelper.findFile(path, XmlFile::class.java, searchScope) ?: return null
        // Returns null when the found file is not a DatabaseChangeLog DOM file.
        val fileElement = DomManager.getDomManager(context.project).getFileElement((xmlFile), DatabaseChangeLog::class.java) ?: return null
        return fileElement.rootElement
    }

    override fun toString(t: DatabaseChangeLog?, context: ConvertContext): String? {
        throw UnsupportedOperationException("Not implemented")
    }

}
