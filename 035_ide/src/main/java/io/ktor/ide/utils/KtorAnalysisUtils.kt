package io.ktor.ide.utils

import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.resolution.singleFunctionCallOrNull
import org.jetbrains.kotlin.analysis.api.types.KaClassType
import org.jetbrains.kotlin.analysis.api.types.KaType
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtCallExpression

/**
 * The fully qualified name of the class of the type, or null for a type that is no class, such as a type parameter.
 */
fun KaType.fqNameForType(): FqName? = (this as? KaClassType)?.classId?.asSingleFqName()

/**
 * Without its own JVM name this would clash with the extension, which compiles to the same static
 * signature.
 */
@JvmName("fqNameOfType")
fun fqNameForType(type: KaType): FqName? = type.fqNameForType()

/**
 * The type of the receiver the call is made on, explicit or implicit; null when the call does not resolve or has no
 * receiver.
 */
fun KaSession.receiverType(call: KtCallExpression): KaType? {
  val applied = call.resolveToCall()?.singleFunctionCallOrNull()?.partiallyAppliedSymbol ?: return null
  // The extension receiver is preferred, so a member extension call gives its extension receiver.
  return (applied.extensionReceiver ?: applied.dispatchReceiver)?.type
}
