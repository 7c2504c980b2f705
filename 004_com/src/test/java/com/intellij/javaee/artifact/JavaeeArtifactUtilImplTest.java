package com.intellij.javaee.artifact;

import com.intellij.javaee.application.facet.JavaeeApplicationFacetType;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.ui.packaging.EarArtifactType;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.javaee.web.facet.WebFacetType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactManager;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.host.Main;
import standin.host.StandIn;
import standin.host.StandInContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JavaeeArtifactUtilImplTest {
  private static Project project;
  /**
   * The suffix keeps module and artifact names distinct if the test runs more than once on the
   * shared project.
   */
  private static int count;

  @BeforeAll
  static void startHost() {
    // Exit code 0 means the host started; its output goes into a buffer that nothing reads.
    assertEquals(0, Main.run(new String[]{Path.of("").toAbsolutePath().toString()}, new PrintStream(new ByteArrayOutputStream())));
    project = StandIn.project();
  }

  private static Module module(String name) {
    class TestModule extends StandInContainer implements Module {
      @Override
      public String getName() { return name; }

      @Override
      public Project getProject() { return project; }
    }
    return new TestModule();
  }

  @Test
  void aWarInsideAnEarHoldsTheWebFacetAndThePathBetweenTheFacetsIsRelative() {
    String suffix = String.valueOf(count++);
    // Null configuration and no underlying facet; createFacet passes the configuration through
    // unchanged.
    WebFacet web = WebFacetType.getInstance().createFacet(module("web" + suffix), "Web", null, null);
    JavaeeFacet app = JavaeeApplicationFacetType.getInstance().createFacet(module("app" + suffix), "App", null, null);
    JavaeeArtifactUtil util = JavaeeArtifactUtil.getInstance();
    PackagingElementFactory factory = PackagingElementFactory.getInstance();

    CompositePackagingElement<?> earRoot = factory.createArchive("app.ear");
    earRoot.addOrFindChild(util.createFacetResourcesElement(app));
    // The web facet's resources sit in the web.war directory inside the ear, and also in the war
    // below, so both artifacts hold it.
    factory.getOrCreateDirectory(earRoot, "web.war").addOrFindChild(util.createFacetResourcesElement(web));
    Artifact ear = ArtifactManager.getInstance(project).addArtifact("app" + suffix, EarArtifactType.getInstance(), earRoot);
    CompositePackagingElement<?> warRoot = factory.createArtifactRootElement();
    warRoot.addOrFindChild(util.createFacetResourcesElement(web));
    Artifact war = ArtifactManager.getInstance(project).addArtifact("web" + suffix, ExplodedWarArtifactType.getInstance(), warRoot);

    // Filtering by WebFacet.ID leaves only the web facet; a null type gives both facets.
    assertEquals(List.of(web), List.copyOf(util.getFacetsIncludedInArtifact(project, ear, WebFacet.ID)));
    assertEquals(2, util.getFacetsIncludedInArtifact(project, ear, null).size());
    // getArtifactsContainingFacet and getRelativePath are called on the implementation.
    JavaeeArtifactUtilImpl impl = (JavaeeArtifactUtilImpl)util;
    // Among ear artifacts only the ear holds the web facet; with no type both the ear and the war
    // count.
    assertEquals(List.of(ear), List.copyOf(impl.getArtifactsContainingFacet(web, EarArtifactType.getInstance())));
    assertTrue(impl.getArtifactsContainingFacet(web, null).containsAll(List.of(ear, war)));
    // From the app facet the web facet is reached through the web.war directory.
    assertEquals("web.war", impl.getRelativePath(app, web));
    assertTrue(util.isJavaeeApplication(ear.getArtifactType()));
  }
}
