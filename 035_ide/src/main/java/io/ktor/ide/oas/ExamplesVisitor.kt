/*
 * Turns Kotlin expressions into OpenAPI example values by walking the PSI with a visitor whose
 * data map binds parameter names to values already computed at a call site. Literals and string
 * templates become string, number, boolean or null values. A call is resolved to its function, its
 * arguments are bound by name or by position, and the function is visited with the merged map, so
 * a primary constructor yields an object value. References check the map first and otherwise
 * resolve to their declaration and visit it.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasArrayValue
import com.intellij.microservices.oas.OasBooleanValue
import com.intellij.microservices.oas.OasExampleValue
import com.intellij.microservices.oas.OasNullValue
import com.intellij.microservices.oas.OasNumberValue
import com.intellij.microservices.oas.OasObjectValue
import com.intellij.microservices.oas.OasStringValue
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.resolution.singleFunctionCallOrNull
import org.jetbrains.kotlin.analysis.api.resolution.symbol
import org.jetbrains.kotlin.idea.references.mainReference
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtConstantExpression
import org.jetbrains.kotlin.psi.KtDotQualifiedExpression
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtPrimaryConstructor
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtReferenceExpression
import org.jetbrains.kotlin.psi.KtStringTemplateExpression
import org.jetbrains.kotlin.psi.KtVisitor
import org.jetbrains.kotlin.psi.stubs.elements.KtStubElementTypes
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getUastParentOfType

/**
 * Any element kind without an override here falls back to the base visitor's default result.
 */
internal object ExamplesVisitor : KtVisitor<OasExampleValue?, Map<String, OasExampleValue?>>() {
    override fun visitStringTemplateExpression(
        expression: KtStringTemplateExpression,
        data: Map<String, OasExampleValue?>?,
    ): OasExampleValue? {
        // The template is evaluated through its UAST parent, so templates that can be computed,
        // such as "a" + "b", give one string; if evaluation yields null the result is OasNullValue
        // rather than null.
        return expression.getUastParentOfType<UExpression>()
            ?.let { it.evaluateString() }
            ?.let { OasStringValue(it) } ?: OasNullValue
    }

    override fun visitConstantExpression(
        expression: KtConstantExpression,
        data: Map<String, OasExampleValue?>?,
    ): OasExampleValue {
        val text = expression.text
        return when (expression.elementType) {
            KtStubElementTypes.NULL -> OasNullValue
            KtStubElementTypes.BOOLEAN_CONSTANT -> OasBooleanValue(text.toBoolean())
            KtStubElementTypes.FLOAT_CONSTANT -> OasNumberValue(text.toDouble())
            // The source text is kept as written, including the surrounding quotes.
            KtStubElementTypes.CHARACTER_CONSTANT -> OasStringValue(text)
            // Literals with suffixes such as 10L or hex forms like 0xFF do not parse with toLong
            // and yield a null value here.
            KtStubElementTypes.INTEGER_CONSTANT -> text.toLongOrNull()?.let { OasNumberValue(it) } ?: OasNullValue
            else -> OasNullValue
        }
    }

    override fun visitPrimaryConstructor(
        constructor: KtPrimaryConstructor,
        data: Map<String, OasExampleValue?>,
    ): OasExampleValue? {
        // Each named parameter takes the value bound at the call site, then its default evaluated
        // with an empty map, then OasNullValue; for example, data {id=1} and (id: Int, name:
        // String = "x") give {id=1, name="x"}. If every field is OasNullValue, no object is
        // produced and the result is null.
        return constructor.valueParameters
            .mapNotNull { param ->
                param.name?.let { paramName ->
                    paramName to (data[paramName]
                        ?: param.defaultValue?.accept(this, mapOf())
                        ?: OasNullValue)
                }
            }
            .takeIf { it.any { field -> field.second != OasNullValue } }
            ?.toMap()
            ?.let { OasObjectValue(it) }
    }

    override fun visitCallExpression(
        expression: KtCallExpression,
        data: Map<String, OasExampleValue?>,
    ): OasExampleValue? {
        // Calls whose callee text appears in ARRAY_CREATION_CALLS become arrays of their argument
        // values, and arguments that evaluate to null are dropped.
        if (expression.calleeExpression!!.text in ARRAY_CREATION_CALLS) {
            return expression.valueArguments.mapNotNull { it.getArgumentExpression()?.accept(this, data) }
                .let { OasArrayValue(it) }
        }

        // Resolution goes through the Kotlin analysis API; an ambiguous call or a target without
        // Kotlin function source ends the walk with null.
        val function = analyze(expression) {
            expression.resolveToCall()
                ?.singleFunctionCallOrNull()
                ?.symbol
                ?.psi as? KtFunction
        } ?: return null
        // Named arguments use their own name and positional ones use the parameter at the same
        // index, so Point(1, y = 2) binds x=1 and y=2.
        val parameters = expression.valueArguments.mapIndexedNotNull { index, param ->
            val name = param.getArgumentName()?.text ?: function.valueParameters[index].name
            name?.let {
                it to param.getArgumentExpression()?.accept(this, data)
            }
        }.toMap()

        // Names bound by this call replace any outer binding with the same key.
        return function.accept(this, data + parameters)
    }

    override fun visitReferenceExpression(
        expression: KtReferenceExpression,
        data: Map<String, OasExampleValue?>,
    ): OasExampleValue? {
        // containsKey is used so that a name bound to null still shadows the declaration it would
        // resolve to.
        return if (data.containsKey(expression.name)) {
            data[expression.name]
        } else {
            (expression.mainReference.resolve() as? KtElement)?.accept(this, data)
        }
    }

    override fun visitProperty(
        property: KtProperty,
        data: Map<String, OasExampleValue?>,
    ): OasExampleValue? {
        // A property without an initializer yields null.
        return property.initializer?.accept(this, data)
    }

    override fun visitDotQualifiedExpression(
        expression: KtDotQualifiedExpression,
        data: Map<String, OasExampleValue?>,
    ): OasExampleValue? {
        // Only the last direct reference child, normally the selector, is visited, so
        // Defaults.NAME is evaluated as NAME and its receiver is ignored.
        return PsiTreeUtil.getChildrenOfTypeAsList(expression, KtReferenceExpression::class.java)
            .lastOrNull()
            ?.accept(this, data)
    }
}
