package com.intellij.spring.boot.cloud.model.bootstrap;

import com.intellij.spring.boot.model.SpringBootFileSet;
import com.intellij.spring.facet.SpringAutodetectedFileSet;
import com.intellij.spring.facet.SpringAutodetectedFileSetProvider;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFacetConfiguration;
import org.junit.jupiter.api.Test;
import standin.host.Extensions;
import standin.host.Main;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SpringBootBootstrapFileSetProviderTest {
  @Test
  void eachSpringBootFileSetIsPairedWithItsBootstrapFileSet() {
    // The host runs on the working directory first so that the extension points are registered.
    assertEquals(0, Main.run(new String[]{Path.of("").toAbsolutePath().toString()}, new PrintStream(OutputStream.nullOutputStream())));
    // what the Spring Boot plug-in finds before: one application, beside a file set of another kind
    SpringAutodetectedFileSetProvider boot = (facet, found) ->
      List.of(new SpringBootFileSet("main", "demo", facet, null), new SpringAutodetectedFileSet("xml", "beans.xml", facet, null));
    List<Object> providers = Extensions.get(SpringAutodetectedFileSetProvider.EP_NAME.getName());
    // Put first so that its sets are already in found when the bootstrap provider runs.
    providers.add(0, boot);
    try {
      List<SpringAutodetectedFileSet> fileSets = new SpringFacet(null, new SpringFacetConfiguration()).getAutodetectedFileSets();
      // The bootstrap id is "bootstrap_" plus the Boot set id. The xml set gets no bootstrap set.
      assertEquals(List.of("main", "xml", "bootstrap_main"), fileSets.stream().map(SpringAutodetectedFileSet::getId).toList());
      // The name is the application name plus " Bootstrap".
      assertEquals("demo Bootstrap", fileSets.get(2).getName());
    }
    finally {
      // Removed so that other tests see only the registered providers.
      providers.remove(boot);
    }
  }
}
