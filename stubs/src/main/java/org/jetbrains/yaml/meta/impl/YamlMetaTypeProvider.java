// Stand-in for the host's YAML plug-in's YamlMetaTypeProvider: finds the field and type of a YAML element from the root field of its document.
package org.jetbrains.yaml.meta.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.yaml.meta.model.Field;
import org.jetbrains.yaml.meta.model.YamlArrayType;
import org.jetbrains.yaml.meta.model.YamlMetaType;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLSequenceItem;
import org.jetbrains.yaml.psi.YAMLValue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Function;

public class YamlMetaTypeProvider {
  /** The field that holds an element and the type of the element's value. */
  public static class MetaTypeProxy {
    private final Field field;
    private final YamlMetaType metaType;

    public MetaTypeProxy(Field field, YamlMetaType metaType) {
      this.field = field;
      this.metaType = metaType;
    }

    public Field getField() { return field; }

    public YamlMetaType getMetaType() { return metaType; }
  }

  private final Function<YAMLDocument, Field> rootFieldProducer;
  private final Function<YAMLDocument, Long> modificationTracker;

  public YamlMetaTypeProvider(Function<YAMLDocument, Field> rootFieldProducer, Function<YAMLDocument, Long> modificationTracker) {
    this.rootFieldProducer = rootFieldProducer;
    this.modificationTracker = modificationTracker;
  }

  /** For a key-value, its field and the type of its value; for a value, the field that holds it and its type. */
  public MetaTypeProxy getMetaTypeProxy(PsiElement element) {
    // This stub works the result out afresh on every call; the real provider caches its results
    // per document until the modification count changes.
    Deque<PsiElement> steps = new ArrayDeque<>();
    PsiElement current = element;
    while (current != null && !(current instanceof YAMLDocument)) {
      if (current instanceof YAMLKeyValue || current instanceof YAMLSequenceItem) steps.push(current);
      current = current.getParent();
    }
    if (!(current instanceof YAMLDocument document)) return null;
    Field field = rootFieldProducer.apply(document);
    if (field == null) return null;
    YamlMetaType type = field.getType(document.getTopLevelValue());
    for (PsiElement step : steps) {
      if (step instanceof YAMLKeyValue keyValue) {
        field = type.findFeatureByName(keyValue.getKeyText());
        if (field == null) return null;
        type = field.getType(keyValue.getValue());
      }
      else if (type instanceof YamlArrayType array) {
        type = array.getElementType();
      }
    }
    return new MetaTypeProxy(field, type);
  }

  public MetaTypeProxy getValueMetaType(PsiElement value) { return getMetaTypeProxy(value); }

  public MetaTypeProxy getKeyValueMetaType(YAMLKeyValue keyValue) { return getMetaTypeProxy(keyValue); }

  /** Changes whenever the model behind the types changes. */
  public long getModificationCount(YAMLDocument document) { return modificationTracker.apply(document); }
}
