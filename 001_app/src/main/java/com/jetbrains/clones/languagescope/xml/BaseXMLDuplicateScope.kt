/*
 * Sets the rules for finding duplicates in XML-like files. Comments and whitespace count as noise,
 * attribute values, text and names may be anonymized depending on the index configuration, and
 * only tags have their child subsequences analysed or add weight. Tag hashes ignore attribute
 * order, and text hashes ignore surrounding whitespace. Each clone found is then trimmed to the
 * non-noise content of the tag that encloses it. Subclasses adapt any of these rules by overriding
 * the open methods.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.codeInspection.options.OptPane
import com.intellij.codeInspection.options.OptionController
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.lang.TreeBackedLighterAST
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiManager
import com.intellij.psi.TokenType
import com.intellij.psi.impl.source.tree.LightTreeUtil
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.IXmlTagElementType
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTag
import com.jetbrains.clones.configuration.DuplicateInspectionConfiguration
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.core.NodeHash
import com.jetbrains.clones.core.hash
import com.jetbrains.clones.core.nodeListHash
import com.jetbrains.clones.languagescope.DuplicateScope
import com.jetbrains.clones.languagescope.common.CommonDuplicateInspectionConfiguration
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment

open class BaseXMLDuplicateScope(@NlsSafe language: String) : DuplicateScope {
  val languageName: String = language

  override val indexConfiguration = XmlIndexConfiguration(languageName)

  private val noiseElements by lazy {
    TokenSet.create(
      XmlElementType.XML_COMMENT,
      XmlElementType.XML_COMMENT_START,
      XmlElementType.XML_COMMENT_END,
      XmlElementType.XML_WHITE_SPACE,
      TokenType.WHITE_SPACE
    )
  }

  open fun createOptions(): OptPane = OptPane.pane(
    OptPane.number(
      "minSize",
      XmlDuplicatesDetectionBundle.message("duplicate.settings.inspection.xml.length"),
      15, 10000
    )
  )

  open fun createOptionController(state: DuplicateInspectionConfiguration): OptionController = OptionController.empty()
    .onValue("minSize", state::minBlockSize)


  open fun createIndexConfigurable(): Configurable = XMLDuplicateConfigurable(languageName, indexConfiguration)

  open fun createDefaultConfiguration(): DuplicateInspectionConfiguration {
    return CommonDuplicateInspectionConfiguration(10, true)
  }

  /**
   * A text node is noise only when its single child is whitespace; text with zero or several
   * children is kept.
   */
  open fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean = when {
    node.tokenType in noiseElements -> true
    node.tokenType == XmlElementType.XML_TEXT -> {
      val myNode = ast.getChildren(node).singleOrNull()
      myNode?.tokenType == TokenType.WHITE_SPACE
    }
    else -> false
  }

  /**
   * Only these three token types can be anonymized, each controlled by its own configuration flag.
   */
  open fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean = when (node.tokenType) {
    XmlElementType.XML_ATTRIBUTE_VALUE_TOKEN -> indexConfiguration.anonymizeAttributes
    XmlElementType.XML_TEXT -> indexConfiguration.anonymizeText
    XmlElementType.XML_NAME -> indexConfiguration.anonymizeNames
    else -> false
  }

  /**
   * Only tags have their runs of children compared as candidate duplicates.
   */
  open fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean =
    parent.tokenType is IXmlTagElementType

  open fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean = false

  open fun processDuplicate(project: Project, textClone: TextClone): TextClone? {
    return TextClone(
      normalizeFragment(project, textClone.main),
      textClone.duplicates.map { normalizeFragment(project, it) }
    )
  }

  /**
   * Each tag adds 1 and every other node adds 0, so a block's weight is its number of tags.
   */
  open fun weightOf(ast: LighterAST, node: LighterASTNode): Int =
    when (node.tokenType) {
      is IXmlTagElementType -> 1
      else -> 0
    }

  /**
   * Node types not handled here fall back to the default hash from DuplicateScope.
   */
  override fun hashOf(cache: LighterAstNodeHashCache, ast: LighterAST, node: LighterASTNode, children: List<NodeHash>): Long {
    return when (node.tokenType) {
      XmlElementType.XML_TEXT -> {
        hashOfText(ast, node)
      }
      is IXmlTagElementType -> {
        getNormalizedHashOfTag(children)
      }
      else -> super.hashOf(cache, ast, node, children)
    }
  }

  private fun getNormalizedHashOfTag(children: List<NodeHash>): Long {
    // Attributes are sorted by hash, so <a x="1" y="2"> and <a y="2" x="1"> hash the same, while
    // the rest of the children keep their order. The factor 37 keeps the attribute part separate
    // from the body part.
    val (attributes, rest) = children.partition { nodeHash -> nodeHash.node.tokenType == XmlElementType.XML_ATTRIBUTE }
    return 37 * nodeListHash(attributes.sortedBy { it.hash }) + nodeListHash(rest)
  }

  /**
   * With text anonymized, every text node hashes by its token type alone; otherwise the trimmed
   * text is hashed, so leading and trailing whitespace does not matter.
   */
  private fun hashOfText(ast: LighterAST, node: LighterASTNode) = if (indexConfiguration.anonymizeText) {
    hash(node.tokenType)
  } else {
    LightTreeUtil.toFilteredString(ast, node, null).trim().hashCode().toLong()
  }

  /**
   * Any lookup that fails, or a fragment that already covers its whole common parent, returns the
   * fragment unchanged.
   */
  private fun normalizeFragment(project: Project, textFragment: TextFragment): TextFragment {
    val range = textFragment.range
    val file = PsiManager.getInstance(project).findFile(textFragment.file) ?: return textFragment

    val startElement = file.findElementAt(textFragment.range.startOffset) ?: return textFragment
    // The end offset is exclusive, so the last character sits at endOffset - 1.
    val endElement = file.findElementAt(textFragment.range.endOffset - 1) ?: return textFragment
    val parentPsi = PsiTreeUtil.findCommonParent(startElement, endElement) ?: return textFragment
    val parentRange = parentPsi.textRange ?: return textFragment

    if (range.contains(parentRange)) {
      return textFragment
    }

    if (parentPsi is XmlTag) {
      val lighterAST = TreeBackedLighterAST(file.node)
      // The tag value's children are wrapped as lighter nodes so that isNoise can examine them.
      val children = parentPsi.value.children.mapNotNull { it.node }.map { TreeBackedLighterAST.wrap(it) }
      val firstNonNoise = children.firstOrNull { !isNoise(lighterAST, it) } ?: return textFragment
      val lastNonNoise = children.lastOrNull { !isNoise(lighterAST, it) } ?: return textFragment
      // Example: for fragment 10..80 whose tag content runs from 15 to 70 without noise, the
      // result is 15..70; if the two ranges do not overlap, the fragment stays as it is.
      val newRange = TextRange(firstNonNoise.startOffset, lastNonNoise.endOffset).intersection(range) ?: return textFragment
      return TextFragment(textFragment.file, newRange)
    }
    return textFragment
  }
}
