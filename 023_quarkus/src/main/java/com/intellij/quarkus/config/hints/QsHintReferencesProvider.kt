/*
 * Turns a config value into PSI references and runs as an application-wide service.
 * getValueReferences first tries a provider chosen from the key's declared value type. Failing
 * that, when MetaConfigKey.MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION accepts the key, it uses the
 * type of the bean property that the key path resolves to; otherwise it calls
 * getEraseOtherReferences. Both typed routes share getByTypeProvider, which pairs a fixed table of
 * qualified names with special cases for primitives, enums and Class.
 */
package com.intellij.quarkus.config.hints

import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.hints.BooleanHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.ClassHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.DoubleHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.EncodingHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.FloatHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
import com.intellij.microservices.jvm.config.hints.IntegerHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.LocaleHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.LongHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.StaticValuesHintReferenceProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.paths.GlobalPathReferenceProvider
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiType
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.impl.beanProperties.BeanPropertyElement
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.util.ProcessingContext

/**
 * Config value hint reference provider, including Quarkus-specific value types.
 */

@Service(Service.Level.APP)
class QsHintReferencesProvider {
  /**
   * Declared before myByTypeProviders because instance initializers run in order, and the map
   * spreads this array into the logging Level provider.
   */
  private val KNOWN_LOGGING_LEVELS = arrayOf(
    //JUL
    "ALL", "OFF", "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST",
    //Non-JUL (JBoss LogManager ones)
    "FATAL", "ERROR", "WARN", "INFO", "DEBUG", "TRACE"
  )

  companion object {
    // As an application-level service, one instance and one provider table are shared by every
    // caller.
    fun getInstance(): QsHintReferencesProvider {
      return ApplicationManager.getApplication().service<QsHintReferencesProvider>()
    }
  }

  /**
   * Keyed by fully qualified class name. Primitives are looked up by their boxed name, so int and
   * Integer share a provider, and the Optional primitive wrappers reuse the boxed providers.
   */
  private val myByTypeProviders = mapOf(
    "java.lang.Boolean" to BooleanHintReferenceProvider(),
    "java.lang.Integer" to IntegerHintReferenceProvider(),
    "java.lang.Long" to LongHintReferenceProvider(),
    "java.lang.Double" to DoubleHintReferenceProvider(),
    "java.lang.Float" to FloatHintReferenceProvider(),
    "java.util.OptionalInt" to IntegerHintReferenceProvider(),
    "java.util.OptionalLong" to LongHintReferenceProvider(),
    "java.util.OptionalDouble" to DoubleHintReferenceProvider(),
    "java.nio.charset.Charset" to EncodingHintReferenceProvider(),
    "java.util.Locale" to LocaleHintReferenceProvider(),
    "java.time.Duration" to QsDurationHintReferenceProvider(),
    "io.quarkus.runtime.configuration.MemorySize" to QsMemorySizeHintReferenceProvider(),
    "java.util.logging.Level" to StaticValuesHintReferenceProvider(true, false, null, *KNOWN_LOGGING_LEVELS)
  )

  fun getValueReferences(key: MetaConfigKey, keyPsiElement: PsiElement?, valuePsiElement: PsiElement,
                         valueTextRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> {
    // A known value type wins outright: a java.time.Duration key, for example, returns the
    // Duration provider's references without looking at the key element.
    val byTypeProvider = getByTypeProvider(key.effectiveValueElementType)
    if (byTypeProvider != null) {
      return byTypeProvider.getReferences(valuePsiElement, valueTextRanges, context)
    }

    if (keyPsiElement == null) {
      return PsiReference.EMPTY_ARRAY
    }

    // Keys this condition rejects get no bean property lookup and fall straight through to
    // getEraseOtherReferences.
    if (!MetaConfigKey.MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION.value(key)) {
      return getEraseOtherReferences(valuePsiElement)
    }

    val pojoReferenceProvider = getPojoValueProvider(keyPsiElement)
    return if (pojoReferenceProvider != null) {
      pojoReferenceProvider.getReferences(valuePsiElement, valueTextRanges, context)
    }
    else getEraseOtherReferences(valuePsiElement)
  }

  /**
   * Returns no references for web URL values, otherwise a self reference for the whole value.
   */
  private fun getEraseOtherReferences(valuePsiElement: PsiElement): Array<PsiReference> {
    // The cheap element and colon checks run before the value text is extracted; a value that is a
    // web URL gets no references at all.
    if (WebReference.isWebReferenceWorthy(valuePsiElement) && valuePsiElement.textContains(':')) {
      val valueText = ElementManipulators.getValueText(valuePsiElement)
      if (GlobalPathReferenceProvider.isWebReferenceUrl(valueText)) {
        return PsiReference.EMPTY_ARRAY
      }
    }
    return arrayOf(PsiReferenceBase.createSelfReference(valuePsiElement, valuePsiElement))
  }

  private fun getByTypeProvider(valueType: PsiType?): HintReferenceProvider? {
    if (valueType == null) return null

    val type = QsConfigUtils.unwrapOptional(valueType)
    if (!type.isValid) return null

    if (type is PsiPrimitiveType) {
      // For example, int maps via java.lang.Integer to IntegerHintReferenceProvider, while char
      // finds no java.lang.Character entry and yields null.
      return myByTypeProviders[type.boxedTypeName]
    }
    val typeClass = PsiTypesUtil.getPsiClass(type) ?: return null
    if (typeClass.isEnum) {
      // Any enum gets a new provider on each call, which shows its constants with dashes in place
      // of underscores.
      return QsEnumHintReferenceProvider(typeClass)
    }
    val typeFqn = typeClass.qualifiedName ?: return null
    if ("java.lang.Class" == typeFqn) {
      val typeParameters = (type as PsiClassType).parameters
      // A raw Class, or a Class with any number of type arguments other than one, gets a provider
      // with no base class.
      if (typeParameters.size != 1) {
        return ClassHintReferenceProvider(null, false, true)
      }
      // Class<? extends Foo> passes Foo's canonical text as the base, while a non-wildcard
      // argument such as Class<Foo> yields null.
      val typeParameter = (typeParameters[0] as? PsiWildcardType) ?: return null
      return ClassHintReferenceProvider(typeParameter.extendsBound.canonicalText, false, true)
    }
    // Other types match only by exact qualified name, so a subclass of a table entry finds
    // nothing.
    return myByTypeProviders[typeFqn]
  }

  /**
   * Walks to the last reference on the key. It must be a bean-property path reference that
   * resolves to a BeanPropertyElement, and that property's type then goes through the same
   * getByTypeProvider lookup.
   */
  private fun getPojoValueProvider(keyPsiElement: PsiElement): HintReferenceProvider? {
    val lastReference = keyPsiElement.references.lastOrNull() as? ConfigKeyPathReference ?: return null
    if (lastReference.pathType != ConfigKeyPathReference.PathType.BEAN_PROPERTY) return null
    val resolve = lastReference.resolve() as? BeanPropertyElement ?: return null
    val propertyType = resolve.propertyType!!
    return getByTypeProvider(propertyType)
  }
}
