package com.intellij.quarkus.config.yaml

import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKey
import com.intellij.quarkus.config.QsMetaConfigKeyManager
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLPsiElement

/**
 * The reference from a key of an application.yaml to the Quarkus config key it stands for; its qualified
 * name is the path of keys down to it, without a profile.
 */
class QsYamlKeyMetaConfigKeyReference(keyValue: YAMLKeyValue)
  : MetaConfigKeyReference<YAMLKeyValue>(QsMetaConfigKeyManager.getInstance(), keyValue,
                                         QsConfigUtils.trimProfile(QsYamlUtils.getQualifiedConfigKeyName(keyValue))) {

  /**
   * What completion below this key needs: the key it resolves to and how it does (the key itself, an entry
   * of a map, a key inside an entry); else the key of the parent and where new keys go.
   */
  val keyData: QsYamlKeyData
    get() {
      val key = resolvedKey as? QsMetaConfigKey
      val pathType = when {
        // No path type when the key is unresolved, or when the text is the key's own name,
        // ignoring case.
        key == null || keyText.equals(key.name, ignoreCase = true) -> null
        // The text is past the key's name and its dot. With no further dot it is an entry of a
        // map: "quarkus.log.category.foo" against "quarkus.log.category" gives an entry key, and
        // "...foo.level" gives a bean property.
        key.isAccessType(*MetaConfigKey.AccessType.MAP_GROUP) && !keyText.substring(key.name.length + 1).contains('.') ->
          ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY
        else -> ConfigKeyPathReference.PathType.BEAN_PROPERTY
      }
      // The nearest enclosing key-value's resolved key, kept only when it is a Quarkus key.
      val parentKey = PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java)
        ?.let { MetaConfigKeyReference.getResolvedMetaConfigKey(it) as? QsMetaConfigKey }
      return QsYamlKeyData(key, pathType, keyText, element, parentKey)
    }

  data class QsYamlKeyData(
    val key: QsMetaConfigKey?,
    val pathType: ConfigKeyPathReference.PathType?,
    val keyText: String,
    val root: YAMLPsiElement?,
    val parentKey: QsMetaConfigKey?,
  )
}
