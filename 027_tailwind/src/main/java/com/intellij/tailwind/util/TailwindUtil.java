/*
 * Decides whether the code near a file or folder uses Tailwind CSS, and whether a file or PSI
 * element is a candidate for Tailwind handling. The project checks look for the nearest
 * package.json above the context, then ask Yarn PnP and the installed-package finder about the
 * relevant packages. The file check combines the languages in the file's PSI view provider, the
 * Pug/Jade extensions, and custom language ids kept in Tailwind settings. Every method is static
 * and keeps no state.
 */
package com.intellij.tailwind.util;

import com.intellij.javascript.nodejs.library.yarn.pnp.YarnPnpManager;
import com.intellij.javascript.nodejs.packageJson.InstalledPackageVersion;
import com.intellij.javascript.nodejs.packageJson.NodeInstalledPackageFinder;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.lang.javascript.JavascriptLanguage;
import com.intellij.lang.javascript.buildTools.npm.PackageJsonUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.tailwind.settings.TailwindSettings;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TailwindUtil {

  private TailwindUtil() {
  }

  private static final String TAILWIND_CSS_PACKAGE_NAME = "tailwindcss";
  private static final String[] TAILWIND_ENABLING_PACKAGES =
    {TAILWIND_CSS_PACKAGE_NAME, "@nuxtjs/" + TAILWIND_CSS_PACKAGE_NAME};
  public static final String TAILWIND_CONFIG_NAME = "tailwind.config";

  public static boolean isTailwindProject(@NotNull Project project, @NotNull VirtualFile contextFileOrDir) {
    // Only the nearest package.json above the context is considered; without one the answer is
    // false.
    VirtualFile packageJson = PackageJsonUtil.findUpPackageJson(contextFileOrDir);
    if (packageJson == null) return false;
    YarnPnpManager yarnPnpManager = YarnPnpManager.getInstance(project);
    // Under Yarn PnP only "tailwindcss" is checked, directly or transitively; if this check fails,
    // the installed-package lookup below still runs.
    if (yarnPnpManager.isUnderPnp(packageJson) && yarnPnpManager.hasDirectOrIndirectDependency(packageJson, TAILWIND_CSS_PACKAGE_NAME)) {
      return true;
    }
    NodeInstalledPackageFinder finder = new NodeInstalledPackageFinder(project, packageJson);
    for (String tailwindEnablingPackage : TAILWIND_ENABLING_PACKAGES) {
      InstalledPackageVersion installedTailwindPackage = finder.findInstalledPackage(tailwindEnablingPackage);
      if (installedTailwindPackage != null) {
        return true;
      }
    }
    return false;
  }

  public static @Nullable VirtualFile getTailwindCssPackageDir(@NotNull Project project, @NotNull VirtualFile contextFileOrDir) {
    VirtualFile packageJson = PackageJsonUtil.findUpPackageJson(contextFileOrDir);
    if (packageJson == null) return null;
    // Unlike isTailwindProject, only "tailwindcss" itself is resolved here, with no separate Yarn
    // PnP check, so the result is null when that package cannot be found from the nearest
    // package.json.
    InstalledPackageVersion installedTailwindPackage =
      new NodeInstalledPackageFinder(project, packageJson).findInstalledPackage(TAILWIND_CSS_PACKAGE_NAME);
    if (installedTailwindPackage == null) return null;
    return installedTailwindPackage.getPackageDir();
  }

  public static boolean isSupportedFile(@NotNull Project project, @NotNull VirtualFile file) {
    return isStandardSupportedLanguage(project, file) || isCustomSupportedLanguage(project, file);
  }

  private static boolean isStandardSupportedLanguage(@NotNull Project project, @NotNull VirtualFile file) {
    FileViewProvider viewProvider = PsiManager.getInstance(project).findViewProvider(file);
    if (viewProvider != null) {
      // Matching any one language is enough, so an HTML file with embedded script matches through
      // HTML, and dialects derived from these languages match through isKindOf.
      for (Language language : viewProvider.getLanguages()) {
        if (language.isKindOf(CSSLanguage.INSTANCE) ||
            language.isKindOf(HTMLLanguage.INSTANCE) ||
            language.isKindOf(JavascriptLanguage.INSTANCE)) {
          return true;
        }
      }
    }
    // Pug/Jade files are recognized by their extension.
    return ArrayUtil.contains(StringUtil.toLowerCase(file.getExtension()), "pug", "jade");
  }

  private static boolean isCustomSupportedLanguage(@NotNull Project project, @NotNull VirtualFile file) {
    String languageId = LspServerDescriptor.Companion.getLanguageId(file);
    // An empty language id is rejected without reading settings; any other id counts only if it is
    // listed among the project's custom languages.
    return !languageId.isEmpty() && TailwindSettings.hasCustomLanguage(project, languageId);
  }

  public static boolean canBeTailwindCssClassNamePart(@NotNull PsiElement element) {
    ASTNode node = element.getNode();
    IElementType elementType = node != null ? node.getElementType() : null;
    // A class such as "md:w-1/2" or "w-[10px]" is built from these token kinds, so each one is
    // accepted as a possible piece of a class name. An element with no AST node yields a null
    // type, which matches none of them and gives false.
    return elementType == CssElementTypes.CSS_IDENT ||
           elementType == CssElementTypes.CSS_COLON ||
           elementType == CssElementTypes.CSS_NUMBER ||
           elementType == CssElementTypes.CSS_MINUS ||
           elementType == CssElementTypes.CSS_SLASH ||
           elementType == CssElementTypes.CSS_LBRACKET ||
           elementType == CssElementTypes.CSS_RBRACKET;
  }
}
