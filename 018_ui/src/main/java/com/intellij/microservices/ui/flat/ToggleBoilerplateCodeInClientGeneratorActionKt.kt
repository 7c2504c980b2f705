/*
 * Keys and helpers that attach a client generator and its update signal to an editor's user data.
 * Actions use them to find the generator from an event and to signal a client update.
 */
@file:JvmName("ToggleBoilerplateCodeInClientGeneratorActionKt")

package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.ClientGenerator
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import kotlinx.coroutines.flow.MutableSharedFlow
import org.jetbrains.annotations.ApiStatus

/**
 * The flow stored on the editor; each Unit emitted by updateClient signals a settings change.
 */
internal val CLIENT_GENERATOR_SHARED_FLOW = Key.create<MutableSharedFlow<Unit>>("microservices.client.generator.shared.flow")

@ApiStatus.Experimental
val CLIENT_GENERATOR = Key.create<ClientGenerator>("microservices.client.generator")

@ApiStatus.Experimental
val OAS_SPECIFICATION_FOR_CLIENT_GENERATOR = Key.create<OpenApiSpecification>("microservices.client.oas.specification")

fun getClientGenerator(e: AnActionEvent): ClientGenerator? {
  return e.getData(CommonDataKeys.EDITOR)?.getUserData(CLIENT_GENERATOR)
}

fun updateClient(e: AnActionEvent) {
  // tryEmit never suspends, so an action can call it directly; nothing happens without an editor
  // or a stored flow.
  e.getData(CommonDataKeys.EDITOR)?.getUserData(CLIENT_GENERATOR_SHARED_FLOW)?.tryEmit(Unit)
}
