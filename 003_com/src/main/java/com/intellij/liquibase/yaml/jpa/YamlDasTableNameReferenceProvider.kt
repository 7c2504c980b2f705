/*
 * Wraps any YAML scalar in a single table-name reference whose name is the scalar's text value;
 * elements that are not scalars get none.
 */
package com.intellij.liquibase.yaml.jpa

import com.intellij.jpa.ORMReferencesUtil
import com.intellij.liquibase.jpa.reference.descriptor.DasTableNameReference
import com.intellij.liquibase.reference.provider.LiquibasePsiReferenceProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLScalar

class YamlDasTableNameReferenceProvider : LiquibasePsiReferenceProvider() {

    override fun doGetReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        val attributeValue = element as? YAMLScalar ?: return PsiReference.EMPTY_ARRAY
        // textValue drops YAML quoting, so a quoted and an unquoted name give the same table name.
        val tableName = attributeValue.textValue
        val psiElementInfo = ORMReferencesUtil.PsiElementInfo(attributeValue, 0, 0, tableName)
        return arrayOf(DasTableNameReference(psiElementInfo))
    }
}
