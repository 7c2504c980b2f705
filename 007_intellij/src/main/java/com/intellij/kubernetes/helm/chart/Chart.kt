package com.intellij.kubernetes.helm.chart

import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.findYamlWithName
import com.intellij.kubernetes.helm.CHARTS
import com.intellij.kubernetes.helm.TEMPLATES
import com.intellij.kubernetes.helm.dependencies.dto.RepoChartDto
import com.intellij.kubernetes.helm.model.HelmModel
import com.intellij.kubernetes.helm.model.HelmModelProvider
import com.intellij.kubernetes.helm.tgz.TgzFileSystem
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import java.util.function.Function

/**
 * A Helm chart: its base directory, its Chart.yaml (if any), its metadata, its dependencies and the
 * sub charts found in its "charts" directory. Charts are equal when they share a base directory.
 */
class Chart private constructor(private val manager: ChartManager,
                                val type: String?,
                                val baseDir: VirtualFile,
                                val chartFile: VirtualFile?,
                                private val baselineInfoSupplier: Function<Project, Info>?) {

  data class Info(val name: String?, val version: String?, val apiVersion: String?, val dependencies: List<Map<*, *>> = emptyList())

  /** [fromPath] is below the sub chart's Values, [toPath] below this chart's Values. */
  data class ImportValues(val fromPath: List<String>, val toPath: List<String>)

  inner class Dependency(val name: String, val version: String?, val repository: String?, val alias: String?,
                         val importValuesMappings: List<ImportValues>) {
    val effectiveName: String get() = alias ?: name

    /** The sub chart in the "charts" directory that this dependency names, if it is there. */
    val chart: Chart? get() = findSubChart(name, version?.takeIf { isExactVersion(it) })
  }

  val project: Project get() = manager.project

  /**
   * Chart.yaml wins; the baseline info is used only when there is no chart file or it can't be
   * read. Read once per instance.
   */
  val info: Info? by lazy { chartFile?.let { readInfo(it) } ?: baselineInfoSupplier?.apply(project) }

  val name: String get() = info?.name ?: baseDir.name

  val model: HelmModel get() = HelmModelProvider.instance.getModel(info?.apiVersion)

  val requirementsFile: VirtualFile? get() = baseDir.findYamlWithName("requirements")

  val chartsDir: VirtualFile? get() = baseDir.findChild(CHARTS)?.takeIf { it.isDirectory }

  /** Charts inside an archive were downloaded by Helm and are not edited. */
  val isDownloaded: Boolean get() = baseDir.fileSystem is TgzFileSystem

  /** values files in the base directory and in its subdirectories with no special name */
  val availableValuesFiles: List<VirtualFile>
    get() = baseDir.children.flatMap { child ->
      when {
        // Files in the base directory count only under a values name; subdirectories are searched
        // one level deep.
        !child.isDirectory -> listOf(child).filter { isValuesYamlName(it.nameSequence) }
        isSpecialDirName(child.nameSequence) -> emptyList()
        else -> child.children.filter { !it.isDirectory && isValuesYamlName(it.nameSequence) }
      }
    }

  val allTemplateFiles: List<VirtualFile>
    get() = baseDir.findChild(TEMPLATES)?.takeIf { it.isDirectory }?.let { collectFiles(it) } ?: emptyList()

  val subCharts: List<Chart>
    get() = chartsDir?.children?.mapNotNull {
      // Directories and .tgz archives in charts/ become sub charts; other files are skipped.
      if (it.isDirectory) manager.findChartByBaseDir(it)
      else if (it.name.endsWith(".tgz")) manager.findChartFromDependency(it)
      else null
    } ?: emptyList()

  val superChart: Chart?
    get() {
      // A chart unpacked from charts/x.tgz is contained in the archive's directory, any other
      // chart in its base directory's parent.
      val container = TgzFileSystem.getLocalArchive(baseDir)?.parent ?: baseDir.parent
      // Only a chart lying directly in a "charts" directory has a super chart.
      if (container?.name != CHARTS) return null
      return container.parent?.let { manager.findChartByBaseDir(it) }
    }

  /**
   * Follows super charts up to the one without a parent chart.
   */
  val topmostChart: Chart get() = superChart?.topmostChart ?: this

  /** Dependencies by their effective name (alias or name), read from requirements.yaml for v1 charts, else from Chart.yaml. */
  val dependencies: Map<String, Dependency>
    get() {
      // v1 charts list dependencies in requirements.yaml; other versions list them in Chart.yaml.
      val raw = if (model.apiVersion == "v1") requirementsFile?.let { readMap(it)?.get("dependencies") as? List<*> } else info?.dependencies
      // Entries that are not maps or lack a name are dropped; with a repeated effective name, the
      // last one wins.
      return raw.orEmpty().filterIsInstance<Map<*, *>>().mapNotNull { toDependency(it) }.associateBy { it.effectiveName }
    }

  /** The sub charts in the local "charts" directory serve as the local repository. */
  val localRepositoryCharts: List<Chart> get() = subCharts

  val dependencyInfo: RepoChartDto? get() = info?.name?.let { RepoChartDto(it, info?.version) }

  val effectiveHelmParameters: EffectiveHelmParameters
    get() {
      val parameters = KubernetesProjectSettings.getInstance(project).getHelmParameters(this) ?: return EffectiveHelmParameters.EMPTY_PARAMETERS
      val files = parameters.valuesFiles.mapNotNull { LocalFileSystem.getInstance().findFileByPath(it) }
      return EffectiveHelmParameters(files, parameters.values)
    }

  fun getDependenciesByChartNameAndVersion(chartName: String, version: String?): Collection<Dependency> =
    dependencies.values.filter { it.name == chartName && (version == null || it.version == null || !isExactVersion(it.version) || it.version == version) }

  /**
   * The file at a path as helm names it: relative to this chart, where "charts/<name>/..." leads into the sub chart of
   * that name, packed or not.
   */
  fun findFileByRelativeAbstractPath(path: String): VirtualFile? {
    // A real file at the path wins over the sub chart lookup.
    baseDir.findFileByRelativePath(path)?.let { return it }
    if (!path.startsWith("$CHARTS/")) return null
    val rest = path.removePrefix("$CHARTS/")
    val subChartName = rest.substringBefore('/')
    // Example: "charts/redis/values.yaml" finds the sub chart named redis, then "values.yaml"
    // inside it.
    return findSubChart(subChartName, null)?.findFileByRelativeAbstractPath(rest.substringAfter('/', ""))
  }

  /**
   * Prefers the requested version and falls back to any sub chart of that name.
   */
  fun findSubChart(chartName: String, version: String?): Chart? =
    subCharts.firstOrNull { it.name == chartName && (version == null || it.info?.version == version) }
    ?: subCharts.firstOrNull { it.name == chartName }

  private fun toDependency(map: Map<*, *>): Dependency? {
    val name = map["name"]?.toString() ?: return null
    // import-values entries that are neither strings nor maps are skipped.
    val importValues = (map["import-values"] as? List<*>).orEmpty().mapNotNull { entry ->
      when (entry) {
        // "data" imports the sub chart's exports.data into this chart's Values
        is String -> ImportValues(listOf("exports") + entry.split('.'), emptyList())
        is Map<*, *> -> ImportValues(pathOf(entry["child"]) ?: return@mapNotNull null, pathOf(entry["parent"]) ?: return@mapNotNull null)
        else -> null
      }
    }
    return Dependency(name, map["version"]?.toString(), map["repository"]?.toString(), map["alias"]?.toString(), importValues)
  }

  /**
   * Example: "a..b" becomes [a, b], since empty segments are dropped.
   */
  private fun pathOf(value: Any?): List<String>? = value?.toString()?.split('.')?.filter { it.isNotEmpty() }

  override fun equals(other: Any?): Boolean = other is Chart && other.baseDir == baseDir

  override fun hashCode(): Int = baseDir.hashCode()

  override fun toString(): String = "Chart($name at ${baseDir.path})"

  companion object {
    private val CHART_NAME_REGEX = Regex("[a-zA-Z0-9._-]+")
    /**
     * Matches values.yaml, values-prod.yaml and values.dev.yml, but not myvalues.yaml.
     */
    private val VALUES_NAME_REGEX = Regex("values([-._].*)?\\.ya?ml")
    /**
     * "1.2.3" and "v1.0.0-rc.1" are exact; "^1.2", "~1.0" and "1.x" are ranges.
     */
    private val EXACT_VERSION_REGEX = Regex("v?\\d+(\\.\\d+)*([-+][0-9A-Za-z.-]+)?")

    internal fun create(manager: ChartManager, presence: ChartPresence): Chart? =
      Chart(manager, presence.chartType, presence.baseDir, presence.chartFile, presence.baselineInfoSupplier)

    fun isChartYamlName(name: CharSequence): Boolean = isYamlName("Chart", name)

    fun isRequirementsYamlName(name: CharSequence): Boolean = isYamlName("requirements", name)

    /** values.yaml and its variants such as values-prod.yaml or values.dev.yml */
    fun isValuesYamlName(name: CharSequence): Boolean = VALUES_NAME_REGEX.matches(name)

    /**
     * Directories with these names are never searched for values files.
     */
    fun isSpecialDirName(name: CharSequence): Boolean = name.toString() in setOf(TEMPLATES, CHARTS, "crds")

    fun isChartNameValid(name: String): Boolean = CHART_NAME_REGEX.matches(name)

    /** Partials (names starting with "_") and NOTES.txt are not rendered as manifests. */
    fun isRenderableTemplateFile(name: String): Boolean = !name.startsWith("_") && name != "NOTES.txt"

    fun isChartFile(file: VirtualFile?): Boolean = file != null && !file.isDirectory && isChartYamlName(file.nameSequence)

    fun isRequirementsFile(file: VirtualFile?): Boolean =
      file != null && !file.isDirectory && isRequirementsYamlName(file.nameSequence) && file.parent?.findYamlWithName("Chart") != null

    fun isValuesFile(file: VirtualFile?): Boolean =
      file != null && !file.isDirectory && ChartLocator.instance().locateChartByValuesFile(file) != null

    /** Files whose YAML defines chart objects: Chart.yaml and the values files. */
    fun isChartDefinitionYaml(file: VirtualFile?): Boolean = isChartFile(file) || isValuesFile(file)

    fun isChartsTemplateFile(file: VirtualFile): Boolean = ChartLocator.instance().locateChartByTemplateFileOrDir(file) != null

    fun getChartByTemplateElement(element: PsiElement): Chart? = element.project.service<ChartManager>().findChartByTemplateElement(element)

    /** Visits [chart] and, depth first, all its sub charts until [action] returns false; returns false if stopped. */
    fun forAllCharts(chart: Chart, action: (Chart) -> Boolean): Boolean =
      action(chart) && chart.subCharts.all { forAllCharts(it, action) }

    /**
     * The comparison is case-sensitive, so "chart.yaml" is not a chart file.
     */
    private fun isYamlName(nameWithoutExtension: String, name: CharSequence): Boolean =
      name.toString() == "$nameWithoutExtension.yaml" || name.toString() == "$nameWithoutExtension.yml"

    private fun isExactVersion(version: String): Boolean = EXACT_VERSION_REGEX.matches(version)

    private fun collectFiles(dir: VirtualFile): List<VirtualFile> =
      dir.children.flatMap { if (it.isDirectory) collectFiles(it) else listOf(it) }

    private fun readMap(file: VirtualFile): Map<*, *>? =
      try {
        // SafeConstructor builds only plain maps, lists and scalars from the YAML.
        Yaml(SafeConstructor(LoaderOptions())).load<Any?>(String(file.contentsToByteArray(), Charsets.UTF_8)) as? Map<*, *>
      }
      catch (e: Exception) {
        // A read or parse failure gives null, the same as a top level that is not a map.
        null
      }

    private fun readInfo(file: VirtualFile): Info? {
      val map = readMap(file) ?: return null
      return Info(map["name"]?.toString(), map["version"]?.toString(), map["apiVersion"]?.toString(),
                  (map["dependencies"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>())
    }
  }
}
