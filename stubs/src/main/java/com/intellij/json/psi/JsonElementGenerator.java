// Stand-in for the JSON plug-in's JsonElementGenerator: makes JSON elements from text; the stand-in host parses no JSON.
package com.intellij.json.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class JsonElementGenerator {
  private final Project myProject;

  public JsonElementGenerator(Project project) { myProject = project; }

  /**
   * All of these throw in this stub; the plug-in's generator parses the text into new elements.
   */
  public PsiElement createComma() { throw new UnsupportedOperationException("the stand-in host parses no JSON"); }

  public <T extends JsonValue> T createValue(String content) { throw new UnsupportedOperationException("the stand-in host parses no JSON"); }

  public JsonObject createObject(String content) { throw new UnsupportedOperationException("the stand-in host parses no JSON"); }

  public JsonProperty createProperty(String name, String value) { throw new UnsupportedOperationException("the stand-in host parses no JSON"); }
}
