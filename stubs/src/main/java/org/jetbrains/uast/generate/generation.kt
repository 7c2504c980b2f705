// Stand-in for the host platform's UAST code generation helpers.
package org.jetbrains.uast.generate

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiType
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

/** A parameter to create: its type (null to leave it to the language) and its name. */
class UParameterInfo(val type: PsiType?, val suggestedName: String?)

infix fun String?.ofType(type: PsiType?): UParameterInfo = UParameterInfo(type, this)

fun getGenerationPlugin(element: UElement?): UastCodeGenerationPlugin? = element?.let { UastCodeGenerationPlugin.byLanguage(it.lang) }

@JvmName("generationPluginOf")
fun UElement.getGenerationPlugin(): UastCodeGenerationPlugin? = getGenerationPlugin(this)

fun UElement.getUastElementFactory(project: Project): UastElementFactory? = getGenerationPlugin()?.getElementFactory(project)

inline fun <reified T : UElement> UElement.replace(newElement: T): T? = getGenerationPlugin()?.replace(this, newElement, T::class.java)

/** The element converted again from its PSI, after the PSI changed. */
inline fun <reified T : UElement> T.refreshed(): T? = sourcePsi?.takeIf { it.isValid }?.toUElement() as? T
