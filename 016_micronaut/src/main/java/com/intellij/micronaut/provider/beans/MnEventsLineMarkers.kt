/*
 * Adds Micronaut event gutter markers for event classes, for methods of bean classes that are
 * scheduled, lifecycle or event listeners, and for calls that publish an event. Listener and
 * publisher markers open popups that cross-link to each other. A listener's popup lists the
 * publish points for its single parameter's type. A publish call's popup lists the listeners for
 * its single argument's type. Both target lists are built lazily through NotNullLazyValue, so the
 * module-wide search runs only when the popup is requested, not during highlighting.
 */
package com.intellij.micronaut.provider.beans

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.navigation.impl.PsiTargetPresentationRenderer
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.events.getEventListeners
import com.intellij.micronaut.events.getEventPublishPoints
import com.intellij.micronaut.events.isEventClass
import com.intellij.micronaut.events.isEventListenerMethod
import com.intellij.micronaut.events.isPublishEventExpression
import com.intellij.micronaut.jam.beans.MnBeansConstants
import com.intellij.micronaut.jam.beans.MnScheduled
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.microservices.jvm.debugger.scheduled.scheduledDebuggerGutterNavigationHandler
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiMethodCallExpression
import com.intellij.psi.PsiModifier
import com.intellij.psi.presentation.java.SymbolPresentationUtil.getSymbolPresentableText
import com.intellij.psi.util.PsiTreeUtil
import icons.JavaUltimateIcons
import javax.swing.Icon
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement
import org.jetbrains.uast.toUElement

/**
 * Provides icons for:
 *
 *  * event classes
 *  * publish/listener methods
 */
class MnEventsLineMarkers : MnLineMarkerProvider() {
  override fun getName(): String = MicronautBundle.message("micronaut.event.markers")

  override fun getIcon(): Icon = JavaUltimateIcons.Cdi.Gutter.Listener

  /**
   * Classes without a source identifier are skipped, because the marker must anchor on that
   * identifier rather than on the whole class.
   */
  override fun annotateClass(uClass: UClass, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val identifier = uClass.uastAnchor.sourcePsiElement ?: return
    val psiClass: PsiClass = uClass.javaPsi
    if (isEventClass(psiClass)) {
      result.add(marker(identifier, JavaUltimateIcons.Cdi.Gutter.Event, MicronautBundle.message("micronaut.event.class.tooltip.text")))
    }
  }

  /**
   * A method is considered only if it has a containing class, is neither static, abstract nor a
   * constructor, and its class is bean-mapped. Every other method gets no marker.
   */
  override fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val identifier = uMethod.uastAnchor.sourcePsiElement ?: return
    val method: PsiMethod = uMethod.javaPsi

    val containingClass = method.containingClass ?: return
    if (method.hasModifierProperty(PsiModifier.STATIC) || method.hasModifierProperty(PsiModifier.ABSTRACT) || method.isConstructor) {
      return
    }

    if (!containingClass.isBeanMappedClass()) {
      return
    }

    // The first matching branch wins, so a method that is both scheduled and an event listener
    // shows only the scheduled marker, and a lifecycle method is never checked for listener
    // status.
    val marker: RelatedItemLineMarkerInfo<PsiElement>? = when {
      isScheduledMethod(method) -> marker(identifier, JavaUltimateIcons.Cdi.Gutter.ScheduledEvent,
                                          MicronautBundle.message("micronaut.scheduled.method.tooltip.text"),
                                          scheduledDebuggerGutterNavigationHandler<PsiElement>())


      isLifecycleMethod(method) -> marker(identifier, JavaUltimateIcons.Cdi.Gutter.Listener,
                                          MicronautBundle.message("micronaut.lifecycle.method.tooltip.text"))


      // The popup's targets are publish call expressions, so the custom renderer shows them with
      // the publisher icon and the name of the method that contains them.
      isEventListenerMethod(method) -> MnLineMarkerBuilder.create(JavaUltimateIcons.Cdi.Gutter.Listener)
        .setPopupTitle(MicronautBundle.message("micronaut.event.publishers.popup.title"))
        .setEmptyPopupText(MicronautBundle.message("micronaut.event.publishers.popup.empty"))
        .setTargets(NotNullLazyValue.lazy { findEventPublishers(method) })
        .setTooltipText(MicronautBundle.message("micronaut.event.listener.tooltip.text"))
        .setTargetRenderer { getPublishEventRenderer() }
        .createLineMarkerInfo(identifier)

      else -> null
    }

