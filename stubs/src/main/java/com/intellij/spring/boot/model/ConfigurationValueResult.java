// Stand-in for the Spring Boot plug-in's ConfigurationValueResult: one value found for a configuration key.
package com.intellij.spring.boot.model;

public class ConfigurationValueResult {
  private final String keyIndexText;
  private final String valueText;

  public ConfigurationValueResult(String keyIndexText, String valueText) {
    this.keyIndexText = keyIndexText;
    this.valueText = valueText;
  }

  /** The part of the key between the searched key and the key property, e.g. the binding name. */
  public String getKeyIndexText() { return keyIndexText; }

  public String getValueText() { return valueText; }
}
