package com.intellij.micronaut.jam.websocket

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A WebSocket client: a bean whose methods handle a connection to a WebSocket server. */
class MnClientWebSocket(ref: PsiElementRef<*>) : JamPsiClassMicronautBean("io.micronaut.websocket.annotation.ClientWebSocket", ref) {
  /** The path of the WebSocket (the annotation's value, or its uri). */
  val resourceValue: String?
    get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") ?: AnnotationUtil.getDeclaredStringAttributeValue(it, "uri") }

  companion object {
    /**
     * A subkey of the member bean key, so bean lookups include WebSocket clients. resourceValue
     * prefers value over uri, and is null when neither is declared.
     */
    @JvmField
    val JAM_KEY: SemKey<MnClientWebSocket> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnClientWebSocket")

    @JvmField
    val META: JamClassMeta<MnClientWebSocket> = JamClassMeta(null, ::MnClientWebSocket, JAM_KEY)
  }
}
