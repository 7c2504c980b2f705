// Stand-in for the host platform's LanguageParserDefinitions.
package com.intellij.lang;

public class LanguageParserDefinitions {
}
