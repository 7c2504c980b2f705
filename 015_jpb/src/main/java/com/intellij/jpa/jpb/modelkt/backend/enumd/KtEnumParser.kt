/*
 * Reads the values of a Kotlin enum class for the EnumParser interface. getValues maps the
 * Java-facing class to its Kotlin declaration and turns each enum entry into a name and value
 * pair, dropping entries whose value cannot be found. getValueFields reports no fields.
 */
package com.intellij.jpa.jpb.modelkt.backend.enumd

import com.intellij.jpa.jpb.model.backend.enumd.EnumParser
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtConstantExpression
import org.jetbrains.kotlin.psi.KtEnumEntry
import org.jetbrains.kotlin.psi.KtLiteralStringTemplateEntry
import org.jetbrains.uast.UEnumConstant
import org.jetbrains.uast.toUElement

/** The Kotlin class behind the Java view of a class, or null for a class not written in Kotlin. */
private fun PsiClass.toKotlinClass(): KtClassOrObject? =
    (this as? KtLightClass)?.kotlinOrigin ?: navigationElement as? KtClassOrObject

class KtEnumParser : EnumParser {
    override fun getValues(javaClass: PsiClass): List<EnumType.Value> {
        val ktClass = javaClass.toKotlinClass() ?: return emptyList()
        return ktClass.declarations.filterIsInstance<KtEnumEntry>().mapNotNull { ktEnumEntry ->
            // The value is taken from a string literal, then a constant, then the evaluated first constructor argument
            val ktStringTemplateEntry = PsiTreeUtil.findChildOfType(ktEnumEntry, KtLiteralStringTemplateEntry::class.java)
            // The search covers all descendants in tree order, so for A(1, "x") the string x wins
            // over the constant 1.
            val ktValue = if (ktStringTemplateEntry != null) {
                // One quote is stripped at each end if present, so the text "A" becomes A.
                ktStringTemplateEntry.text.removeSuffix("\"").removePrefix("\"")
            } else {
                val ktConstantExpr = PsiTreeUtil.findChildOfType(ktEnumEntry, KtConstantExpression::class.java)
                ktConstantExpr?.text ?: run {
                    val ktInitializeCall = ktEnumEntry.toUElement() as? UEnumConstant
                        ?: return@mapNotNull null
                    // A missing first argument, or one that evaluates to null, leaves the entry
                    // out of the result.
                    ktInitializeCall.valueArguments.firstOrNull()?.evaluate() ?: return@mapNotNull null
                }
            }
            EnumType.Value(ktEnumEntry.name, ktValue.toString())
        }
    }

    /**
     * The result is always a new empty list, whatever class is passed, including null.
     */
    override fun getValueFields(enumClass: PsiClass?): MutableList<Pair<PsiField, PsiLiteralExpression>> {
        return mutableListOf()
    }
}
