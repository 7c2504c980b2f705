package com.intellij.micronaut.jam.beans

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiModifierListOwner
import com.intellij.semantic.SemKey

/** A field or method that Inject marks as an injection point. */
class MnInject(ref: PsiElementRef<*>) : JamBaseElement<PsiModifierListOwner>(ref) {
  companion object {
    @JvmField
    val JAM_KEY: SemKey<MnInject> = SemKey.createKey("MnInject")

    /**
     * Methods and fields get separate subkeys of JAM_KEY, so a lookup by JAM_KEY returns both
     * kinds while each meta registers under its own.
     */
    @JvmField
    val METHOD_META: JamMethodMeta<MnInject> = JamMethodMeta(null, ::MnInject, JAM_KEY.subKey("MnInjectMethod"))

    @JvmField
    val FIELD_META: JamFieldMeta<MnInject> = JamFieldMeta(null, ::MnInject, JAM_KEY.subKey("MnInjectField"))
  }
}
