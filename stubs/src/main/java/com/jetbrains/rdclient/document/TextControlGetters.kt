// Stand-in for the frontend client library's editor bindings as functions.
@file:JvmName("TextControlGettersKt")

package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel

fun Editor.getTextControlId(): TextControlId? = textControlId

fun Editor.getTextControlModel(): TextControlModel? = textControlModel
