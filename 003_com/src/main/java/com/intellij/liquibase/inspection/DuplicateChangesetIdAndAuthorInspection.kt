/*
 * Reports changeSet tags in an XML file whose id and author pair repeats. The visitor handles each
 * XmlFile by starting at its root tag with one count map and one visited set, both shared across
 * the whole walk. processChangeSets then goes depth-first through the tag tree, counting each
 * non-blank id/author pair. Every occurrence after the first gets problems on both its id and
 * author values. Other file types are passed on unchanged.
 */
package com.intellij.liquibase.inspection

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag

class DuplicateChangesetIdAndAuthorInspection : LocalInspectionTool() {

  override fun getGroupDisplayName() = LiquibaseResourceBundle.message("inspection.group")

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    return object : PsiElementVisitor() {
      override fun visitFile(file: PsiFile) {
        if (file is XmlFile) {
          // The map is created per file, so pairs repeated only across different files are never
          // reported.
          val changeSetIdsAndAuthors: HashMap<String, Int> = hashMapOf()
          file.rootTag?.let { processChangeSets(it, holder, changeSetIdsAndAuthors, mutableSetOf()) }
        }
        super.visitFile(file)
      }
    }
  }

  private fun processChangeSets(
    rootTag: XmlTag,
    holder: ProblemsHolder,
    changeSetIdsAndAuthors: HashMap<String, Int>,
    visited: MutableSet<XmlTag>
  ) {
    // A tag already in the visited set ends that branch at once, so no tag is counted twice.
    if (!visited.add(rootTag)) return
    // Only direct changeSet children are read here; deeper ones are reached through the recursion
    // at the end.
    val changeSet = rootTag.findSubTags("changeSet")
    changeSet.forEach { change ->
      change.getAttribute("id")?.let { id ->
        change.getAttribute("author")?.let { author ->
          val changeSetId = id.value
          val changeSetAuthor = author.value
          // A changeSet with a missing or blank id or author is skipped and never counted.
          if (!changeSetId.isNullOrBlank() && !changeSetAuthor.isNullOrBlank()) {
            // NUL cannot occur in XML attribute values, so it keeps id and author apart
            val key = changeSetId + "\u0000" + changeSetAuthor
            changeSetIdsAndAuthors[key] = changeSetIdsAndAuthors.getOrDefault(key, 0) + 1
            // With three changeSets that have id "1" and author "a", the counts run 1, 2, 3, so
            // only the second and third are flagged.
            if (changeSetIdsAndAuthors[key]!! > 1) {
              // valueTextRange is measured from the value element, and shifting it by that
              // element's offset makes it relative to the attribute, as registerProblem expects; a
              // missing value element means no shift.
              val textRange = id.valueTextRange.shiftRight(id.valueElement?.startOffsetInParent ?: 0)
              holder.registerProblem(
                id,
                textRange,
                LiquibaseResourceBundle.message("inspection.DuplicateChangeSetIdInspection"),
                *arrayOf<LocalQuickFix>()
              )
              val authorTextRange = author.valueTextRange.shiftRight(author.valueElement?.startOffsetInParent ?: 0)
              holder.registerProblem(
                author,
                authorTextRange,
                LiquibaseResourceBundle.message("inspection.DuplicateChangeSetIdInspection"),
                *arrayOf<LocalQuickFix>()
              )
            }
          }
        }
      }
    }
    rootTag.subTags.forEach { processChangeSets(it, holder, changeSetIdsAndAuthors, visited) }
  }
}
