/*
 * Maps a class whose navigation element is a Kotlin class or object to that declaration's Kotlin
 * light class, evaluated through EntityUtil.ra. Any other class, or a missing light class, is
 * returned unchanged.
 */
package com.intellij.jpa.jpb.modelkt.model

import com.intellij.jpa.jpb.model.model.EntityPsiClassResolver
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.openapi.util.Computable
import com.intellij.psi.PsiClass
import org.jetbrains.kotlin.asJava.KotlinAsJavaSupport
import org.jetbrains.kotlin.psi.KtClassOrObject

class KtEntityPsiClassResolver : EntityPsiClassResolver {
    override fun resolveClass(aClass: PsiClass): PsiClass {
        return EntityUtil.ra(Computable {
            (aClass.navigationElement as? KtClassOrObject)?.let {
                KotlinAsJavaSupport.getInstance(aClass.project).getLightClass(it)
            } ?: aClass
        })
    }
}
