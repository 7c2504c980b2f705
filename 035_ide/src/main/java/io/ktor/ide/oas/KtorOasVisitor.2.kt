package io.ktor.ide.oas

import com.intellij.microservices.oas.OasParameterIn
import com.intellij.microservices.oas.OasSchemaType
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.kotlin.KotlinULocalVariable
import org.jetbrains.uast.resolveToUElement
import java.util.Stack

private val INT_CONVERTERS = listOf(
    "toInt",
    "toIntOrNull"
)

private val BOOLEAN_CONVERTERS = listOf(
    "toBoolean",
    "toBooleanStrict",
    "toBooleanStrictOrNull"
)

private val NUMBER_CONVERTERS = listOf(
    "toDouble",
    "toDoubleOrNull",
    "toLong",
    "toLongOrNull",
    "toBigDecimal",
    "toBigDecimalOrNull",
    "toBigInteger",
    "toBigIntegerOrNull",
    "toFloat",
    "toFloatOrNull",
    "toShort",
    "toShortOrNull"
)

/**
 * Lists both the java.lang and kotlin names of the type and its supertypes, so a match works
 * whichever name a declaration uses.
 */
internal val ERROR_METHOD_EXCEPTION_TYPE = TypeDescriptor(
    "kotlin.IllegalStateException",
    listOf(
        "java.lang.IllegalStateException",
        "java.lang.RuntimeException",
        "java.lang.Exception",
        "java.lang.Throwable",
        "kotlin.IllegalStateException",
        "kotlin.RuntimeException",
        "kotlin.Exception",
        "kotlin.Throwable",
    )
)

/**
 * Only a function named error declared in a Kotlin file of package kotlin matches. A user function
 * with the same name, or one from a non-Kotlin file, returns false.
 */
internal fun UMethod?.isError(): Boolean {
    if (this == null) return false
    if (name != "error") return false
    val file = sourcePsi?.containingFile
    return (file as? KtFile)?.packageFqName?.asString() == "kotlin"
}

/**
 * Checks run in this order, and any unlisted name falls back to STRING. toInt gives INTEGER, while
 * toLong or toShort give NUMBER.
 */
internal fun converterToSchemaType(name: String?): OasSchemaType {
    return when {
        name in INT_CONVERTERS -> OasSchemaType.INTEGER
        name in NUMBER_CONVERTERS -> OasSchemaType.NUMBER
        name in BOOLEAN_CONVERTERS -> OasSchemaType.BOOLEAN
        else -> OasSchemaType.STRING
    }
}

/**
 * A plain name counts only if it resolves to a Kotlin local variable, and then its initializer is
 * checked. A name that resolves to anything else, or any expression not ending in queryParameters,
 * is treated as PATH.
 */
internal fun getParameterInType(node: UExpression?): OasParameterIn {
    val expression = when (node) {
        is USimpleNameReferenceExpression -> (node.resolveToUElement() as? KotlinULocalVariable)?.uastInitializer
        else -> node
    }

    return if (expression != null && UastUtils.endsWithQualified(expression, "queryParameters")) {
        OasParameterIn.QUERY
    } else {
        OasParameterIn.PATH
    }
}

/**
 * Returns the element just below the top and leaves the stack as it was. For [a, b, c] with c on
 * top, the result is b. It needs at least two elements; with fewer, pop or peek throws
 * EmptyStackException.
 */
internal fun <T> Stack<T>.peekPrev() : T {
    val current = pop()
    val result = peek()
    push(current)
    return result
}
