// Stand-in for the Kotlin plug-in's light class helpers.
@file:JvmName("LightClassUtilsKt")

package org.jetbrains.kotlin.asJava

import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.psi.KtClassOrObject

/** The Java view of the Kotlin class. */
fun KtClassOrObject.toLightClass(): KtLightClass? = KotlinAsJavaSupport.getInstance(project).getLightClass(this)
