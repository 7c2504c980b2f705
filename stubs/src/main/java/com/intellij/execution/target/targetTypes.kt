// Stand-in for the host platform's lookup of a configuration's target type among the registered ones.
@file:JvmName("TargetEnvironmentTypesKt")

package com.intellij.execution.target

@Suppress("UNCHECKED_CAST")
fun <C : TargetEnvironmentConfiguration> C.getTargetType(): TargetEnvironmentType<C> =
  TargetEnvironmentType.EXTENSION_NAME.extensionList.firstOrNull { it.id == typeId } as TargetEnvironmentType<C>?
  ?: throw IllegalStateException("No target type is registered for '$typeId'")
