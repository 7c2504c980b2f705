/*
 * Resolves Go template expressions in Helm chart templates to chart objects, to named template
 * definitions and to their usages, as one instance per project. Function references resolve
 * against a functions root built from the chart model. Field chains are turned into an ObjectPath
 * and handed to the project's HelmResolver. Template definitions and template-name usages are
 * found by walking every chart reachable from the topmost chart and scanning the PSI of each
 * template file. The nested UsageHandler lets HelmResolver call back into collectUsages and
 * renameUsage through the project's service instance.
 */
package com.intellij.kubernetes.helm.gotpl.model

import com.goide.template.GoTemplateLanguage
import com.goide.template.GoTemplateTypes
import com.goide.template.psi.GoTemplateDefineStatement
import com.goide.template.psi.GoTemplateFieldChainExpr
import com.goide.template.psi.GoTemplateFile
import com.goide.template.psi.GoTemplateLiteral
import com.goide.template.psi.GoTemplateStringLiteral
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.gotpl.createGoTemplateIdentifier
import com.intellij.kubernetes.helm.gotpl.getOwnerFieldChain
import com.intellij.kubernetes.helm.gotpl.getStringFromStringLiteral
import com.intellij.kubernetes.helm.gotpl.isFunctionReference
import com.intellij.kubernetes.helm.gotpl.isIdentifier
import com.intellij.kubernetes.helm.gotpl.isTemplateReference
import com.intellij.kubernetes.helm.model.HelmObject
import com.intellij.kubernetes.helm.model.HelmResolver
import com.intellij.kubernetes.helm.model.ObjectPath
import com.intellij.kubernetes.helm.model.PathInChart
import com.intellij.kubernetes.helm.model.PredefinedHelmDataObject
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.model.search.SearchContext
import com.intellij.model.search.SearchService
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.psi.util.PsiTreeUtil

/**
 * Resolver of Helm chart objects by Go template expressions.
 */
@Service(Service.Level.PROJECT)
class HelmGoTemplateResolver(private val project: Project) : Disposable {
  /**
   * Fetched once when the service is constructed and shared by all resolution calls.
   */
  private val resolver: HelmResolver = project.service()

  companion object {
    fun getInstance(project: Project): HelmGoTemplateResolver = project.service()

    // Root object holding the template functions available in the chart
    private val Chart.functionsRoot: HelmObject
      get() = PredefinedHelmDataObject("<functions>", PathInChart(ObjectPath.ROOT, this), Definition(name = "<functions>", definitions = model.functions))
  }

  /**
   * Holds only the project and looks up the service on every call, so it keeps no resolver state
   * of its own.
   */
  class UsageHandler(private val project: Project) : HelmResolver.UsagesHandler {
    override fun collectUsages(pathInChart: PathInChart, searchScope: SearchScope): Collection<PsiElement> =
      getInstance(project).collectUsages(pathInChart, searchScope)

    override fun renameUsage(element: PsiElement, newName: String) =
      getInstance(project).renameUsage(element, newName)
  }

  /**
   * Shared worker: takeParent resolves the enclosing object instead of the referenced one,
   * stopOnFirst and onlyNavigatable are passed through to HelmResolver.
   */
  private fun resolveObjectsByReference(refElement: PsiElement,
                                        takeParent: Boolean,
                                        stopOnFirst: Boolean,
                                        onlyNavigatable: Boolean): Collection<HelmObject> {
    // Elements from another project resolve to nothing rather than against this project's charts.
    if (refElement.project != project) return emptyList()
    val chart = Chart.getChartByTemplateElement(refElement) ?: return emptyList()
    // Function references never reach HelmResolver; they are looked up by name under the functions
    // root.
    if (isFunctionReference(refElement)) {
      val rootObject = chart.functionsRoot
      // With takeParent the root itself is the answer; otherwise the identifier's text picks a
      // child, and a missing identifier or child gives an empty list.
      return if (takeParent) listOf(rootObject)
      else extractIdentifier(refElement)?.let { id -> rootObject.findChildObject(id.text)?.let { listOf(it) } }
           ?: emptyList()
    }

    val ownerFieldChain = getOwnerFieldChain(refElement) ?: return emptyList()
    // When takeParent is set and the path has no parent, the whole lookup returns empty instead of
    // falling back to the path itself.
    val objectPath = ObjectPath.fromReference(ownerFieldChain).let { if (takeParent) it.getParent() ?: return emptyList() else it }
    return resolver.resolveByObjectPath(PathInChart(objectPath, chart), onlyNavigatable, stopOnFirst)
  }

