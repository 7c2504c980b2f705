package com.intellij.spring.boot.cloud.model.bootstrap;

import com.intellij.spring.boot.model.SpringBootFileSet;
import com.intellij.spring.facet.SpringAutodetectedFileSet;
import com.intellij.spring.facet.SpringAutodetectedFileSetProvider;
import com.intellij.spring.facet.SpringFacet;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs each Spring Boot file set of a facet with a bootstrap file set, which holds the Spring Cloud bootstrap
 * configuration of that application.
 */
public final class SpringBootBootstrapFileSetProvider implements SpringAutodetectedFileSetProvider {
  /**
   * Returns only the new bootstrap sets, one for each Spring Boot set in found. Sets of other
   * kinds are skipped, and an empty found gives an empty list.
   */
  @Override
  public @NotNull List<SpringAutodetectedFileSet> getFileSets(@NotNull SpringFacet facet, @NotNull List<SpringAutodetectedFileSet> found) {
    List<SpringAutodetectedFileSet> bootstrapFileSets = new ArrayList<>();
    for (SpringAutodetectedFileSet fileSet : found) {
      // Each bootstrap set is built from the Boot set it belongs to.
      if (fileSet instanceof SpringBootFileSet) bootstrapFileSets.add(new SpringBootBootstrapFileSet(fileSet, facet));
    }
    return bootstrapFileSets;
  }
}
