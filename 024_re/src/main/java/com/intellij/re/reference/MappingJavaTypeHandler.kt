/*
 * Handles the comment action that lets the user choose a Java type for a column. It rebuilds the
 * commented field and reads its column definition. It takes the SQL type from that definition and
 * asks for a target type in a dialog. It then applies the resulting datatype and converter to the
 * attribute model and writes it to the class. Finally, it records the SQL-to-Java mapping in the
 * project's reverse-engineering config for the chosen DBMS.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.lang.java.JavaLanguage
import com.intellij.liquibase.common.config.ReDatabaseInfo
import com.intellij.liquibase.common.config.ReMappingType
import com.intellij.liquibase.common.config.ReverseEngineeringConfig
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiMember
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.ui.ColumnMappingJavaTypeDialog
import com.intellij.re.util.showReGroupNotification

internal class MappingJavaTypeHandler : EntityAttrCommentHandler() {

    override fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? {
        // Matches the localized label as a group followed by a literal " | ". The pipe is escaped
        // because the string is a regex.
        val regexText = "(${JpaModelBundle.message("defined.target.java.type")}) \\| "
        return ActionReference.getTextRangeFromComment(commentText, regexText)
    }

    override fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {
        val commentedField = getCommentedField(entityClass, psiComment)
        val project = entityClass.project

        var psiMember: PsiMember = commentedField
        val isJavaLanguage = entityClass.language == JavaLanguage.INSTANCE

        // For non-Java classes, the field is shortened and inserted into the class, and the
        // comment is deleted at once. From then on psiMember refers to the in-class member. Java
        // classes keep the detached field, and the comment is removed later by
        // addEntityAttributeAndDeleteComment.
        if (!isJavaLanguage) {
            WriteCommandAction.runWriteCommandAction(project) {
                psiMember = JavaCodeStyleManager.getInstance(project).shortenClassReferences(psiMember) as PsiMember
                psiMember = TemplateHelper.getInstance(entityClass)?.addFieldToClass(entityClass, psiMember)!!

                //delete comment
                psiComment.delete()
            }
        }

        val commentedAttr = EntityAttributePsi.getInstance(psiMember)
        val columnDefinition = commentedAttr.columnDefinition

        // A null or blank definition stops here with a notification. On the non-Java path the
        // field was already inserted and the comment deleted.
        if (columnDefinition.isNullOrBlank()) {
            showReGroupNotification(project, JpaModelBundle.message("column.definition.not.found"))
            return
        }

        // Example: "VARCHAR(255) NOT NULL" becomes "VARCHAR", and "numeric not null" becomes
        // "numeric".
        val sqlType = extractSqlType(columnDefinition)
        val popupDialog = ColumnMappingJavaTypeDialog(entityClass, sqlType)

        // A cancelled dialog changes neither the model nor the config.
        if (!popupDialog.showAndGet()) {
            return
        }

        val modelAttr = commentedAttr.model
        val generator = ReverseEngineeringGenerator(project, popupDialog.dbType)
        val basicDatatype = generator.getBasicDatatype(popupDialog.javaType.canonicalText)

        // The pair's first part is the datatype, whose fqn is used below. The second part is an
        // optional converter.
        modelAttr.type = basicDatatype.first
        modelAttr.converter = basicDatatype.second
        modelAttr.isReadOnly = false

        if (isJavaLanguage) {
            addEntityAttributeAndDeleteComment(entityClass, modelAttr, psiComment)
        } else {
            WriteCommandAction.runWriteCommandAction(project) {
                //add attribute to class
                EntityWriter.getInstance(entityClass).commitAttributeToPsi(EntityPsi.getInstance(entityClass), modelAttr as EntityAttribute, psiMember)
            }
        }

        val entityConfig = ReverseEngineeringConfig.getInstance(project).state

        // Reuses the config entry whose dbmsId matches the chosen database type, creating and
        // storing one if none exists.
        var dbInfo = entityConfig.databaseInfos.find { it.dbmsId == popupDialog.dbType.id }

        if (dbInfo == null) {
            dbInfo = ReDatabaseInfo()
            dbInfo.dbmsId = popupDialog.dbType.id
            entityConfig.databaseInfos.add(dbInfo)
        }

        // The comparison ignores case, so "varchar" and "VARCHAR" count as the same type and an
        // existing mapping is never replaced or duplicated.
        if (dbInfo.mappingTypes.none { sqlType.equals(it.sqlType, ignoreCase = true) }) {
            dbInfo.mappingTypes.add(ReMappingType().also {
                it.sqlType = sqlType

                // With a converter, the stored class is the converter's type class. Otherwise it
                // is the datatype's fqn.
                it.javaClass = if (basicDatatype.second != null) {
                    basicDatatype.second?.typeClass?.qualifiedName
                } else {
                    basicDatatype.first.fqn
                }

                it.isUseColumnDefinition = true
            })
        }
    }

    private fun extractSqlType(columnDefinition: String): String {
        return substringBeforeIgnoreCase(columnDefinition.substringBefore("("), "not null").trim()
    }

    private fun substringBeforeIgnoreCase(text: String, delimiter: String): String {
        val index = text.indexOf(delimiter, ignoreCase = true)
        // Returns the text unchanged when the delimiter is absent.
        return if (index == -1) text else text.substring(0, index)
    }
}
