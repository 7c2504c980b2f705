/*
 * Offers an intention in Kubernetes YAML files that merges several documents into one `kind: List`
 * resource. isAvailable gates the action on the file and its first document. invoke builds the
 * List in a scratch YAML file, copying each non-empty document's content into a new `items` entry.
 * It then replaces the file's content with that List. The companion helper finds the direct child
 * of the file that contains a given element, which lets trailing comments be carried along.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.findKeyValue
import com.intellij.kubernetes.k8sResourceId
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isKubernetesYaml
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
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem

class ConvertMultiDocumentToListIntentionAction : PsiElementBaseIntentionAction(), Iconable {

  override fun getText(): String = KubernetesBundle.message("ConvertMultiDocumentToListIntentionAction.text")

  override fun getFamilyName(): String = text

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
    val file = element.containingFile.takeIf { isKubernetesYaml(it) } as? YAMLFile
    val documents = file?.documents
    return if (documents != null) {
      // A single document gains nothing from the conversion, so the action is hidden for it.
      if (documents.size > 1) {
        val firstDocument = documents.first()
        // Only the first document is checked, so a List in a later document does not hide the
        // action.
        firstDocument?.topLevelMapping?.k8sResourceId != ResourceIdentity.LIST_ID
      } else {
        false
      }
    } else {
      false
    }
  }

  /**
   * Moves every non-empty document of the file into the `items` sequence of a single `kind: List` resource
   * and replaces the file content with that resource.
   */
  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    val generator = YAMLElementGenerator.getInstance(project)
    // The template leaves `items:` without a value; an empty sequence is set there below before
    // any entries are added.
    val listResourceTemplate = """
      apiVersion: v1
      kind: List
      items:
    """.trimIndent()
    // temp is a scratch file that holds the List while it is built; only its first document is
    // later moved into dest.
    val temp = generator.createDummyYamlWithText(listResourceTemplate)
    val topLevelMapping = temp.topLevelMapping!!
    val itemsKeyValue = topLevelMapping.findKeyValue("items")!!
    val dest = element.containingFile as YAMLFile
    // Formatting stays off while the PSI is rearranged; temp is reformatted once after the loop.
    CodeStyleManager.getInstance(project).performActionWithFormatterDisabled {
      itemsKeyValue.value = generator.createEmptySequence()
      val sequence = itemsKeyValue.value as YAMLSequence
      // Documents without a top-level value, such as an empty one between two `---` markers, are
      // skipped so they produce no empty list entry.
      val documents = dest.documents?.filter { it.topLevelValue != null } ?: emptyList()
      for (document in documents) {
        val firstDocumentElement = document.firstChild
        // For a document that starts with `---` and a line break, both are skipped so the entry
        // begins at the first real content; without a marker, the first child is used directly.
        val elementAfterMarker =
          if (firstDocumentElement.node.elementType == YAMLTokenTypes.DOCUMENT_MARKER) {
            firstDocumentElement.nextSibling
          }
          else {
            firstDocumentElement
          }
        val itemStart = (if (elementAfterMarker.node.elementType == YAMLTokenTypes.EOL) {
          elementAfterMarker.nextSibling
        } else {
          elementAfterMarker
        })!!
        val item = sequence.add(generator.createEmptySequenceItem()) as YAMLSequenceItem
        val itemValue = item.value!!
        // Copies the document from its first content element through its last child into the new
        // entry's value.
        itemValue.addRange(itemStart, document.lastChild)
        // carry over top-level elements (e.g. comments) that follow the document, up to the next document
        val elementAfterThisDocument = PsiTreeUtil.nextLeaf(document.lastChild)
        // Climbing to the element directly under the file shows whether the next leaf lies outside
        // any document; if it belongs to the following YAMLDocument, nothing is carried.
        var elementNotInDocument = elementAfterThisDocument?.topmostParentNotOfThisType<YAMLFile>()?.takeIf { it !is YAMLDocument }
        while (elementNotInDocument != null) {
          itemValue.add(elementNotInDocument)
          // Stops at the next document or at the end of the file.
          elementNotInDocument = elementNotInDocument.nextSibling?.takeIf { it !is YAMLDocument }
        }
      }
    }
    // This single reformat indents the copied content under `items`.
    CodeStyleManager.getInstance(project).reformat(temp)

    // remove everything after the first document
    dest.documents.first().nextSibling?.let { dest.deleteChildRange(it, dest.lastChild) }

    CodeStyleManager.getInstance(project).performActionWithFormatterDisabled {
      // At this point dest holds only its first document and whatever precedes it; that document
      // is swapped for the List document from temp.
      dest.documents.first().replace(temp.documents.first())
      // If something precedes the document, such as a leading comment, a line break is inserted
      // after it so the List starts on its own line.
      dest.documents.first().prevSibling?.let { it.parent.addAfter(generator.createEol(), it) }
    }
  }

  companion object {
    private inline fun <reified T: PsiElement> PsiElement.topmostParentNotOfThisType(): PsiElement {
      return topmostParentNotOfThisType(T::class.java)
    }

    /**
     * Returns the ancestor-or-self whose parent is of the given type or has no parent. A comment
     * directly under the YAMLFile returns itself, and a leaf inside a document returns that
     * YAMLDocument.
     */
    private fun <T: PsiElement> PsiElement.topmostParentNotOfThisType(clazz: Class<T>): PsiElement {
      val parent = parent
      return if (parent != null && !clazz.isAssignableFrom(parent::class.java)) {
        parent.topmostParentNotOfThisType(clazz)
      } else {
        this
      }
    }
  }

  override fun getIcon(flags: Int): Icon = KubernetesIcons.Kubernetes_Y
}
