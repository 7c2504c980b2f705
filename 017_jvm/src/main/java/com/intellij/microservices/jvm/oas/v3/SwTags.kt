@file:JvmName("SwTags")

package com.intellij.microservices.jvm.oas.v3

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.microservices.oas.OasTag
import com.intellij.psi.PsiModifierListOwner
import org.jetbrains.uast.UDeclaration

/** The tags that Swagger's Tag annotations on the declaration give, by name and description. */
fun UDeclaration.getOasTags(): List<OasTag> {
  // Only declarations whose Java PSI has a modifier list can carry annotations; any other
  // declaration gives no tags.
  val owner = javaPsi as? PsiModifierListOwner ?: return emptyList()
  // A Tag without a declared name is skipped; the description may be null.
  return AnnotationUtil.findAnnotations(owner, setOf("io.swagger.v3.oas.annotations.tags.Tag")).mapNotNull { annotation ->
    val name = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "name") ?: return@mapNotNull null
    OasTag(name, AnnotationUtil.getDeclaredStringAttributeValue(annotation, "description"))
  }
}
