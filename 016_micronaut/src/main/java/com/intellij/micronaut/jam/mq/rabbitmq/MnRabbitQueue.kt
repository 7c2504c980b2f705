package com.intellij.micronaut.jam.mq.rabbitmq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamService
import com.intellij.micronaut.jam.mq.MnMqAnnotationElement
import com.intellij.micronaut.jam.mq.MnMqMethodElement
import com.intellij.microservices.mq.MQTypes
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.PsiMethodPattern
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemRegistrar

/** A Queue annotation of a listener method: the queue that the method receives from. */
class MnRabbitQueue(annotation: PsiAnnotation) : MnMqAnnotationElement(annotation, MQTypes.RABBIT_MQ_QUEUE_TYPE, listOf("value")) {
  /**
   * Always receiving: Queue marks where a listener method consumes, never where it publishes.
   */
  override fun isListener(): Boolean = true

  companion object {
    private const val QUEUE = "io.micronaut.rabbitmq.annotation.Queue"

    /** The queue element of a method. */
    @JvmField
    val MN_RABBIT_QUEUE_JAM_KEY: SemKey<MnRabbitQueue> = SemKey.createKey("MnRabbitQueue")

    /**
     * Under the messaging method key, so a lookup by that parent key on a Queue annotation yields
     * this element.
     */
    private val ANNOTATION_KEY: SemKey<MnRabbitQueue> = MnMqMethodElement.MN_MQ_METHOD_ELEMENT_SEM_KEY.subKey("MnRabbitQueueAnnotation")

    /** Registers the queue element for the methods that the pattern accepts and for their Queue annotations. */
    @JvmStatic
    fun register(registrar: SemRegistrar, methodPattern: PsiMethodPattern) {
      // The pattern already requires Queue. The annotation is fetched again so that destinations
      // are anchored at its literals.
      registrar.registerSemElementProvider(MN_RABBIT_QUEUE_JAM_KEY, methodPattern.withAnnotation(QUEUE)) { method: PsiMethod ->
        AnnotationUtil.findAnnotation(method, QUEUE)?.let { MnRabbitQueue(it) }
      }
      // Matched by qualified name alone, so every Queue annotation gets an element, whichever
      // method or pattern it comes with.
      registrar.registerSemElementProvider(ANNOTATION_KEY, PsiJavaPatterns.psiAnnotation().qName(QUEUE)) { annotation: PsiAnnotation ->
        MnRabbitQueue(annotation)
      }
    }

    /**
     * Null when the method lacks Queue or the pattern given to register rejects it.
     */
    @JvmStatic
    fun getJamElement(method: PsiMethod): MnRabbitQueue? = JamService.getJamService(method.project).getJamElement(MN_RABBIT_QUEUE_JAM_KEY, method)
  }
}
