/*
 * Attaches configuration-property references to string values in Micronaut annotations and
 * PropertyResolver calls, each registration at higher priority. Property names, Requires
 * properties and resolver-call arguments get one reference over the whole value. EachProperty gets
 * a single prefix reference, and the grouped feature patterns get one reference per innermost
 * placeholder. All paths end in createPlaceholderReference, which cuts the reference at the first
 * colon so a default value is not read as part of the property name.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.config.MnConfigPlaceholderReference
import com.intellij.micronaut.jam.beans.MnBeansConstants
import com.intellij.micronaut.jam.cache.getCachePropertyPatterns
import com.intellij.micronaut.provider.beans.getBeansPropertyPatterns
import com.intellij.micronaut.provider.beans.getRetryPropertyPatterns
import com.intellij.micronaut.provider.http.MnHttpUtils
import com.intellij.micronaut.provider.management.MnManagementUtils
import com.intellij.micronaut.provider.mq.getMqPropertyPatterns
import com.intellij.micronaut.provider.websocket.getWebSocketPropertyPatterns
import com.intellij.microservices.url.UrlSpecialSegmentMarker
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.StandardPatterns.or
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.util.SmartList
import com.intellij.util.text.PlaceholderTextRanges

/**
 *
 * Micronaut provides many annotations with a value field which is a property name (as `foo.bar`).
 * Such field value might contain placeholders itself (as `${foo.bar.qux}`).
 *
 * This contributor registers [MnConfigPlaceholderReference] on those properties:
 *  * on `io.micronaut.context.annotation.Property` `name` value
 *  * on `io.micronaut.context.annotation.Requires` `property`
 *  * on `io.micronaut.context.annotation.Requires` `missingProperty`
 *  * on `io.micronaut.context.annotation.EachProperty` `value`
 *  * on `getProperty` of `io.micronaut.core.value.PropertyResolver`
 *  * on `containsProperty` of `io.micronaut.core.value.PropertyResolver`
 *  * on `getRequiredProperty` of `io.micronaut.core.value.PropertyResolver`
 *
 * And on placeholders inside the bean, HTTP, retry, WebSocket, management, MQ and cache property patterns.
 *
 * @see MnConfigPlaceholderReference
 */
