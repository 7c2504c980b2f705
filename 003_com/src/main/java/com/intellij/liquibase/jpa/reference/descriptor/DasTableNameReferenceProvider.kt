/*
 * Turns each matched XML attribute value into exactly one table-name reference. The reference
 * wraps the attribute's value text in a PsiElementInfo.
 */
package com.intellij.liquibase.jpa.reference.descriptor

import com.intellij.jpa.ORMReferencesUtil
import com.intellij.liquibase.reference.provider.LiquibasePsiReferenceProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.xml.XmlAttributeValue
import com.intellij.util.ProcessingContext

class DasTableNameReferenceProvider : LiquibasePsiReferenceProvider() {
  override fun doGetReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // This cast throws for any other element type, so the registered pattern must only admit XML
    // attribute values.
    val attributeValue = element as XmlAttributeValue
    // The value text, without the surrounding quotes, becomes the table name that the reference
    // resolves.
    val tableName = attributeValue.value
    val psiElementInfo = ORMReferencesUtil.PsiElementInfo(element, 0, 0, tableName)

    return arrayOf<PsiReference>(DasTableNameReference(psiElementInfo))
  }
}
