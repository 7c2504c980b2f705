/*
 * Adds gutter markers to Micronaut bean methods that receive from or publish to message queues.
 * annotateMethod screens the method and turns its messaging annotations into MnMqMethodElement
 * objects through SemService. It gathers all their destinations and first adds one marker for each
 * action offered by the MQLineMarkerActionsProvider instances. It then asks the helper for a
 * receiver marker and a publisher marker. Every marker is wrapped in MnMqLineMarkerInfo so markers
 * on the same anchor merge into one gutter icon. collectNavigationMarkers skips the whole batch
 * unless the project has Kafka or RabbitMQ support.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.jam.JamService
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.jam.mq.MnMqConstants
import com.intellij.micronaut.jam.mq.MnMqMethodElement
import com.intellij.micronaut.jam.mq.MnSendTo
import com.intellij.micronaut.jam.mq.kafka.MnKafkaClient
import com.intellij.micronaut.jam.mq.kafka.MnKafkaListener
import com.intellij.micronaut.jam.mq.kafka.MnKafkaTopic
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitQueue
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.micronaut.provider.beans.isBeanMappedClass
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.microservices.mq.MQDestinationAnchor
import com.intellij.microservices.mq.gutters.MQLineMarkerActionsProvider
import com.intellij.microservices.mq.references.MQReference
import com.intellij.microservices.utils.UsagesNavigationGutterIconBuilder
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemService
import com.intellij.util.NotNullFunction
import icons.MicroservicesIcons
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement
import javax.swing.Icon

class MnMqLineMarkerProvider : MnLineMarkerProvider() {
  private object Holder {

    /**
     * Turns a destination anchor into the searchable element for its destination, which usage
     * navigation then searches. An anchor without a PSI element gives an empty list, and
     * listOfNotNull drops a null result.
     */
    val MQ_CONVERTER: NotNullFunction<MQDestinationAnchor, Collection<PsiElement>> = NotNullFunction {
      val psiElement = it.psiElement ?: return@NotNullFunction emptyList()
      listOfNotNull(MQReference.createSearchableElement(psiElement.project, it.destination))
    }

    /**
     * Builds a marker whose click runs the contributed action instead of navigating. The mouse
     * event becomes an AnActionEvent carrying the data context of the clicked component. The
     * targets list is empty, so there are no related items to go to.
     */
    fun createExternalContributedActionMarker(anchor: PsiElement,
                                              lineMarkerAction: MQLineMarkerActionsProvider.Action): RelatedItemLineMarkerInfo<PsiElement> {
      val builder = MnLineMarkerBuilder.createCustomNavigationBuilder(lineMarkerAction.lineMarkerIcon)
      builder.setNavigationHandler { mouseEvent, _ ->
        lineMarkerAction.action.actionPerformed(
          AnActionEvent.createFromInputEvent(mouseEvent, "", null, DataManager.getInstance().getDataContext(mouseEvent.component)))
      }
      @Suppress("UNCHECKED_CAST")
      val info = builder
        .setTooltipText(lineMarkerAction.lineMarkerTooltipText)
        .setTargets(emptyList()).createLineMarkerInfo(anchor)
      return info
    }

  }

  override fun collectNavigationMarkers(elements: List<PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    // Only the first element's project is checked, since one batch belongs to one project. An
    // empty list adds no markers.
    val element = elements.firstOrNull() ?: return
    if (!hasMnKafkaInProject(element.project) && !hasMnRabbitInProject(element.project)) return
    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun getIcon(): Icon = MicroservicesIcons.Gutter.MessageQueueReceiver

  override fun getName(): String = MicronautBundle.message("micronaut.mq.line.markers.name")

  override fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val anchor = uMethod.uastAnchor.sourcePsiElement ?: return
    val psiMethod = uMethod.javaPsi
    val containingClass = psiMethod.containingClass
    // Only non-private, non-static, non-constructor methods of bean-mapped classes get markers.
    if (containingClass == null ||
        psiMethod.hasModifier(JvmModifier.PRIVATE) ||
        psiMethod.hasModifier(JvmModifier.STATIC) ||
        psiMethod.isConstructor ||
        !containingClass.isBeanMappedClass()
    ) return

    val semService = SemService.getSemService(psiMethod.project)
    val annotations = AnnotationUtil.findAllAnnotations(
      psiMethod, MnMqConstants.MN_MESSAGING_METHOD_ANNOTATIONS, true)
    // Annotations that have no semantic element are dropped. The sequence is built over a list, so
    // both helper passes can iterate it again.
    val relatedItems = annotations.mapNotNull {
      semService.getSemElement(MnMqMethodElement.MN_MQ_METHOD_ELEMENT_SEM_KEY, it)
    }.asSequence()
    val jamService = JamService.getJamService(psiMethod.project)
    val helper = MnMqLineMarkerProviderHelper(anchor, psiMethod, containingClass, jamService)
    // Collecting into a set removes a destination that several annotations share before providers
    // see it.
    val allDestinations = relatedItems.flatMapTo(mutableSetOf()) { it.getDestinations() }
    // Action markers from outside providers come before this provider's own receiver and publisher
    // markers.
    for (actionsProvider in MQLineMarkerActionsProvider.instances) {
      for (action in actionsProvider.getActions(allDestinations, anchor)) {
        result.add(MnMqLineMarkerInfo(
          Holder.createExternalContributedActionMarker(anchor, action))
        )
      }
    }
    // The listener pass runs first, then the publisher pass, so one method can get both icons.
    helper.addLineMarkerInfo(relatedItems, true, result)
    helper.addLineMarkerInfo(relatedItems, false, result)
  }

  private class MnMqLineMarkerProviderHelper(val anchor: PsiElement,
                                             val psiMethod: PsiMethod,
                                             val psiClass: PsiClass,
                                             val jamService: JamService) {

    fun isListener(): Boolean = isKafkaListener() || isRabbitListener()

    fun isPublisher(): Boolean = isKafkaPublisher() || isKafkaSendToPublisher()

    /**
     * A Kafka receiver needs a listener annotation on the class and a topic on the method.
     */
    private fun isKafkaListener(): Boolean =
      MnKafkaListener.META.getJamElement(psiClass) != null &&
      jamService.getJamElement(MnKafkaTopic.MN_KAFKA_TOPIC_SEM_KEY, psiMethod) != null

    private fun isRabbitListener(): Boolean =
      MnRabbitQueue.getJamElement(psiMethod) != null

    private fun isKafkaPublisher(): Boolean =
      MnKafkaClient.META.getJamElement(psiClass) != null &&
      jamService.getJamElement(MnKafkaTopic.MN_KAFKA_TOPIC_SEM_KEY, psiMethod) != null

    /**
     * A method in a Kafka listener class that carries SendTo also counts as a publisher.
     */
    private fun isKafkaSendToPublisher(): Boolean =
      MnKafkaListener.META.getJamElement(psiClass) != null &&
      jamService.getJamElement(MnSendTo.MN_MQ_METHOD_ELEMENT_SEM_KEY, psiMethod) != null

    /**
     * The class-level check picks the icon, and each element's own isListener flag picks the
     * destinations. For example, take a method with a topic and SendTo in a Kafka listener class.
     * The true pass gets the receiver icon with the topic destinations, and the false pass gets
     * the queue icon with the SendTo destinations.
     */
    fun addLineMarkerInfo(relatedItems: Sequence<MnMqMethodElement>,
                          shouldBeListener: Boolean,
                          result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
      val icon: Icon
      if (shouldBeListener && isListener()) {
        icon = MicroservicesIcons.Gutter.MessageQueueReceiver
      }
      else if (!shouldBeListener && isPublisher()) {
        icon = AllIcons.Webreferences.MessageQueue
      }
      else {
        return
      }

      val items = relatedItems
        .filter { it.isListener() == shouldBeListener }
        .flatMap { it.getDestinations() }
        .toList()

      // No marker is made when no element of the requested kind has destinations.
      if (items.isEmpty()) return
      val builder = UsagesNavigationGutterIconBuilder.create(icon, Holder.MQ_CONVERTER).setTargets(items)
      // One destination is named in the tooltip. With two or more, a generic tooltip and a popup
      // title let the user choose one.
      if (items.size == 1) {
        builder.setTooltipText(MicronautBundle.message("micronaut.mq.line.markers.tooltip.single", items.first().destination.name))
      }
      else {
        builder.setTooltipText(MicronautBundle.message("micronaut.mq.line.markers.tooltip"))
        builder.setPopupTitle(MicronautBundle.message("micronaut.mq.line.markers.popupTitle"))
      }
      val info = builder.createLineMarkerInfo(anchor)
      result.add(MnMqLineMarkerInfo(info))
    }
  }

  /**
   * Copies the built marker's element, range, icon, tooltip, navigation handler, alignment and
   * related items into a mergeable marker type.
   */
  private class MnMqLineMarkerInfo(gutter: RelatedItemLineMarkerInfo<PsiElement>) :
    RelatedItemLineMarkerInfo<PsiElement>(gutter.element!!,
                                          gutter.element!!.textRange,
                                          gutter.icon,
                                          { gutter.lineMarkerTooltip },
                                          gutter.navigationHandler,
                                          gutter.createGutterRenderer().alignment,
                                          { gutter.createGotoRelatedItems() }) {

    // In a merged popup, each entry is shown by its tooltip text.
    override fun getElementPresentation(element: PsiElement) = lineMarkerTooltip

    // Markers merge only with other markers of this type, so foreign markers on the same line stay
    // separate.
    override fun canMergeWith(info: MergeableLineMarkerInfo<*>): Boolean = info is MnMqLineMarkerInfo

  }
}
