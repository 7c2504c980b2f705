/*
 * Defines an auto-detected Spring file set derived from an existing Boot file set and shown with
 * the Spring Cloud icon.
 */
package com.intellij.spring.boot.cloud.model.bootstrap;

import com.intellij.spring.boot.SpringBootApiIcons;
import com.intellij.spring.facet.SpringAutodetectedFileSet;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;

final class SpringBootBootstrapFileSet extends SpringAutodetectedFileSet {

  final static String BOOTSTRAP_ID_PREFIX = "bootstrap_";

  /**
   * The ID is the Boot set's ID with the bootstrap_ prefix, so "app" gives "bootstrap_app", and
   * the name gets " Bootstrap" appended.
   */
  SpringBootBootstrapFileSet(SpringFileSet bootFileSet, SpringFacet springFacet) {
    super(BOOTSTRAP_ID_PREFIX + bootFileSet.getId(),
          bootFileSet.getName() + " Bootstrap",
          springFacet,
          SpringBootApiIcons.SpringCloudFileSet);
  }
}
