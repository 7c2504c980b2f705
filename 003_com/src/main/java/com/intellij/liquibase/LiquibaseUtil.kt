/*
 * Shared helpers: finding "${...}" placeholder ranges in element text, recognizing XML changelogs
 * by a databaseChangeLog root tag, walking up parents to find a db/changelog location, and adding
 * an optional DBMS suffix to property values.
 */
package com.intellij.liquibase

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlFile
import com.intellij.util.text.PlaceholderTextRanges

fun getLiquibasePlaceHolderRanges(psiElement: PsiElement): Set<TextRange> {
    return PlaceholderTextRanges.getPlaceholderRanges(psiElement.text, "\${", "}")
}

fun isInLiquibaseXmlChangelog(psiElement: PsiElement): Boolean {
    val file = psiElement.containingFile as? XmlFile ?: return false
    return file.document?.rootTag?.name == "databaseChangeLog"
}

fun isUnderDbChangelogDir(currentFile: VirtualFile): Boolean {
    var vFile = currentFile
    // For db/changelog/v1/a.xml it checks a.xml, then v1, then changelog, which matches because
    // its parent is "db"; a file with no parent is never matched.
    while (vFile.parent != null) {
        if (isUnderDbChangelogDir(vFile.name, vFile.parent.name)) {
            return true
        }
        vFile = vFile.parent
    }
    return false
}

fun isUnderDbChangelogDir(currentDirectory: PsiDirectory?): Boolean {
    var dir = currentDirectory ?: return false
    while (dir.parentDirectory != null) {
        if (isUnderDbChangelogDir(dir.name, dir.parentDirectory?.name)) {
            return true
        }
        dir = dir.parentDirectory!!
    }
    return false
}

fun formatPropertyValue(value: String, dbms: String?): String {
    // For value "x" and dbms "h2" this gives "x (h2)"; a null or empty dbms returns the value
    // unchanged.
    return if (dbms.isNullOrEmpty()) value else "$value ($dbms)"
}

private fun isUnderDbChangelogDir(dirName: String?, parentDirName: String?): Boolean {
    return dirName == "changelog" && parentDirName == "db"
}
