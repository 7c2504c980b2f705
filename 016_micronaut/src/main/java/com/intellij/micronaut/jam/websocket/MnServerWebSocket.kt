package com.intellij.micronaut.jam.websocket

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A WebSocket server: a bean whose methods handle the connections to its path. */
class MnServerWebSocket(ref: PsiElementRef<*>) : JamPsiClassMicronautBean("io.micronaut.websocket.annotation.ServerWebSocket", ref) {
  /** The path of the WebSocket (the annotation's value, or its uri). */
  val resourceValue: String?
    get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") ?: AnnotationUtil.getDeclaredStringAttributeValue(it, "uri") }

  companion object {
    /**
     * A subkey of the member bean key, so bean lookups include WebSocket servers.
     * MnWebSocketModel.resolveUrl parses resourceValue, value first, then uri.
     */
    @JvmField
    val JAM_KEY: SemKey<MnServerWebSocket> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnServerWebSocket")

    @JvmField
    val META: JamClassMeta<MnServerWebSocket> = JamClassMeta(null, ::MnServerWebSocket, JAM_KEY)
  }
}