    // Only one marker at most is added per method, and the null result means the method matched no
    // branch.
    @Suppress("RedundantNullableReturnType") val receiverMarker: RelatedItemLineMarkerInfo<PsiElement>? = marker
    if (receiverMarker != null) {
      result.add(receiverMarker)
    }
  }

  /**
   * The targets lambda captures the whole call expression, not the method-name identifier.
   * findEventListeners needs the whole call so it can convert it back to a UCallExpression and
   * read its argument.
   */
  override fun annotateMethodCall(uMethodCall: UCallExpression, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    if (!isPublishEventExpression(uMethodCall)) return

    val sourceCallElement = uMethodCall.sourcePsi ?: return
    val identifier = uMethodCall.methodIdentifier?.sourcePsiElement ?: return

    result.add(MnLineMarkerBuilder.create(JavaUltimateIcons.Cdi.Gutter.Publisher)
      .setPopupTitle(MicronautBundle.message("micronaut.event.listeners.popup.title"))
      .setEmptyPopupText(MicronautBundle.message("micronaut.event.listeners.popup.empty"))
      .setTargets(NotNullLazyValue.lazy { findEventListeners(sourceCallElement) })
      .setTooltipText(MicronautBundle.message("micronaut.event.publisher.tooltip.text"))
      .createLineMarkerInfo(identifier))
  }

  /**
   * For a call target, the container text is the enclosing class and method. For example, a
   * publish call inside OrderService.place() shows "OrderService.place". If there is no enclosing
   * method or class, or the target is not a call, the default presentation is used.
   */
  private fun getPublishEventRenderer(): PsiTargetPresentationRenderer<PsiElement> {
    return object : PsiTargetPresentationRenderer<PsiElement>() {
      override fun getIcon(element: PsiElement): Icon? {
        return if (element is PsiMethodCallExpression) JavaUltimateIcons.Cdi.Gutter.Publisher else super.getIcon(element)
      }

      override fun getContainerText(element: PsiElement): String? {
        return when (element) {
          is PsiMethodCallExpression -> {
            val psiMethod = PsiTreeUtil.getParentOfType(element, PsiMethod::class.java)
            psiMethod?.containingClass?.let {
              "${getSymbolPresentableText(it)}.${getSymbolPresentableText(psiMethod)}"
            } ?: super.getContainerText(element)
          }
          else -> super.getContainerText(element)
        }
      }
    }
  }

  @Suppress("UnstableApiUsage")
  private fun isLifecycleMethod(psiMethod: PsiMethod): Boolean {
    // Flags 0 means only annotations written on this method count. Annotations on overridden super
    // methods or external annotations are not considered.
    return AnnotationUtil.isAnnotated(psiMethod, MnBeansConstants.BEANS_LIFECYCLE_METHODS, 0)
  }

  private fun isScheduledMethod(psiMethod: PsiMethod): Boolean {
    // A method counts as scheduled exactly when the scheduled JAM metadata can build an element
    // for it.
    return MnScheduled.META.getJamElement(psiMethod) != null
  }

  /**
   * Only a method with exactly one parameter whose type is a valid class type can be matched. For
   * example, onOrder(OrderEvent e) yields the publish points of OrderEvent within the method's
   * module. Points without a PSI element are dropped, and the rest are mapped to their navigation
   * elements.
   */
  private fun findEventPublishers(psiMethod: PsiMethod): Collection<PsiElement> {
    if (psiMethod.parameterList.parametersCount != 1) {
      return emptyList()
    }

    val eventType = psiMethod.parameterList.parameters[0].type

    if (!eventType.isValid || eventType !is PsiClassType) {
      return emptyList()
    }

    val module = ModuleUtilCore.findModuleForPsiElement(psiMethod) ?: return emptyList()
    return getEventPublishPoints(module, eventType)
      .mapNotNull { it.element }
      .map { it.navigationElement }
  }

  /**
   * This runs lazily when the popup opens, possibly well after highlighting. By then the call may
   * have been edited away, so an invalid element yields an empty list rather than an error.
   */
  private fun findEventListeners(psiElement: PsiElement): Collection<PsiElement> {
    if (!psiElement.isValid) {
      return emptyList()
    }

    val module = ModuleUtilCore.findModuleForPsiElement(psiElement)
    if (module == null) {
      return emptyList()
    }

    val eventCall = psiElement.toUElement(UCallExpression::class.java)
    if (eventCall == null) {
      return emptyList()
    }

    // The event type is taken from the call's only argument. For example, publishEvent(new
    // OrderEvent()) searches for OrderEvent listeners, while a call with zero or two arguments
    // returns nothing.
    if (eventCall.valueArgumentCount != 1) {
      return emptyList()
    }

    val eventType = eventCall.valueArguments[0].expressionType
    if (eventType == null) {
      return emptyList()
    }

    // Listener entries without a method are dropped, and the remaining methods are mapped to their
    // navigation elements for the popup.
    return getEventListeners(module, eventType)
      .mapNotNull { it.method }
      .map { it.navigationElement }

  }
}
