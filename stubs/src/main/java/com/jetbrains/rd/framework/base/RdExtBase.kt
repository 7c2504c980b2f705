// Stand-in for the rd protocol library's extension model base: a model bound to a protocol, made of named children.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.util.string.PrettyPrinter

interface IPrintable {
  fun print(printer: PrettyPrinter)
}

/** A reactive part of a model; a clone has the same kind and configuration and the current values. */
interface IRdBindable : IPrintable {
  fun deepClone(): IRdBindable
}

@Suppress("UNCHECKED_CAST")
fun <T : IRdBindable> T.deepClonePolymorphic(): T = deepClone() as T

/** Owns the types of a model and registers them with a protocol once. */
interface ISerializersOwner {
  fun register(serializers: ISerializers) = serializers.registerSerializersOwnerOnce(this)
  fun registerSerializersCore(serializers: ISerializers)
}

abstract class RdExtBase : IRdBindable {
  enum class ExtThreadingKind { Default }

  /** The model's children by their protocol names. */
  val bindableChildren: MutableList<Pair<String, Any>> = ArrayList()

  abstract val serializersOwner: ISerializersOwner
  abstract val serializationHash: Long
  open val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default

  abstract override fun deepClone(): RdExtBase
}
