// Stand-in for the host platform's UniqueNameGenerator.
package com.intellij.util.text;

public class UniqueNameGenerator {
}
