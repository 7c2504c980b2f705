// Stand-in for the host platform's LangDataKeys.
package com.intellij.openapi.actionSystem;

public class LangDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<com.intellij.openapi.module.Module> MODULE_CONTEXT = DataKey.create("context.Module");

  public static final DataKey<com.intellij.ide.IdeView> IDE_VIEW = DataKey.create("IDEView");

  public static final DataKey<com.intellij.psi.PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");

  public static final DataKey<com.intellij.psi.PsiElement> PASTE_TARGET_PSI_ELEMENT = DataKey.create("psi.pasteTargetElement");

  public static final DataKey<com.intellij.openapi.module.Module[]> MODULE_CONTEXT_ARRAY = DataKey.create("context.Module.Array");
}
