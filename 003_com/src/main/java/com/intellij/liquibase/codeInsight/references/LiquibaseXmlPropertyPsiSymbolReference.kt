/*
 * Finds the Liquibase XML `<property>` tags that declare a given name, and lists all declared
 * properties as completion variants. Both paths use getDeclaredProperties. It lazily walks up from
 * the referencing file's directory to its content root. On the way it yields each XML file whose
 * root tag is databaseChangeLog, then recursively the files its include tags point to. One visited
 * set is shared across the whole walk, so no file is yielded twice and include cycles end.
 */
package com.intellij.liquibase.codeInsight.references

import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.model.Symbol
import com.intellij.model.psi.PsiSymbolReference
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlDocument
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.util.text.nullize
import kotlin.sequences.Sequence
import kotlin.sequences.SequenceScope
import kotlin.sequences.emptySequence
import kotlin.sequences.sequence

/**
 * The reference spans textRange inside psiElement and matches tags whose name attribute equals
 * property exactly.
 */
internal class LiquibaseXmlPropertyPsiSymbolReference(
  private val property: String,
  private val psiElement: PsiElement,
  private val textRange: TextRange,
) : PsiSymbolReference {

  override fun getElement(): PsiElement = psiElement

  override fun getRangeInElement(): TextRange = textRange

  override fun resolveReference(): Collection<Symbol> {
    val parent = PsiTreeUtil.getParentOfType(this.psiElement, PsiFile::class.java)
    if (parent != null) {
       // Every matching tag in every reachable changelog becomes a symbol, so a property declared
       // twice, for example once per dbms, resolves to two symbols.
       return getDeclaredProperties(parent)
        .filter { isNamedProperty(it) }
        .map { this.toSymbol(it) }
        .toList()
    }
    return emptyList()
  }

  /**
   * Completion ignores property and offers every declared property that passes createVariant.
   */
  fun getVariantsIterator(context: PsiFile): Iterator<LookupElement> {
    return getDeclaredProperties(context)
      .mapNotNull { createVariant(it) }
      .iterator()
  }

  private fun isNamedProperty(propertyTag: XmlTag): Boolean {
    return propertyTag.getAttributeValue("name") == property
  }

  private fun toSymbol(propertyTag: XmlTag): LiquibaseXmlPropertySymbol {
    // A missing or empty value attribute is shown as "<empty>", while a missing dbms stays null.
    val propertyValue = propertyTag.getAttributeValue("value").nullize() ?: "<empty>"
    val dbms = propertyTag.getAttributeValue("dbms")

    val containingFile = propertyTag.containingFile
    val textRange = propertyTag.textRange

    return LiquibaseXmlPropertySymbol(propertyValue, dbms, containingFile, textRange)
  }

  private fun createVariant(propertyTag: XmlTag): LookupElement? {
    // Tags without a non-blank name or value produce no variant; a property with value "" is
    // skipped.
    val property = propertyTag.getAttributeValue("name")?.takeIf { it.isNotBlank() } ?: return null
    val value = propertyTag.getAttributeValue("value")?.takeIf { it.isNotBlank() } ?: return null

    // Priority 1000.0 ranks these above items of default priority; the tail shows the quoted value
    // and the type text shows the declaring file's name.
    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder.create(property)
        .withIcon(AllIcons.Providers.Liquibase)
        .withTailText(" '${value}'")
        .withTypeText(propertyTag.containingFile.name), 1000.0)
  }

  private fun getDeclaredProperties(context: PsiFile): Sequence<XmlTag> {
    return collectChangelogFiles(context)
      .flatMap { getPropertyTags(it.document) }
  }

  private fun collectChangelogFiles(context: PsiFile): Sequence<XmlFile> {
    // A file outside every content root yields no properties at all.
    val contentRoot = ProjectFileIndex.getInstance(context.project).getContentRootForFile(context.virtualFile)
                      ?: return emptySequence()

    return sequence {
      collectChangelogFiles(context.containingDirectory, contentRoot, mutableSetOf())
    }
  }

  // Walks up from the given directory to the content root, yielding changelogs and the files they include
  private suspend fun SequenceScope<XmlFile>.collectChangelogFiles(currentPsiDirectory: PsiDirectory?,
                                                                   contentRoot: VirtualFile,
                                                                   visited: MutableSet<PsiFile>) {
    // Non-strict isAncestor keeps the content root directory itself in the walk, while its parent
    // ends it.
    if (currentPsiDirectory == null || !isUnderContentRoot(contentRoot, currentPsiDirectory)) {
      return
    }
    for (psiFile: PsiFile in currentPsiDirectory.files) {
      // Adding to visited before the type check means a file already reached through an include is
      // not yielded again here.
      if (visited.add(psiFile) && psiFile is XmlFile && psiFile.rootTag?.name == "databaseChangeLog") {
        yield(psiFile)
        yieldAll(getIncludedFilesSequence(psiFile, visited))
      }
    }
    // Only ancestor directories are scanned, so files in sibling directories are found only
    // through includes.
    return collectChangelogFiles(currentPsiDirectory.parentDirectory, contentRoot, visited)
  }

  private fun isUnderContentRoot(contentRoot: VirtualFile, currentPsiDirectory: PsiDirectory): Boolean {
    return VfsUtil.isAncestor(contentRoot, currentPsiDirectory.virtualFile, false)
  }

  private fun getIncludedFilesSequence(xmlFile: XmlFile,
                                       visited: MutableSet<PsiFile>): Sequence<XmlFile> {
    return sequence {
      collectIncludedFiles(xmlFile, visited)
    }
  }

  private suspend fun SequenceScope<XmlFile>.collectIncludedFiles(xmlFile: XmlFile,
                                                                  visited: MutableSet<PsiFile>) {
    val rootTag = xmlFile.document?.rootTag
    val includeTags = rootTag?.findSubTags("include") ?: emptyArray()
    for (includeTag in includeTags) {
      val attribute = includeTag.getAttribute("file")
      // Only the last FileReference is resolved, since it covers the final path segment naming the
      // included file.
      val references = attribute?.valueElement?.references?.filterIsInstance<FileReference>() ?: emptyList()
      // Includes that do not resolve, or that resolve to a non-XML file, are skipped.
      val refElement = references.lastOrNull()?.resolve() as? XmlFile ?: continue
      if (visited.add(refElement)) {
        yield(refElement)
        yieldAll(getIncludedFilesSequence(refElement, visited))
      }
    }
  }

  /**
   * Only direct children of the root tag are read, so property tags nested deeper are not
   * collected; a null document gives an empty sequence.
   */
  private fun getPropertyTags(xmlDocument: XmlDocument?): Sequence<XmlTag> = xmlDocument?.rootTag?.findSubTags("property")?.asSequence() ?: emptySequence()
}
