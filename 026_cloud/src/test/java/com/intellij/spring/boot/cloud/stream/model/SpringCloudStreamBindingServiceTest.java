package com.intellij.spring.boot.cloud.stream.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SpringCloudStreamBindingServiceTest {
  @TempDir
  Path folder;
  private Module module;
  private SpringCloudStreamBindingService service;

  /** A project on the temporary folder with one module whose files are there too. */
  @BeforeEach
  void setUp() throws IOException {
    Path resources = Files.createDirectories(folder.resolve("src/main/resources"));
    // Destinations are separated by commas: output has two, and input has one plus a group.
    Files.writeString(resources.resolve("application.properties"), """
      spring.cloud.stream.bindings.output.destination=orders,audit
      spring.cloud.stream.bindings.input.destination=orders
      spring.cloud.stream.bindings.input.group=billing
      """);
    // The eu profile overrides only the output binding.
    Files.writeString(resources.resolve("application-eu.properties"), """
      spring.cloud.stream.bindings.output.destination=orders-eu
      """);
    class TestProject extends StandInContainer implements Project {
      @Override
      public String getName() { return "test"; }

      @Override
      public String getBasePath() { return folder.toString(); }
    }
    Project project = new TestProject();
    class TestModule extends StandInContainer implements Module {
      @Override
      public String getName() { return "app"; }

      @Override
      public Project getProject() { return project; }

      @Override
      public Path getModuleNioFile() { return folder.resolve("app.iml"); }
    }
    module = new TestModule();
    service = new SpringCloudStreamBindingService(project);
  }

  @Test
  void destinationsAreSplitAtCommasAndDefaultToTheChannelName() {
    // A null profile set and an empty one both read the default file. A channel without a binding
    // gets its own name as its destination.
    assertEquals(List.of("orders", "audit"), service.getDestinations("output", module, null));
    assertEquals(List.of("orders"), service.getDestinations("input", module, Set.of()));
    assertEquals(List.of("unbound"), service.getDestinations("unbound", module, null));
  }

  @Test
  void activeProfilesOverrideTheBindings() {
    // With eu active, output goes only to orders-eu, so orders keeps just input.
    assertEquals(List.of("orders-eu"), service.getDestinations("output", module, Set.of("eu")));
    assertEquals(Set.of("input"), service.getChannels("orders", module, Set.of("eu")));
  }

  @Test
  void channelsOfADestinationAndGroups() {
    assertEquals(Set.of("output", "input"), service.getChannels("orders", module, null));
    // A destination that no channel binds to maps to itself.
    assertEquals(Set.of("nowhere"), service.getChannels("nowhere", module, null));
    assertEquals("billing", service.getGroup("input", module, null));
    // A channel with no group gives an empty string, not null.
    assertEquals("", service.getGroup("output", module, null));
  }
}
