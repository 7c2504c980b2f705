/*
 * Restores a commented-out entity attribute as written when its comment action is triggered. The
 * comment text is matched against a localized marker to locate the action. The field is rebuilt
 * from the comment, added to the entity class, and the comment is deleted. For Java entities, a
 * getter and setter are then generated unless Lombok or immutability already covers them. All PSI
 * edits run inside a single write command, so one undo reverts them together.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.AttributeUtil
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.codeStyle.JavaCodeStyleManager

internal class UncommentAsIsHandler : EntityAttrCommentHandler() {

    override fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? {
        // The pattern is the localized marker in a capture group, followed by a space, a literal
        // pipe and a space.
        val regexText = "(${JpaModelBundle.message("uncomment.as.is", )}) \\| "
        return ActionReference.getTextRangeFromComment(commentText, regexText)
    }

    override fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {
        val project = entityClass.project
        // The field is built from the comment before the write command starts; the write block
        // only inserts it and edits the tree.
        val createdField = getCommentedField(entityClass, psiComment)
        val entity = EntityPsi.getInstance(entityClass)
        WriteCommandAction.runWriteCommandAction(project) {
            // Shortening class references replaces fully qualified type names with imports before
            // the field is inserted.
            val processedField = JavaCodeStyleManager.getInstance(project).shortenClassReferences(createdField) as PsiMember
            val addedField = TemplateHelper.getInstance(entityClass)?.addFieldToClass(entityClass, processedField)
            // The comment is removed even when the template helper is missing or returns no field,
            // so the marker disappears in either case.
            psiComment.delete()
            if (addedField != null) {
                addAccessMethods(addedField, entity)
            }
        }
    }

    private fun addAccessMethods(addedField: PsiMember, entity: EntityPsi) {
        val entityClass = entity.psiClass
        // Accessor text below is Java syntax, so entities in other languages get only the field.
        if (entityClass.language != JavaLanguage.INSTANCE) {
            return
        }
        val newMethods = ArrayList<String>()
        val name = addedField.name
        // If the field's type cannot be resolved, no accessors are generated.
        val type = AttributeUtil.getMemberType(addedField)?.canonicalText

        // generate getter and setter methods
        if (name != null && type != null) {
            val upped = StringUtil.capitalize(name)
            if (!entity.isLombokGetter) {
                // For name "price" and type "java.math.BigDecimal", this yields "public
                // java.math.BigDecimal getPrice() { return price; }".
                newMethods.add(String.format("public %3\$s get%1\$s() { return %2\$s; }", upped, name, type))
            }
            // Immutable entities get no setter, even without Lombok; the same example gives
            // "public void setPrice(java.math.BigDecimal price) { this.price = price; }".
            if (!entity.isImmutable && !entity.isLombokSetter) {
                newMethods.add(String.format("public void set%1\$s(%3\$s %2\$s) { this.%2\$s = %2\$s; }", upped, name, type))
            }
            if (newMethods.isNotEmpty()) {
                addMethodsToClass(entityClass, newMethods)
            }
        }
    }

    private fun addMethodsToClass(dtoClass: PsiClass, newMethods: List<String>) {
        val project = dtoClass.project
        for (newMethod in newMethods) {
            val factory: PsiElementFactory = PsiElementFactory.getInstance(project)
            // Each method text is parsed against the class's context, then appended to the end of
            // the class.
            val method: PsiMethod = factory.createMethodFromText(newMethod.trim { it <= ' ' }, dtoClass.context)
            val insertedMethod = dtoClass.add(method)
            // This turns canonical names such as java.math.BigDecimal into a short name plus an
            // import.
            JavaCodeStyleManager.getInstance(project).shortenClassReferences(insertedMethod)
        }
    }

}
