// Stand-in for the host platform's LanguageParserDefinitions: the parser definition of each language, from
// the registered lang.parserDefinition extensions and the ones added explicitly.
package com.intellij.lang;

public class LanguageParserDefinitions {
  public static final LanguageParserDefinitions INSTANCE = new LanguageParserDefinitions();

  private final java.util.Map<Language, ParserDefinition> explicit = new java.util.concurrent.ConcurrentHashMap<>();

  public void addExplicitExtension(Language language, ParserDefinition definition) { explicit.put(language, definition); }

  public ParserDefinition forLanguage(Language language) {
    ParserDefinition definition = explicit.get(language);
    if (definition != null) return definition;
    // Base languages are not tried here, unlike the platform.
    for (Object extension : standin.host.Extensions.get("com.intellij.lang.parserDefinition")) {
      if (extension instanceof ParserDefinition registered && registered.getFileNodeType().getLanguage() == language) return registered;
    }
    return null;
  }
}
