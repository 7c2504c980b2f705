// Stand-in for the rd protocol library's marshallers and serializer registry. The in-memory protocol passes values
// as they are, so a marshaller only names the type it carries.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.ISerializersOwner
import java.util.concurrent.ConcurrentHashMap

/** Carries values of type [T] over the protocol. */
interface ISerializer<T>

/** The marshaller of one concrete type; a generated model's companion object is one. */
interface IMarshaller<T : Any> : ISerializer<T>

object FrameworkMarshallers {
  val Int: IMarshaller<Int> = object : IMarshaller<Int> {}
  val String: IMarshaller<String> = object : IMarshaller<String> {}
  val Void: ISerializer<Unit> = object : ISerializer<Unit> {}
}

/** A marshaller that also carries null. */
fun <T : Any> nullable(inner: ISerializer<T>): ISerializer<T?> = NullableSerializer(inner)

private class NullableSerializer<T : Any>(val inner: ISerializer<T>) : ISerializer<T?>

/** Carries any subtype of the declared type, which the declared marshaller names. */
class AbstractPolymorphic<T>(val declared: ISerializer<T>) : ISerializer<T>

/** The types a protocol knows: each owner registers its types once. */
interface ISerializers {
  fun register(serializer: ISerializer<*>)
  fun registerSerializersOwnerOnce(owner: ISerializersOwner)
}

/**
 * The provider given to the second constructor is ignored; no marshallers are read from its
 * resource.
 */
class Serializers() : ISerializers {
  /** The registry of the types that [provider] lists. */
  constructor(provider: MarhallersProviderFromResourcesBase) : this()

  private val owners = ConcurrentHashMap.newKeySet<ISerializersOwner>()
  private val registered = ConcurrentHashMap.newKeySet<ISerializer<*>>()

  override fun register(serializer: ISerializer<*>) {
    registered.add(serializer)
  }

  override fun registerSerializersOwnerOnce(owner: ISerializersOwner) {
    if (owners.add(owner)) owner.registerSerializersCore(this)
  }
}

/** Provides the marshallers listed in a resource of the plug-in. */
abstract class MarhallersProviderFromResourcesBase(val resourceName: String)
