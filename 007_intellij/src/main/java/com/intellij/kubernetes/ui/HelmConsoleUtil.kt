/*
 * Turns Helm console text into file links: one function scans text for relative file paths with an
 * optional line and column, and the other resolves such a path inside a chart.
 */
package com.intellij.kubernetes.ui

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import java.util.regex.Pattern

// Relative file path with an optional ":line[:column]" suffix, surrounded by non-path characters
private val genericFileNameAndPositionPattern = Pattern.compile("[^\\/\\w\\.\\+\\-](((([\\w\\.\\+\\-]+)\\/)*([\\w\\.\\+\\-]+\\.[\\w]+))(:((\\d+)(:(\\d+))?))?)[^\\/\\w\\.\\+\\-]")

fun Chart.findFile(filePath: String): VirtualFile? {
  var file: VirtualFile? = null
  val baseDirName = baseDir.name
  // The path is first read as starting with the base directory's own folder name. For example,
  // "mychart/templates/a.yaml" with a base dir named "mychart" looks up "templates/a.yaml" under
  // baseDir.
  if (filePath.startsWith("$baseDirName/")) {
    val relPathForChart = StringUtil.trimStart(filePath, "$baseDirName/")
    file = baseDir.findFileByRelativePath(relPathForChart)
  }
  // If the base-dir lookup failed or did not apply, a leading chart-name prefix is stripped when
  // present. Otherwise the whole path goes to the chart's abstract lookup.
  if (file == null) {
    if (filePath.startsWith("$name/")) {
      val relPathForChart = StringUtil.trimStart(filePath, "$name/")
      file = findFileByRelativeAbstractPath(relPathForChart)
    }
    else {
      file = findFileByRelativeAbstractPath(filePath)
    }
  }
  return file
}

fun extractSubdirectoryFileHyperlinks(text: String): Collection<FilePositionHyperlinkInfo> {
  val result = arrayListOf<FilePositionHyperlinkInfo>()
  val templateFileMatcher = genericFileNameAndPositionPattern.matcher(text)
  while (templateFileMatcher.find()) {
    val matchResult = templateFileMatcher.toMatchResult()
    val path = matchResult.group(2)
    // Line and column are made zero-based, so ":12:5" gives row 11 and col 4. A missing or
    // non-integer group gives null.
    val row: Int? = matchResult.group(8)?.toIntOrNull()?.minus(1)
    val col: Int? = matchResult.group(10)?.toIntOrNull()?.minus(1)
    // The link span is group 1, which is the path plus its position suffix. The delimiter
    // characters the pattern requires on each side are left out.
    val startPosition = matchResult.start(1)
    val endPosition = matchResult.end(1)
    result.add(FilePositionHyperlinkInfo(path!!, row, col, startPosition, endPosition - startPosition))
  }
  return result
}