  /**
   * Asks for every candidate parent (stopOnFirst = false), for example all objects that could own
   * the last segment.
   */
  fun resolveParentObjectsByReference(refElement: PsiElement): Collection<HelmObject> =
    resolveObjectsByReference(refElement, takeParent = true, stopOnFirst = false, onlyNavigatable = false)

  /**
   * Stops at the first match found by HelmResolver.
   */
  fun resolveObjectsByReference(refElement: PsiElement,
                                onlyNavigatable: Boolean = false): Collection<HelmObject> =
    resolveObjectsByReference(refElement, takeParent = false, stopOnFirst = true, onlyNavigatable)

  /** Go template reference is the full qualifier expression, e.g. `.Values.foo.bar.baz` */
  fun getPathInChartByGoTemplateReference(refElement: PsiElement): PathInChart? {
    // Functions have no place in the chart's object tree, so no PathInChart exists for them.
    if (isFunctionReference(refElement)) {
      return null
    }

    val chart = Chart.getChartByTemplateElement(refElement) ?: return null
    val ownerFieldChain = getOwnerFieldChain(refElement) ?: return null
    val objectPath = ObjectPath.fromReference(ownerFieldChain)
    return PathInChart(objectPath, chart)
  }

  fun resolveTemplateDefinitionByReference(ref: GoTemplateStringLiteral): GoTemplateDefineStatement? {
    if (ref.project != project) {
      return null
    }

    // The chart comes from ChartManager here, unlike the object lookups above, which use
    // Chart.getChartByTemplateElement.
    val chart = project.service<ChartManager>().findChartByTemplateElement(ref) ?: return null
    // Starting from the topmost chart makes defines in the parent chart and in every subchart
    // visible.
    val topChart = chart.topmostChart
    var goTemplateDef: GoTemplateDefineStatement? = null
    val templateName = getStringFromStringLiteral(ref)

    val manager = ref.manager
    Chart.forAllCharts(topChart) { chart1 ->
      chart1.allTemplateFiles
        .mapNotNull { file -> manager.findFile(file) as? GoTemplateFile }
        .forEach { file ->
          val defs = PsiTreeUtil.findChildrenOfType(file, GoTemplateDefineStatement::class.java)
          // Matching compares the unquoted names, so a define whose string literal is absent
          // cannot match.
          val foundDef = defs.firstOrNull { def -> def.stringLiteral?.let { getStringFromStringLiteral(it) } == templateName }
          if (foundDef != null) {
            goTemplateDef = foundDef
            // The labeled return leaves the forAllCharts callback with false once a match is
            // stored; otherwise the callback returns true.
            return@forAllCharts false
          }
        }

      return@forAllCharts true
    }

    return goTemplateDef
  }

  /**
   * Collects every define under the topmost chart with no name filtering, so same-named defines
   * from different charts are all kept.
   */
  fun getAllTemplateDefinitions(chart: Chart): Collection<GoTemplateDefineStatement> {
    val result = ArrayList<GoTemplateDefineStatement>()
    val psiManager = PsiManager.getInstance(project)
    Chart.forAllCharts(chart.topmostChart) { currentChart ->
      currentChart.allTemplateFiles
        .mapNotNull { file -> psiManager.findFile(file) as? GoTemplateFile }
        .forEach { file ->
          result.addAll(PsiTreeUtil.collectElementsOfType(file, GoTemplateDefineStatement::class.java))
        }

      return@forAllCharts true
    }

    return result
  }

