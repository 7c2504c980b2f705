package com.intellij.quarkus.config

import com.intellij.jam.JamService
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.quarkus.QuarkusIcons
import javax.swing.Icon

/**
 * A Quarkus config key: a config item field of a config root or group, or a method of a SmallRye config
 * mapping.
 */
class QsMetaConfigKey @JvmOverloads constructor(
  private val keyDeclaration: PsiElement,
  private val keyName: String,
  private val keyDefaultValue: String?,
  private val keyType: PsiType,
  val namingStrategy: QsConfigNamingStrategy = QsConfigNamingStrategy.KEBAB_CASE,
) : MetaConfigKey {
  override fun getDeclaration(): PsiElement = keyDeclaration

  override fun getName(): String = keyName

  override fun getDefaultValue(): String? = keyDefaultValue

  override fun getType(): PsiType = keyType

  /**
   * Optional is unwrapped first, so an Optional of a list or map gets the access type of what it
   * wraps.
   */
  override fun getAccessType(): MetaConfigKey.AccessType = MetaConfigKey.AccessType.forPsiType(QsConfigUtils.unwrapOptional(type))

  /** The class of a map's keys; null for other keys. */
  val mapKeyType: PsiClass?
    get() = if (isAccessType(*MetaConfigKey.AccessType.MAP_GROUP))
      /**
       * The first type argument is the map's key type: Map<String, X> gives String; a raw map or a
       * non-class argument gives null.
       */
      PsiTypesUtil.getPsiClass((QsConfigUtils.unwrapOptional(type) as? PsiClassType)?.parameters?.getOrNull(0))
    else null

  override fun getPresentation(): MetaConfigKey.Presentation = object : MetaConfigKey.Presentation(this) {
    override fun getIcon(): Icon = QuarkusIcons.Quarkus
  }

  /**
   * The keys inside one entry of a map or list whose values are config groups or mappings, named relative
   * to the entry: `url` for `quarkus.datasource."users".url`.
   */
  fun getSubKeys(module: Module): List<QsMetaConfigKey> {
    // A plain key has no entries, so it has no sub keys.
    if (isAccessType(MetaConfigKey.AccessType.NORMAL)) return emptyList()
    // No element type, or no class for it, leaves no sub keys.
    val valueClass = PsiTypesUtil.getPsiClass(QsConfigUtils.unwrapOptional(effectiveValueElementType ?: return emptyList())) ?: return emptyList()
    // JDK types and enums are leaf values with no keys of their own.
    if (valueClass.qualifiedName?.startsWith("java.") == true || valueClass.isEnum) return emptyList()
    val manager = QsMetaConfigKeyManager.getInstance()
    val keys = ArrayList<QsMetaConfigKey>()
    // An interface is read as a SmallRye config mapping, a class by its fields; the empty prefix
    // makes names relative to the entry.
    if (valueClass.isInterface) {
      manager.collectSmallRyeConfigMappingPropertyKeys(keys, "", namingStrategy, valueClass, HashSet())
    }
    else {
      val jamService = JamService.getJamService(module.project)
      for (field in valueClass.allFields) manager.collectConfigRootKeys(field, "", keys, jamService)
    }
    return keys
  }

  override fun toString(): String = name
}
