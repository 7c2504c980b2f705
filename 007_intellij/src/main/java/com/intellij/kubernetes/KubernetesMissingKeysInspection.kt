/*
 * Reports missing required keys in Kubernetes YAML. Kustomize strategic-merge patches get a
 * separate check for metadata.name only, reported on the top mapping or on the metadata key, with
 * a quick fix that inserts the key. Other files use the base structure checker, but any mapping
 * that contains template elements, or is followed by one, is skipped. Missing keys in a document's
 * top mapping are highlighted on its kind entry.
 */
package com.intellij.kubernetes

import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.templateLanguages.OuterLanguageElement
import org.jetbrains.yaml.meta.impl.YamlMetaTypeInspectionBase
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.impl.YamlMissingKeysInspectionBase
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement

class KubernetesMissingKeysInspection : YamlMissingKeysInspectionBase() {
  override fun getMetaTypeProvider(holder: ProblemsHolder): YamlMetaTypeProvider? {
    return holder.metaTypeProvider
  }

  /**
   * The YAML document is the fix's start element, which invoke casts back before editing.
   */
  private class AddMetadataNameQuickFix(document: YAMLDocument) : LocalQuickFixAndIntentionActionOnPsiElement(document) {
    override fun getText(): String {
      return KubernetesBundle.message("KubernetesMissingKeysInspection.kustomize.add.name.quick.fix.name")
    }

    override fun getFamilyName(): String {
      return text
    }

    override fun invoke(project: Project,
                        file: PsiFile,
                        editor: Editor?,
                        startElement: PsiElement,
                        endElement: PsiElement) {
      val document = startElement as? YAMLDocument ?: return
      val topMapping = document.topLevelMapping ?: return
      // Reuses an existing metadata entry when present; otherwise it appends metadata first and
      // then name beneath it.
      val nameKv = findElement(topMapping, arrayOf("metadata"))?.appendKey("name") ?: topMapping.appendKey("metadata").appendKey("name")
      // Moves the caret to the end of the new entry so the value can be typed right away. The
      // editor may be null, and then nothing moves.
      editor?.caretModel?.moveToOffset(nameKv.textOffset + nameKv.textLength)
    }
  }


  override fun doBuildVisitor(holder: ProblemsHolder, metaTypeProvider: YamlMetaTypeProvider): PsiElementVisitor {
    if (isKustomizeStrategicMergePatch(holder.file)) {
      // Injected fragments get an empty visitor, so the patch check runs only on real files.
      return if (holder.file.vfsFile !is VirtualFileWindow) object : YamlMetaTypeInspectionBase.SimpleYamlPsiVisitor() {
        override fun visitYAMLDocument(document: YAMLDocument) {
          val topMapping = document.topLevelMapping ?: return
          var reportElement: PsiElement? = null
          val metadataKv = findElement(topMapping, arrayOf("metadata"))
          if (metadataKv == null) {
            reportElement = topMapping
          }
          else {
            val metadataMapping = metadataKv.value as? YAMLMapping
            if (findElement(metadataMapping, arrayOf("name")) == null) {
              // Metadata exists but lacks name, so the problem sits on the metadata key rather
              // than the whole mapping.
              reportElement = metadataKv.key
            }
          }
          if (reportElement != null) {
            holder.registerProblem(reportElement,
                         KubernetesBundle.message("KubernetesMissingKeysInspection.kustomize.missing.patch.name.message"),
                         ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                         AddMetadataNameQuickFix(document))
          }
        }
      } else PsiElementVisitor.EMPTY_VISITOR
    }
    return object : StructureChecker(this, holder, metaTypeProvider) {
      override fun visitYAMLMapping(mapping: YAMLMapping) {
        // check if mapping contains other language elements - if yes, then skip the inspection for this mapping
        var c = mapping.firstChild
        while (c != null) {
          if (c is OuterLanguageElement) return
          c = c.nextSibling
        }

        // if siblings (right) contain something that is other language element, then skip this inspection
        var sib = getNextElement(mapping)
        while (sib != null) {
          if (sib is OuterLanguageElement) return
          if (sib is YAMLPsiElement) break
          sib = getNextElement(sib)
        }
        super.visitYAMLMapping(mapping)
      }
    }
  }

  /**
   * A document's top-level mapping is highlighted on its kind entry when one exists; otherwise the
   * base element is used.
   */
  override fun getElementToHighlight(mapping: YAMLMapping): PsiElement {
    if (mapping.parent is YAMLDocument) {
      mapping.getKeyValueByKeyIgnoreSpaces("kind")?.let { return it }
    }
    return super.getElementToHighlight(mapping)
  }
}
