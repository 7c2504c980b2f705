/*
 * Places a run gutter icon that fires the RunLiquibaseUpdate action on the root tag of a Liquibase
 * changelog XML file. getInfo is called for each PSI element and returns null unless every check
 * passes. The checks are: the file is XML, Liquibase support is on for the project, the file is a
 * changelog, and the element is the root tag. Scratch files skip the library and main-changelog
 * checks.
 */
package com.intellij.liquibase.linemarker

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.icons.AllIcons
import com.intellij.ide.scratch.ScratchUtil
import com.intellij.jpa.jpb.model.util.DiffHelper
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.utils.isMainChangeLog
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag

class LiquibaseUpdateMarkerProvider : RunLineMarkerContributor() {
  override fun getInfo(element: PsiElement): Info? {
    val project = element.project
    val file = element.containingFile as? XmlFile ?: return null
    if (!LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)) return null

    if (!LiquibaseConstant.isLiquibaseChangeLog(file)) {
      return null
    }

    val hasLiquibaseLibrary = DiffHelper.hasLiquibaseLibrary(project)
    val isScratchFile = ScratchUtil.isScratch(file.virtualFile)
    // Example: a changelog that is not the main changelog still gets a marker when it is a scratch
    // file, even without the Liquibase library.
    if (!isScratchFile && (!hasLiquibaseLibrary || !file.isMainChangeLog())) return null
    // Limiting the marker to the root tag keeps it to one icon per file.
    if (element !is XmlTag || element != file.rootTag) return null

    // The tooltip text is supplied as a lambda, so it is read from the bundle only when needed.
    return Info(AllIcons.Actions.Execute, { LiquibaseResourceBundle.message("action.RunLiquibaseUpdate.text") },
                ActionManager.getInstance().getAction("RunLiquibaseUpdate"))
  }
}
