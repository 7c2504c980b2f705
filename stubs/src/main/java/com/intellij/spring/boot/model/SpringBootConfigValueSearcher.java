// Stand-in for the Spring Boot plug-in's SpringBootConfigValueSearcher: reads the module's application.properties and
// application-<profile>.properties from src/main/resources (later profiles win) and finds the values of a key.
package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.util.Processor;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class SpringBootConfigValueSearcher {
  private final Module module;
  private final String configKey;
  private final Set<String> activeProfiles;
  private final String keyIndex;
  private final String keyProperty;

  private SpringBootConfigValueSearcher(Module module, String configKey, Set<String> activeProfiles, String keyIndex,
                                        String keyProperty) {
    this.module = module;
    this.configKey = configKey;
    this.activeProfiles = activeProfiles;
    this.keyIndex = keyIndex;
    this.keyProperty = keyProperty;
  }

  /** Searches the production configuration for configKey.keyIndex.keyProperty; a null keyIndex matches any. */
  public static SpringBootConfigValueSearcher productionForProfiles(Module module, String configKey, Set<String> activeProfiles,
                                                                   String keyIndex, String keyProperty) {
    return new SpringBootConfigValueSearcher(module, configKey, activeProfiles, keyIndex, keyProperty);
  }

  public boolean process(Processor<ConfigurationValueResult> processor) {
    String prefix = configKey + ".";
    String suffix = keyProperty == null ? "" : "." + keyProperty;
    for (Map.Entry<String, String> entry : readConfiguration().entrySet()) {
      String key = entry.getKey();
      if (!key.startsWith(prefix) || !key.endsWith(suffix) || key.length() <= prefix.length() + suffix.length()) continue;
      String index = key.substring(prefix.length(), key.length() - suffix.length());
      if (keyIndex != null && !keyIndex.equals(index)) continue;
      if (!processor.process(new ConfigurationValueResult(index, entry.getValue()))) return false;
    }
    return true;
  }

  public String findValueText() {
    String[] found = new String[1];
    process(result -> {
      found[0] = result.getValueText();
      return false;
    });
    return found[0];
  }

  private Map<String, String> readConfiguration() {
    Map<String, String> values = new LinkedHashMap<>();
    Path moduleFile = module.getModuleNioFile();
    if (moduleFile == null || moduleFile.getParent() == null) return values;
    Path resources = moduleFile.getParent().resolve("src/main/resources");
    List<String> names = new ArrayList<>();
    // Only .properties files are read here; the Spring Boot plug-in also reads YAML configuration.
    names.add("application.properties");
    if (activeProfiles != null) for (String profile : activeProfiles) names.add("application-" + profile + ".properties");
    for (String name : names) {
      Path file = resources.resolve(name);
      if (!Files.isRegularFile(file)) continue;
      Properties properties = new Properties();
      try (Reader reader = Files.newBufferedReader(file)) {
        properties.load(reader);
      }
      catch (IOException e) {
        continue;
      }
      for (String key : properties.stringPropertyNames()) values.put(key, properties.getProperty(key));
    }
    return values;
  }
}