@Suppress("DialogTitleCapitalization")
class MnPropertyReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // One injection-host expression pattern shared by every registration below; each narrows it to
    // an annotation parameter or call argument.
    val expr = injectionHostUExpression()

    // Here the whole value is one property name, so no placeholder scanning is done.
    registerUastReferenceProvider(
      registrar, or(
        expr.annotationParam("io.micronaut.context.annotation.Property", "name"),
        expr.annotationParams("io.micronaut.context.annotation.Requires", StandardPatterns.string().oneOf("property", "missingProperty")),
      ),
      uastInjectionHostReferenceProvider { _, host ->
        createPropertyReferences(host)
      },
      PsiReferenceRegistrar.HIGHER_PRIORITY
    )
    // EachProperty names a property prefix, so exactly one reference is built and marked as a
    // prefix.
    registerUastReferenceProvider(
      registrar, expr.annotationParam("io.micronaut.context.annotation.EachProperty", "value"),
      uastInjectionHostReferenceProvider { _, host ->
        createEachPropertyReferences(host)
      },
      PsiReferenceRegistrar.HIGHER_PRIORITY
    )


    // Non-strict inheritance check, so a receiver typed as PropertyResolver itself matches as well
    // as its inheritors.
    val propertyResolver = PsiJavaPatterns.psiClass().inheritorOf(false, "io.micronaut.core.value.PropertyResolver")
    val callExpr = callExpression().withMethodNames(listOf("getProperty", "containsProperty", "getRequiredProperty")).withReceiver(propertyResolver)
    registerUastReferenceProvider(
      registrar, expr.callParameter(0, callExpr),
      uastInjectionHostReferenceProvider { _, host ->
        createPropertyReferences(host)
      },
      PsiReferenceRegistrar.HIGHER_PRIORITY
    )

    // These values may embed several placeholders, so references go to each placeholder range
    // instead of the whole value.
    registerUastReferenceProvider(registrar, or(
      *getBeansPropertyPatterns(expr),
      *MnHttpUtils.getHttpPropertyPatterns(expr),
      *getRetryPropertyPatterns(expr),
      *getWebSocketPropertyPatterns(expr),
      *MnManagementUtils.getManagementPropertyPatterns(expr),
      *getMqPropertyPatterns(expr),
      *getCachePropertyPatterns(expr),
    ), uastInjectionHostReferenceProvider { _, host ->
      createPlaceholderPropertiesReferences(host)
    }, PsiReferenceRegistrar.HIGHER_PRIORITY)
  }

  private fun createPropertyReferences(host: PsiElement): Array<PsiReference> =
    createPlaceholderPropertiesReferences(host.getFullTextRange(), host)

  private fun createPlaceholderPropertiesReferences(host: PsiElement): Array<PsiReference> =
    createPlaceholderPropertiesReferences(host.getTextRangesWithNested(), host)

  private fun createEachPropertyReferences(host: PsiElement): Array<PsiReference> {
    // Takes the single entry of the full-value map and builds a prefix reference from it.
    val (range, info) = host.getFullTextRange().entries.firstOrNull() ?: return emptyArray()
    return arrayOf(createPlaceholderReference(
      host, range, info,
      true
    ))
  }

  /**
   * Ranges are map keys, so a range found under more than one marker pair is stored once; each
   * value keeps the text under its range.
   */
  private fun PsiElement.getTextRangesWithNested(): Map<TextRange, PlaceholderInfo> {
    val textRanges = hashMapOf<TextRange, PlaceholderInfo>()
    for (pair in getPlaceholderPrefixes()) {
      val text = this.text
      val ranges: Iterable<TextRange> = PlaceholderTextRanges.getPlaceholderRanges(text, pair.prefix, pair.suffix)
      for (range in ranges) {
        val rangeText = range.substring(text)
        textRanges[range] = PlaceholderInfo(rangeText)
      }
    }
    return textRanges
  }

  /**
   * One entry: the value range inside the literal, as the element manipulator reports it, mapped
   * to that value's text.
   */
  private fun PsiElement.getFullTextRange() = mapOf(ElementManipulators.getValueTextRange(this) to PlaceholderInfo(ElementManipulators.getValueText(this)))

  /**
   * Only one marker pair, the Micronaut placeholder braces, is scanned for placeholders.
   */
  private fun getPlaceholderPrefixes(): Set<UrlSpecialSegmentMarker> = setOf(MnBeansConstants.MN_PLACEHOLDER_BRACES)

  /**
   * A null element or an empty range map yields the shared empty array.
   */
  private fun createPlaceholderPropertiesReferences(ranges: Map<TextRange, PlaceholderInfo>, valueElement: PsiElement?): Array<PsiReference> {
    if (valueElement == null || ranges.isEmpty()) return PsiReference.EMPTY_ARRAY

    val result: MutableList<PsiReference> = SmartList()
    // A range that encloses another found range is skipped, so when both an outer and an inner
    // placeholder are found only the inner one gets a reference.
    ranges.forEach { (range, info) ->
      if(!range.hasNestedPlaceholders(ranges.keys)) result.add(createPlaceholderReference(valueElement, range, info))
    }
    return result.toTypedArray()
  }

  /**
   * True when this range contains any other range in the set; the identical range is skipped so a
   * range never counts as nested in itself.
   */
  private fun TextRange.hasNestedPlaceholders(other: Set<TextRange>): Boolean {
    for (range in other) {
      if (range == this) continue
      if (this.contains(range)) return true
    }
    return false
  }

  private fun createPlaceholderReference(
    valueElement: PsiElement,
    range: TextRange,
    info: PlaceholderInfo,
    asPrefix: Boolean = false
  ): PsiReference {
    val text = info.text
    // The colon index counts from the range start because info.text is always the text of that
    // range; e.g. a value "foo.bar:8080" at range (1,13) has its colon at 7, giving reference
    // range (1,8) over "foo.bar".
    val defaultValueSep = text.indexOf(":")
    val refTextRange = if (defaultValueSep < 0) range
    else TextRange.from(range.startOffset, defaultValueSep)

    return MnConfigPlaceholderReference.Builder(valueElement, refTextRange, false)
      .withMetaConfigKeyVariants().asPrefix(asPrefix).build()
  }

  /**
   * Carries the text of one range so the colon search runs on exactly the characters that range
   * covers.
   */
  private class PlaceholderInfo(val text: String)
}
