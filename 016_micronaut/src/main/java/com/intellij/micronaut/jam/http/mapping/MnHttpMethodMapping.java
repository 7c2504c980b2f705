package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.semantic.SemKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A method that an HTTP method annotation (Get, Post...) maps to requests: its HTTP method, path (the annotation's
 * value, or its uri) and media types.
 */
public abstract class MnHttpMethodMapping extends JamBaseElement<PsiMethod> {
  /**
   * Parent of every mapping key, so one lookup by it finds Get, Delete, Error, custom and the
   * other mappings at once.
   */
  public static final SemKey<MnHttpMethodMapping> HTTP_METHOD_JAM_KEY = SemKey.createKey("MnHttpMethodMapping");

  /**
   * value and uri are alternative ways to write the path. getResourceValueElement prefers value.
   */
  protected static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");
  protected static final JamStringAttributeMeta.Single<String> URI_META = JamAttributeMeta.singleString("uri");
  protected static final JamStringAttributeMeta.Collection<String> PRODUCES_META = JamAttributeMeta.collectionString("produces");
  protected static final JamStringAttributeMeta.Collection<String> CONSUMES_META = JamAttributeMeta.collectionString("consumes");
  /**
   * processes lists media types that the method both consumes and produces.
   */
  protected static final JamStringAttributeMeta.Collection<String> PROCESSES_META = JamAttributeMeta.collectionString("processes");

  /** The attributes of the annotations of request methods that take a body or answer with one. */
  protected static final JamAnnotationArchetype CRUD_ARCHETYPE = new JamAnnotationArchetype()
    .addAttribute(VALUE_META)
    .addAttribute(URI_META)
    .addAttribute(PRODUCES_META)
    .addAttribute(CONSUMES_META)
    .addAttribute(PROCESSES_META);

  protected MnHttpMethodMapping(PsiElementRef<?> ref) {
    super(ref);
  }

  /** The annotation of this mapping; null when its attributes are not read through the shared accessors. */
  public abstract @Nullable JamAnnotationMeta getAnnoMeta();

  /** The HTTP method, such as "GET"; null when the annotation maps no single method. */
  public abstract @Nullable String getHttpMethod();

  public @NotNull List<String> getProduces() {
    JamAnnotationMeta meta = getAnnoMeta();
    // Empty, never null, when there is no annotation meta. The same holds for consumes and
    // processes below.
    return meta == null ? Collections.emptyList() : getAttributeCollection(meta, PRODUCES_META);
  }

  public @NotNull List<String> getConsumes() {
    JamAnnotationMeta meta = getAnnoMeta();
    return meta == null ? Collections.emptyList() : getAttributeCollection(meta, CONSUMES_META);
  }

  /** Media types that the method both consumes and produces. */
  public @NotNull List<String> getProcesses() {
    JamAnnotationMeta meta = getAnnoMeta();
    return meta == null ? Collections.emptyList() : getAttributeCollection(meta, PROCESSES_META);
  }

  public @Nullable String getResourceValue() {
    JamAnnotationMeta meta = getAnnoMeta();
    return meta == null ? null : getResourceValue(meta);
  }

  public @NotNull JamStringAttributeElement<String> getResourceValueElement() {
    JamAnnotationMeta meta = getAnnoMeta();
    // With no meta, the result is an element with no PSI behind it, so callers still get an
    // element rather than null.
    return meta == null ? VALUE_META.getJam(null) : getResourceValueElement(meta);
  }

  /** The values of a string array attribute of the annotation. */
  protected @NotNull List<String> getAttributeCollection(@NotNull JamAnnotationMeta annotationMeta,
                                                         @NotNull JamStringAttributeMeta.Collection<String> attributeMeta) {
    List<String> result = new ArrayList<>();
    // Entries whose string value is null are skipped, so the list can be shorter than the array in
    // the source.
    for (JamStringAttributeElement<String> element : annotationMeta.getAttribute(getPsiElementRef(), attributeMeta)) {
      String value = element.getStringValue();
      if (value != null) result.add(value);
    }
    return result;
  }

  /** The path of the mapping: the annotation's value, else its uri; null when neither is set. */
  protected @Nullable String getResourceValue(@NotNull JamAnnotationMeta annotationMeta) {
    // Null when neither value nor uri has a string.
    return getResourceValueElement(annotationMeta).getStringValue();
  }

  protected @NotNull JamStringAttributeElement<String> getResourceValueElement(@NotNull JamAnnotationMeta annotationMeta) {
    JamStringAttributeElement<String> value = annotationMeta.getAttribute(getPsiElementRef(), VALUE_META);
    // value takes precedence, and uri is read only when value has no string. For example, @Get(uri
    // = "/books") gives "/books", and @Get(value = "/a", uri = "/b") gives "/a". With neither set,
    // the uri element is returned, and its string is null.
    if (value.getStringValue() != null) return value;
    return annotationMeta.getAttribute(getPsiElementRef(), URI_META);
  }
}
