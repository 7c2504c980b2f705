// Stand-in for the rd platform's project helpers: a project's lifetime, and user data as a delegated property.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime as disposalLifetime
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A lifetime that ends when the project is disposed. */
val Project.lifetime: Lifetime get() = disposalLifetime

@JvmName("projectLifetime")
fun Project.getLifetime(): Lifetime = lifetime

private val keys = ConcurrentHashMap<String, Key<Any>>()

/** A property kept in the holder's user data, under a key of the property's name. */
fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  @Suppress("UNCHECKED_CAST")
  private fun key(property: KProperty<*>) = keys.computeIfAbsent(property.name) { Key.create(it) } as Key<T>

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
