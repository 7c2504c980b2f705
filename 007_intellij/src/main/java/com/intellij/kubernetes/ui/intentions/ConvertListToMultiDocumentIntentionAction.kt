/*
 * Splits a YAML document whose root mapping is a Kubernetes `List` into separate YAML documents,
 * one per entry of its `items` sequence. `getListMapping` decides eligibility for both
 * `isAvailable` and `invoke`. `invoke` writes the new documents into a dummy YAML file with
 * formatting disabled, copying comments that preceded the list into the first one, then reformats
 * that file. It then replaces the original document with the first generated document and inserts
 * the rest after it in order. A leading document marker survives only if the original document had
 * one.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.findKeyValue
import com.intellij.kubernetes.k8sMetaType
import com.intellij.kubernetes.k8sResourceId
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.model.KubernetesResourceDefinition
import com.intellij.kubernetes.model.ResourceIdentity
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiElement
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.PsiTreeUtil
import javax.swing.Icon
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLSequence

class ConvertListToMultiDocumentIntentionAction : PsiElementBaseIntentionAction(), Iconable {
  override fun getText(): String {
    return KubernetesBundle.message("ConvertListToMultiDocumentIntentionAction.text")
  }

  override fun getFamilyName(): String {
    return text
  }

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
    return getListMapping(element) != null
  }

  /**
   * The list mapping is looked up again here instead of relying on the earlier availability check.
   */
  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    val listMapping = getListMapping(element) ?: return
    val listKey = listMapping.findKeyValue("items")
    val listSequence = listKey?.value as? YAMLSequence ?: return
    val yamlGenerator = YAMLElementGenerator.getInstance(project)
    val tempYamlFile = yamlGenerator.createDummyYamlWithText("")
    val newline = yamlGenerator.createEol()
    val singleDocumentStart = yamlGenerator.createDocumentMarker()

    // Elements are appended with the formatter off; the temp file is then formatted once as a
    // whole at the reformat call below.
    CodeStyleManager.getInstance(project).performActionWithFormatterDisabled {
      listSequence.items.forEachIndexed { index, item ->
        val value = item.value ?: return@forEachIndexed
        // Each item is appended to whatever is currently the last document of the temp file as a
        // document marker, a newline, the item's value and another newline.
        val lastDocument = tempYamlFile.documents.last()

        lastDocument.add(singleDocumentStart)
        lastDocument.add(newline)

        if (index == 0) {
          addLeadingComments(listMapping, tempYamlFile, lastDocument)
        }

        lastDocument.add(value)
        lastDocument.add(newline)
      }
    }

    CodeStyleManager.getInstance(project).reformat(tempYamlFile)

    // Replace the original document with the first document in the temp file.
    val oldDocument = PsiTreeUtil.getParentOfType(listMapping, YAMLDocument::class.java, true)!!
    // Records whether the original document began with an explicit document marker.
    val oldDocumentHadMark = oldDocument.firstChild.node.elementType == YAMLTokenTypes.DOCUMENT_MARKER

    val firstReplaced = oldDocument.replace(tempYamlFile.documents.first())
    // The first generated document always starts with a marker; it is deleted when the original
    // had none, so the file's first line keeps its original form.
    if (!oldDocumentHadMark) {
      firstReplaced.firstChild.takeIf { child -> child.node.elementType == YAMLTokenTypes.DOCUMENT_MARKER }?.delete()
    }

    // Add all the remaining documents from the temp file.
    var currentDocument: PsiElement = firstReplaced
    // Example: with three items, the first replaced the original document and this loop inserts
    // the other two. Each gets a newline added to the previous document and is then placed right
    // after it, and `currentDocument` advances so order is kept.
    if (tempYamlFile.documents.size > 1) {
      for (document in tempYamlFile.documents.subList(1, tempYamlFile.documents.size)) {
        currentDocument =
          PsiTreeUtil.getParentOfType(currentDocument.add(newline), YAMLDocument::class.java, false)!!
        currentDocument =
          PsiTreeUtil.getParentOfType(
            currentDocument.containingFile.addAfter(document, currentDocument),
            PsiElement::class.java,
            false
          )!!
      }
    }
  }

  override fun getIcon(flags: Int): Icon {
    return KubernetesIcons.Kubernetes_Y
  }

  /**
   * The nearest key-value at or above the element must sit directly in a mapping that is the
   * document root. A caret inside an item's own fields finds the item's mapping, whose parent is
   * not a document, so the intention is offered only on the list's top-level keys.
   */
  private fun getListMapping(element: PsiElement): YAMLMapping? {
    val listKey = PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java, false) ?: return null
    val listMapping = PsiTreeUtil.getParentOfType(listKey, YAMLMapping::class.java, true) ?: return null

    if (listMapping.parent !is YAMLDocument ||
        listMapping.k8sMetaType !is KubernetesResourceDefinition ||
        listMapping.k8sResourceId != ResourceIdentity.LIST_ID
    ) return null

    val items = listMapping.findKeyValue("items")
    return if (items?.value !is YAMLSequence) null else listMapping
  }

  /**
   * Copies two ranges into the first new document. The first is everything between the document
   * start (after an optional marker and one EOL) and the list mapping, such as comments above
   * `apiVersion`. The second is whatever precedes the mapping's first key-value inside the
   * mapping.
   */
  private fun addLeadingComments(listMapping: YAMLMapping, tempYamlFile: YAMLFile, lastDocument: YAMLDocument) {
    var leadingFirst = listMapping.parent.firstChild
    if (leadingFirst.node.elementType == YAMLTokenTypes.DOCUMENT_MARKER) {
      leadingFirst = leadingFirst.nextSibling
    }

    if (leadingFirst.node.elementType == YAMLTokenTypes.EOL) {
      leadingFirst = leadingFirst.nextSibling
    }

    // The mapping follows the document start directly, so there is nothing before it to copy.
    if (leadingFirst == listMapping) {
      leadingFirst = null
    }

    if (leadingFirst != null) {
      lastDocument.addRange(leadingFirst, listMapping.prevSibling)
    }

    var valueFirst = listMapping.firstChild
    // A mapping that starts with a key-value has no leading content of its own.
    if (valueFirst is YAMLKeyValue) {
      valueFirst = null
    }

    val firstKeyValue = PsiTreeUtil.findChildOfType(listMapping, YAMLKeyValue::class.java)
    if (valueFirst != null && firstKeyValue != null && valueFirst != firstKeyValue) {
      tempYamlFile.documents.last().addRange(valueFirst, firstKeyValue.prevSibling)
    }
  }
}
