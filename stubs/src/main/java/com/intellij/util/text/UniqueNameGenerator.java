// Stand-in for the host platform's UniqueNameGenerator.
package com.intellij.util.text;

public class UniqueNameGenerator {
  private final java.util.Set<String> existingNames = new java.util.HashSet<>();

  public UniqueNameGenerator() { }

  public <T> UniqueNameGenerator(java.util.Collection<? extends T> elements, com.intellij.util.Function<? super T, String> namer) {
    for (T element : elements) {
      String name = namer.fun(element);
      if (name != null) existingNames.add(name);
    }
  }

  /** The name itself when free, else the name with the smallest free number appended ("Name (2)"); the result is taken. */
  public String generateUniqueName(String defaultName) {
    String name = defaultName;
    for (int i = 2; existingNames.contains(name); i++) name = defaultName + " (" + i + ")";
    existingNames.add(name);
    return name;
  }

  /** The name, or the name with the smallest number from 2 up appended, that is not among the existing names. */
  /** The name, or the name followed by 2, 3… : the first that the validator accepts. */
  public static String generateUniqueName(String defaultName, com.intellij.openapi.util.Condition<? super String> validator) {
    String name = defaultName;
    for (int i = 2; !validator.value(name); i++) name = defaultName + i;
    return name;
  }

  public static String generateUniqueName(String defaultName, java.util.Collection<String> existingNames) {
    if (!existingNames.contains(defaultName)) return defaultName;
    for (int i = 2; ; i++) {
      String candidate = defaultName + i;
      if (!existingNames.contains(candidate)) return candidate;
    }
  }
}
