/*
 * Holds a table name with its entity class pointer and an optional database type.
 */
package com.intellij.flyway.action.generation.ed

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer

class TableWithDbType(
    val table: String,
    val psiPointer: SmartPsiElementPointer<PsiClass>,
    val dbType: DbType?
) {
    /**
     * Only the table name is shown as text.
     */
    override fun toString(): String {
        return table
    }
}
