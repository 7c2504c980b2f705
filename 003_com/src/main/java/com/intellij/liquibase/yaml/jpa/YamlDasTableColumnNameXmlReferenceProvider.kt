/*
 * Turns a YAML scalar that is the value of a key into a column-name reference. It climbs from the
 * scalar to its key-value and then to the enclosing mapping. It asks YamlLiquibaseReferenceManager
 * for the table that this key's column belongs to, and pairs that table with the scalar's text. If
 * any step fails, it returns no references.
 */
package com.intellij.liquibase.yaml.jpa

import com.intellij.liquibase.jpa.reference.descriptor.DasTableColumnNameReference
import com.intellij.liquibase.reference.provider.LiquibasePsiReferenceProvider
import com.intellij.liquibase.yaml.reference.YamlLiquibaseReferenceManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

class YamlDasTableColumnNameXmlReferenceProvider : LiquibasePsiReferenceProvider() {

    override fun doGetReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        val attributeValue = element as? YAMLScalar ?: return PsiReference.EMPTY_ARRAY
        val value = attributeValue.parent as? YAMLKeyValue ?: return PsiReference.EMPTY_ARRAY
        val yamlMapping = value.parentMapping ?: return PsiReference.EMPTY_ARRAY
        // Without a table, the column cannot be tied to anything, so nothing is returned.
        val tableName = YamlLiquibaseReferenceManager.findTableNameRelevanceColumnTag(yamlMapping, value.keyText) ?: return PsiReference.EMPTY_ARRAY
        val columnName = attributeValue.textValue
        return arrayOf(DasTableColumnNameReference(tableName, columnName, attributeValue))
    }
}
