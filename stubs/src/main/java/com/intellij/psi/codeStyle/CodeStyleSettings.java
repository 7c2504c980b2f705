// Stand-in for the host platform's CodeStyleSettings.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings implements Cloneable {
  private final java.util.Map<Class<?>, CustomCodeStyleSettings> myCustomSettings = new java.util.HashMap<>();

  /** The options of a language, made with their defaults on first use. */
  public <T extends CustomCodeStyleSettings> T getCustomSettings(Class<T> settingsClass) {
    return settingsClass.cast(myCustomSettings.computeIfAbsent(settingsClass, type -> {
      try {
        return (CustomCodeStyleSettings)type.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }));
  }

  private final java.util.Map<com.intellij.lang.Language, CommonCodeStyleSettings> common = new java.util.concurrent.ConcurrentHashMap<>();

  /** The common settings of the language, with defaults on first use. */
  public CommonCodeStyleSettings getCommonSettings(com.intellij.lang.Language language) {
    return common.computeIfAbsent(language, l -> new CommonCodeStyleSettings());
  }

  /** A copy whose language options are copies too. */
  @Override
  public CodeStyleSettings clone() {
    CodeStyleSettings copy = new CodeStyleSettings();
    // Only the language options are copied here; the copy starts with fresh common settings and
    // indent options, unlike the platform's clone.
    myCustomSettings.forEach((type, settings) -> copy.myCustomSettings.put(type, settings.copy()));
    return copy;
  }

  private final CommonCodeStyleSettings.IndentOptions myIndentOptions = new CommonCodeStyleSettings.IndentOptions();

  /** The indent options of the file; the stand-in host has one set for every file. */
  public CommonCodeStyleSettings.IndentOptions getIndentOptionsByFile(com.intellij.openapi.project.Project project,
                                                                      com.intellij.openapi.vfs.VirtualFile file,
                                                                      com.intellij.openapi.util.TextRange formatRange,
                                                                      boolean ignoreDocOptions, java.util.function.Consumer<?> providerProcessor) {
    return myIndentOptions;
  }
}
