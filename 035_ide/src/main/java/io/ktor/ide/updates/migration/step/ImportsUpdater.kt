package io.ktor.ide.updates.migration.step

import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.resolve.ImportPath

/**
 * Computes the imports a file has after a migration, starting from its imports now.
 */
internal class ImportsUpdater(oldImports: List<ImportPath>) {
  /**
   * Keeps the order of the imports and drops duplicates.
   */
  private val imports: LinkedHashSet<ImportPath> = LinkedHashSet(oldImports)

  val newImports: Set<ImportPath>
    get() = imports

  /**
   * Imports each declaration that the file names (a key of the map) from its new place (the value), unless the file
   * already imports that.
   */
  fun updateImportsByDeclaration(file: KtFile, importForDeclaration: Map<String, String>) {
    val text = file.text
    for ((declaration, newImport) in importForDeclaration) {
      // A whole-word match anywhere in the text counts, comments and strings included. The import
      // added is never a star import.
      if (Regex("\\b${Regex.escape(declaration)}\\b").containsMatchIn(text)) imports += ImportPath(FqName(newImport), false)
    }
  }

  /**
   * Replaces the import of a name, or of all names of a package, by the same import of the new name.
   */
  fun replaceImport(old: String, new: String) {
    val replaced = imports.map { import ->
      if (import.fqName.asString() == old) ImportPath(FqName(new), import.isAllUnder, import.alias) else import
    }
    imports.clear()
    // Re-adding into the set merges imports that became equal. If a and b are imported and a
    // becomes b, one import of b remains.
    imports += replaced
  }
}
