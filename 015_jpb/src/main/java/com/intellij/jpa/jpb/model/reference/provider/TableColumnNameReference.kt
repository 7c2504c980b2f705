package com.intellij.jpa.jpb.model.reference.provider

import com.intellij.jpa.jpb.model.service.JpabReferenceManager
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/** A reference from a column name of a table to the entity attribute that maps that column. */
open class TableColumnNameReference(
    val tableName: String,
    val columnName: String?,
    element: PsiElement,
    textRange: TextRange,
) : PsiReferenceBase<PsiElement>(element, textRange, true) {
    /**
     * Soft (the true above), so a column that maps to no attribute is not flagged as an error. No
     * column name resolves to null.
     */
    override fun resolve(): PsiElement? =
        columnName?.let { JpabReferenceManager.getInstance(element.project).findAttributeMember(tableName, it) }
}
