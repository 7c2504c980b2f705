package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField

/**
 * Writes the names an entity's annotations use (entity name, table, column names) as String constants
 * of the entity class, e.g. TABLE_NAME = "orders", so the annotations refer to them.
 */
@Service(Service.Level.PROJECT)
class EntityConstantWriter(private val project: Project) {

    /** A constant for an annotation attribute of the entity, e.g. ENTITY_NAME or TABLE_NAME. */
    fun addEntityConstant(attrName: String, annotationName: String, value: String, entity: Entity): PsiField? =
        writeConstant(entity.psiClass, constantName(annotationName, attrName), value)

    /** A constant for an annotation attribute of an entity attribute, e.g. COLUMN_EMAIL_NAME. */
    fun addAttributeConstant(annotationName: String, attributeName: String, attribute: EntityAttribute, value: String, entity: Entity): PsiField? =
        writeConstant(entity.psiClass, constantName(annotationName, attribute.name ?: "", attributeName), value)

    /**
     * Empty parts are dropped, so a null attribute name gives two parts, not "COLUMN__NAME". Each
     * part is converted to underscores and upper case, then joined with "_".
     */
    private fun constantName(vararg parts: String): String =
        parts.filter { it.isNotEmpty() }.joinToString("_") { JpaUtils.toUnderscore(it).uppercase() }

    /** Sets the constant's value, adding the constant at the start of the class when it is not there. */
    private fun writeConstant(psiClass: PsiClass?, name: String, value: String): PsiField? {
        // Without a PSI class, nothing is written and the result is null.
        psiClass ?: return null
        // Escaping keeps quotes and backslashes in the value literal inside the Java string.
        val literal = "\"${StringUtil.escapeStringCharacters(value)}\""
        val factory = JavaPsiFacade.getElementFactory(project)
        // Only the class's own fields are searched, not inherited ones. An existing constant keeps
        // its place and modifiers; only its value is replaced.
        psiClass.findFieldByName(name, false)?.let { existing ->
            existing.initializer = factory.createExpressionFromText(literal, existing)
            return existing
        }
        val field = factory.createFieldFromText("public static final String $name = $literal;", psiClass)
        // A new constant goes before the first field, so constants sit at the top. A class without
        // fields gets it appended.
        val anchor = psiClass.fields.firstOrNull()
        return (if (anchor != null) psiClass.addBefore(field, anchor) else psiClass.add(field)) as? PsiField
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): EntityConstantWriter = project.service()
    }
}
