package com.intellij.quarkus.config.yaml

import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.config.QsMetaConfigKeyManager
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLSequenceItem

/**
 * Finds and adds config keys below one YAML element: a document, a key (names then start with the key's
 * qualified name) or a sequence item (names are relative to the item). With a key manager, names are
 * compared as the manager's binder compares them.
 */
class QsConfigYamlAccessor(private val root: YAMLPsiElement, private val manager: MetaConfigKeyManager?) {
  /**
   * Both of these constructors pass a key manager, so their lookups ignore case.
   */
  constructor(document: YAMLDocument) : this(document, QsMetaConfigKeyManager.getInstance())
  constructor(keyValue: YAMLKeyValue) : this(keyValue, QsMetaConfigKeyManager.getInstance())

  private val rootName: String?
    get() = (root as? YAMLKeyValue)?.let { QsYamlUtils.getQualifiedConfigKeyName(it) }

  /** The key-value written for the key below the root, or null. */
  fun findExistingKey(qualifiedName: String): YAMLKeyValue? {
    val relative = relativeName(qualifiedName) ?: return null
    // Case is ignored only when a manager was given. Entries are walked depth-first, so the first
    // match in document order wins.
    return keyValues(rootMapping(), "").firstOrNull { (name, _) -> name.equals(relative, ignoreCase = manager != null) }?.second
  }

  /** Adds the key below the root, with the parent keys that are missing. */
  fun create(qualifiedKey: String): YAMLKeyValue? {
    val relative = relativeName(qualifiedKey) ?: return null
    val file = root.containingFile as? YAMLFile ?: return null
    val parts = (rootName?.split('.') ?: emptyList()) + relative.split('.')
    // For a key root, creation starts at the enclosing document, so the path has to repeat the
    // root's own name. Example: root "quarkus.http" and key "quarkus.http.port" give the parts
    // quarkus, http, port.
    return YAMLUtil.createI18nRecord(file, if (root is YAMLKeyValue) PsiTreeUtil.getParentOfType(root, YAMLDocument::class.java) else root,
                                     parts.toTypedArray(), "") as? YAMLKeyValue
  }

  private fun relativeName(qualifiedName: String): String? {
    val prefix = rootName ?: return qualifiedName
    // Under root "quarkus.http", "quarkus.http.port" gives "port", while "quarkus.httpx" and
    // "quarkus.http" itself give null.
    return if (qualifiedName.startsWith("$prefix.")) qualifiedName.substring(prefix.length + 1) else null
  }

  private fun rootMapping(): YAMLMapping? = when (root) {
    is YAMLDocument -> root.topLevelValue as? YAMLMapping
    is YAMLKeyValue -> root.value as? YAMLMapping
    is YAMLSequenceItem -> root.value as? YAMLMapping
    else -> null
  }

  private fun keyValues(mapping: YAMLMapping?, prefix: String): Sequence<Pair<String, YAMLKeyValue>> =
    mapping?.keyValues?.asSequence()?.flatMap { keyValue ->
      val name = prefix + keyValue.keyText
      // Each entry comes before the entries nested in its mapping value, named by its dotted path:
      // a: {b: 1} yields "a", then "a.b".
      sequenceOf(name to keyValue) + keyValues(keyValue.value as? YAMLMapping, "$name.")
    } ?: emptySequence()
}
