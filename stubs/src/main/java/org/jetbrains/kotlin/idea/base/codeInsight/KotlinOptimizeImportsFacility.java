// Stand-in for the Kotlin plug-in's KotlinOptimizeImportsFacility: replaces the import directives of a file (here in the
// file's document text).
package org.jetbrains.kotlin.idea.base.codeInsight;

import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDocumentManager;
import org.jetbrains.kotlin.psi.KtFile;
import org.jetbrains.kotlin.resolve.ImportPath;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KotlinOptimizeImportsFacility {
  private static final KotlinOptimizeImportsFacility INSTANCE = new KotlinOptimizeImportsFacility();
  private static final Pattern IMPORT_LINE = Pattern.compile("^import\\s+\\S+(\\s+as\\s+\\S+)?[ \\t]*\\n?", Pattern.MULTILINE);
  private static final Pattern PACKAGE_LINE = Pattern.compile("^package\\s+\\S+[ \\t]*\\n?", Pattern.MULTILINE);

  public static KotlinOptimizeImportsFacility getInstance() { return INSTANCE; }

  /** The file's imports become exactly these, written where the first import (or else after the package line) was. */
  public void replaceImports(KtFile file, Collection<ImportPath> imports) {
    Document document = PsiDocumentManager.getInstance(file.getProject()).getDocument(file);
    if (document == null) return;
    String text = document.getText();
    Matcher importLine = IMPORT_LINE.matcher(text);
    int insertAt = -1;
    StringBuilder withoutImports = new StringBuilder();
    int last = 0;
    while (importLine.find()) {
      if (insertAt < 0) insertAt = withoutImports.length() + importLine.start() - last;
      withoutImports.append(text, last, importLine.start());
      last = importLine.end();
    }
    withoutImports.append(text.substring(last));
    if (insertAt < 0) {
      Matcher packageLine = PACKAGE_LINE.matcher(withoutImports);
      insertAt = packageLine.find() ? packageLine.end() : 0;
    }
    StringBuilder block = new StringBuilder();
    for (ImportPath path : imports) block.append("import ").append(path).append('\n');
    withoutImports.insert(insertAt, block);
    // The stub rewrites the whole document text, where the plug-in edits the file's import list in
    // the syntax tree.
    document.replaceString(0, document.getTextLength(), withoutImports.toString());
  }
}
