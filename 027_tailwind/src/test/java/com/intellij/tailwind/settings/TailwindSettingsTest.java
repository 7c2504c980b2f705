package com.intellij.tailwind.settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.intellij.openapi.project.Project;
import org.junit.jupiter.api.Test;
import standin.host.StandInContainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TailwindSettingsTest {
  private static final class TestProject extends StandInContainer implements Project {
    @Override
    public String getName() { return "test"; }

    @Override
    public String getBasePath() { return null; }
  }

  private final Project project = new TestProject();
  private final JsonObject defaultConfiguration = JsonParser.parseString(TailwindSettings.DEFAULT_CONFIGURATION).getAsJsonObject();

  private void configure(String json) {
    TailwindSettings.getInstance(project).setLspConfiguration(json);
  }

  @Test
  void customLanguagesComeFromIncludeLanguages() {
    // With the default configuration, jinja counts as a custom language and vue does not.
    assertTrue(TailwindSettings.hasCustomLanguage(project, "jinja"));
    assertFalse(TailwindSettings.hasCustomLanguage(project, "vue"));

    // A custom includeLanguages replaces the default one rather than adding to it, so jinja no
    // longer counts.
    configure("{\"includeLanguages\": {\"plaintext\": \"html\"}}");
    assertTrue(TailwindSettings.hasCustomLanguage(project, "plaintext"));
    assertFalse(TailwindSettings.hasCustomLanguage(project, "jinja"));

    // Only keys under includeLanguages count; a language named elsewhere, such as under lint, does
    // not.
    configure("{\"lint\": {\"jinja\": \"error\"}}");
    assertFalse(TailwindSettings.hasCustomLanguage(project, "jinja"));
  }

  @Test
  void aCustomObjectIsSentToTheServerAsItIs() {
    configure("{\"rootFontSize\": 10}");
    assertEquals(JsonParser.parseString("{\"rootFontSize\": 10}"), TailwindSettings.getParsedLspConfigurationGson(project));
  }

  @Test
  void invalidConfigurationFallsBackToTheDefault() {
    // Unparsable JSON gives the default configuration, and its custom languages with it.
    configure("{\"includeLanguages\": ");
    assertEquals(defaultConfiguration, TailwindSettings.getParsedLspConfigurationGson(project));
    assertTrue(TailwindSettings.hasCustomLanguage(project, "jinja"));

    // Valid JSON that is not an object also parses to the default object, but hasCustomLanguage
    // then reports no jinja.
    configure("[1, 2]");
    assertEquals(defaultConfiguration, TailwindSettings.getParsedLspConfigurationGson(project));
    assertFalse(TailwindSettings.hasCustomLanguage(project, "jinja"));
  }
}
