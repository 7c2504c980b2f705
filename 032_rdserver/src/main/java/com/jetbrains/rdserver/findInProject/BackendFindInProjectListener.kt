package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.file.Files
import java.nio.file.Path
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.path.isRegularFile

/** Runs a client's find in project over the project's text files and fills the client's find session. */
class BackendFindInProjectListener {
  suspend fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel,
                                 findInProjectSession: RdFindInProjectSession) = withContext(Dispatchers.IO) {
    val text = findModel.stringToFind
    val pattern = if (findModel.isRegularExpressions) text else Regex.escape(text)
    val regex = try {
      Regex(if (findModel.isWholeWordsOnly) "(?<!\\w)(?:$pattern)(?!\\w)" else pattern,
            if (findModel.isCaseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE))
    } catch (e: PatternSyntaxException) { null }
    val root = session.project.basePath?.let(Path::of)
    val scope = findModel.directoryName?.let(Path::of) ?: root
    if (text.isNotEmpty() && regex != null && root != null && scope != null && scope.normalize().startsWith(root) && Files.isDirectory(scope)) {
      Files.walk(scope, if (findModel.isWithSubdirectories) Int.MAX_VALUE else 1).use { paths ->
        for (file in paths.filter { it.isRegularFile() }) {
          if (!lifetime.isAlive) break
          val lines = try { Files.readAllLines(file) } catch (e: java.io.IOException) { continue }
          lines.forEachIndexed { index, line ->
            if (regex.containsMatchIn(line)) findInProjectSession.results.add("${root.relativize(file)}:${index + 1}: ${line.trim()}")
          }
        }
      }
    }
    findInProjectSession.isSearchComplete.set(true)
  }
}