  fun findTemplateUsages(
    definition: GoTemplateDefineStatement,
    scope: SearchScope
  ): Collection<GoTemplateStringLiteral> {
    if (definition.project != project) {
      return emptyList()
    }

    val chart = project.service<ChartManager>().findChartByTemplateElement(definition) ?: return emptyList()
    val topChart = chart.topmostChart
    // A define with no name string has no usages to find.
    val templateName = definition.stringLiteral?.let { getStringFromStringLiteral(it) } ?: return emptyList()
    val result = ArrayList<GoTemplateStringLiteral>()
    Chart.forAllCharts(topChart) { currentChart ->
      currentChart.allTemplateFiles
        .filter { file -> isInScope(scope, file) }
        .mapNotNull { file -> definition.manager.findFile(file) as? GoTemplateFile }
        .forEach { file ->
          result.addAll(PsiTreeUtil
                          .collectElementsOfType(file, GoTemplateStringLiteral::class.java)
                          .filter { literal -> templateName == getStringFromStringLiteral(literal) && isTemplateReference(literal) }
          )
        }

      return@forAllCharts true
    }

    return result
  }

  /**
   * Only a LocalSearchScope restricts files here; any other scope lets every template file through
   * and is applied no further in this method.
   */
  private fun isInScope(searchScope: SearchScope, file: VirtualFile): Boolean =
    searchScope !is LocalSearchScope || searchScope.contains(file)

  /**
   * Extract identifier from reference.
   * In some cases `element` is the element, which contains identifier inside.
   */
  fun extractIdentifier(element: PsiElement) =
    when (element) {
      is GoTemplateLiteral -> element.identifier
      is GoTemplateFieldChainExpr -> element.identifier
      else -> element.takeIf(::isIdentifier)
    }

  fun collectUsages(pathInChart: PathInChart, searchScope: SearchScope): Collection<PsiElement> {
    val project = pathInChart.chart.project
    // The word search is limited to this chart's own template files, intersected with the caller's
    // scope.
    val scope = GlobalSearchScope.filesScope(project, pathInChart.chart.allTemplateFiles).intersectWith(searchScope)
    // Only the last path segment is searched, for example "tag" for a path ending in image.tag; an
    // empty path yields no usages.
    val word = pathInChart.objectPath.fullPath.lastOrNull() ?: return emptyList()

    return SearchService.getInstance()
      .searchWord(project, word)
      .inFilesWithLanguage(GoTemplateLanguage)
      .inScope(scope)
      .inContexts(SearchContext.IN_CODE)
      .caseSensitive(true)
      .buildQuery { leafOccurrence ->
        val start = leafOccurrence.start
        // The text search over-matches, so each hit is kept only if it is an identifier directly
        // inside a field chain, equals the word exactly, and that chain's path is weakly
        // equivalent to the target, which drops "tag" in .Values.other.tag when that path is not
        // equivalent.
        listOfNotNull(
          start.takeIf { isIdentifier(it) && it.parent is GoTemplateFieldChainExpr && StringUtil.equals(it.text, word) &&
          pathInChart.objectPath.weaklyEquivalent(ObjectPath.fromReference(it.parent as GoTemplateFieldChainExpr))})
      }.findAll()
  }

  fun renameUsage(element: PsiElement, newName: String) {
    // Renaming supports only identifier tokens, the kind collectUsages returns.
    assert(element.node.elementType == GoTemplateTypes.IDENTIFIER) {"Unknown element type: ${element}"}
    // Swaps the PSI leaf for a newly created identifier and leaves the rest of the field chain
    // unchanged.
    element.replace(createGoTemplateIdentifier(project, newName))
  }

  /**
   * Holds no resources, so disposal has nothing to release.
   */
  override fun dispose() {}
}
