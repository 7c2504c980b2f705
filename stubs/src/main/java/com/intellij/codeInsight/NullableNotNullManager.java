// Stand-in for the host platform's NullableNotNullManager: the annotations that mark a type as nullable.
package com.intellij.codeInsight;

import com.intellij.openapi.project.Project;

import java.util.List;

public class NullableNotNullManager {
  private static final NullableNotNullManager INSTANCE = new NullableNotNullManager();

  public static NullableNotNullManager getInstance(Project project) { return INSTANCE; }

  /** The nullable annotations of the common libraries. */
  public List<String> getNullables() {
    // Fixed here; the platform reads project settings.
    return List.of("org.jetbrains.annotations.Nullable", "javax.annotation.Nullable", "jakarta.annotation.Nullable",
                   "org.jspecify.annotations.Nullable", "androidx.annotation.Nullable", "org.springframework.lang.Nullable");
  }
}
