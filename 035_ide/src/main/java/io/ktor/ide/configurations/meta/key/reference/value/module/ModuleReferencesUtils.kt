/*
 * Decides whether a Kotlin function is a Ktor module entry point, using the Kotlin Analysis API
 * inside `analyze` blocks. A function qualifies when its extension receiver's fully qualified type
 * name is in APPLICATION_CLASSES, it is public or internal, and it declares no value parameters.
 * The private checks take a KaSession context, so they can only be called inside `analyze`.
 * `getFullFunctionName` builds the "class.function" string for a function.
 */
package io.ktor.ide.configurations.meta.key.reference.value.module

import io.ktor.ide.APPLICATION_CLASSES
import io.ktor.ide.utils.fqNameForType
import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.symbols.KaFunctionSymbol
import org.jetbrains.kotlin.analysis.api.symbols.KaNamedFunctionSymbol
import org.jetbrains.kotlin.analysis.api.symbols.KaSymbolVisibility
import org.jetbrains.kotlin.idea.base.analysis.api.utils.getJvmName
import org.jetbrains.kotlin.idea.debugger.core.getClassName
import org.jetbrains.kotlin.psi.KtNamedFunction

fun KtNamedFunction.isModuleFunctionCandidate(): Boolean =
    analyze(this) { this@isModuleFunctionCandidate.symbol.hasApplicationReceiver() }

fun KtNamedFunction.isModuleFunction(): Boolean = checkModuleFunction() == KtorModuleCandidate.YES

/**
 * The checks run in the order receiver, visibility, parameters, and the first one that fails
 * decides the result; for example, a private Application extension with one parameter yields
 * PRIVATE_SCOPE, not HAS_PARAMS.
 */
fun KtNamedFunction.checkModuleFunction(): KtorModuleCandidate =
    analyze(this) {
        val symbol = this@checkModuleFunction.symbol
        when {
            !symbol.hasApplicationReceiver() -> KtorModuleCandidate.NO
            !symbol.isInternalOrPublic() -> KtorModuleCandidate.PRIVATE_SCOPE
            !symbol.isWithoutParameters() -> KtorModuleCandidate.HAS_PARAMS
            else -> KtorModuleCandidate.YES
        }
    }

context(_: KaSession)
private fun KaFunctionSymbol.isWithoutParameters(): Boolean {
    return valueParameters.isEmpty()
}

context(_: KaSession)
private fun KaFunctionSymbol.isInternalOrPublic(): Boolean {
    return visibility == KaSymbolVisibility.INTERNAL || visibility == KaSymbolVisibility.PUBLIC
}

context(_: KaSession)
private fun KaFunctionSymbol.hasApplicationReceiver(): Boolean {
    // A function with no extension receiver, or whose receiver type has no resolvable qualified
    // name, is never a candidate.
    val receiverParameter = receiverParameter ?: return false
    val receiverClass = receiverParameter.returnType.fqNameForType() ?: return false

    return APPLICATION_CLASSES.contains(receiverClass.asString())
}

/**
 * Returns null when the class name can't be resolved or the symbol is not a named function.
 */
fun KtNamedFunction.getFullFunctionName(): String? {
    val className = analyze(this) { getClassName() } ?: return null
    val functionName = analyze(this) {
        val functionSymbol = this@getFullFunctionName.symbol as? KaNamedFunctionSymbol ?: return null
        // Uses the JVM-level name when one is returned, and otherwise falls back to the source
        // name.
        functionSymbol.getJvmName() ?: functionSymbol.name.asString()
    }

    return "$className.$functionName"
}
