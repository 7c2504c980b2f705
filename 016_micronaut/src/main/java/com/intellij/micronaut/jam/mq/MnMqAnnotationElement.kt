package com.intellij.micronaut.jam.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQDestinationAnchor
import com.intellij.microservices.mq.MQType
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue

/**
 * A messaging annotation whose string attributes name destinations of one type; each name is anchored at its literal.
 */
abstract class MnMqAnnotationElement(val annotation: PsiAnnotation, private val type: MQType, private val attributes: List<String>) : MnMqMethodElement {
  override fun getDestinations(): List<MQDestinationAnchor> {
    // Subclasses decide the direction: listeners receive, and every other element counts as
    // sending.
    val accessType = if (isListener()) MQAccessTypes.RECEIVE_TYPE else MQAccessTypes.SEND_TYPE
    // Each attribute may hold one literal or an array. Each anchor is the literal itself, so
    // navigation lands on that one name.
    return attributes.flatMap { attribute -> values(annotation.findDeclaredAttributeValue(attribute)) }.mapNotNull { value ->
      val name = AnnotationUtil.getStringAttributeValue(value)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
      MQDestinationAnchor(MQDestination(type, name), value, accessType)
    }
  }

  override fun isValid(): Boolean = annotation.isValid

  private fun values(value: PsiAnnotationMemberValue?): List<PsiAnnotationMemberValue> = when (value) {
    null -> emptyList()
    is PsiArrayInitializerMemberValue -> value.initializers.toList()
    else -> listOf(value)
  }

  /**
   * Equal only when both have the same concrete class and the same annotation, so a SendTo element
   * never equals a Queue element. hashCode uses the annotation alone and stays consistent with
   * this.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as MnMqAnnotationElement).annotation == annotation

  override fun hashCode(): Int = annotation.hashCode()
}
