// Stand-in for the host platform's Kotlin service accessors.
@file:JvmName("ServicesKt")

package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)
  ?: throw IllegalStateException("no service ${T::class.java.name}")

inline fun <reified T : Any> serviceIfCreated(): T? = ApplicationManager.getApplication().getServiceIfCreated(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)
  ?: throw IllegalStateException("no service ${T::class.java.name}")

inline fun <reified T : Any> ComponentManager.serviceIfCreated(): T? = getServiceIfCreated(T::class.java)
