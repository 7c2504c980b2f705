/*
 * Wraps a suspend block, its coroutine context and the calling scope in a ShareAction, then
 * invokes a method found through ReflectionHelper on a LicensingBase instance, passing three
 * values derived from a constant.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.account.LicensingBase
import com.jetbrains.codeWithMe.model.ReflectionHelper
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

internal class ReflectiveInvokeLambda(private val target: LicensingBase, private val context: CoroutineContext, private val block: suspend CoroutineScope.() -> Unit) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
    RuntimeFlags.stateFlag()
    // The key is split into short, char and int parts for the argument lookup
    val key = 61226981541576L
    // The xor result supplies the arguments: its top 16 bits become the short, the next 16 the
    // char, and the low 32 the int.
    val mixed = key xor 0x7ac542ff1581L
    val args = ReflectionHelper.buildArguments(
            (mixed ushr 48).toInt().toShort(),
            (mixed shl 16 ushr 48).toInt().toChar(),
            (mixed shl 32 ushr 32).toInt(),
            ShareAction(scope, context, block)
        )
    val method = ReflectionHelper.resolveMethod(4898197419484066044L, key)
    try {
        method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
        // Rethrows the invoked method's own exception, so callers never see the reflective
        // wrapper.
        throw e.targetException
    }
    }
}
