/*
 * Builds a per-project registry of annotation handlers and exposes it as a name-keyed map trimmed
 * to the validation libraries the project actually has. The constructor fills an insertion-ordered
 * map through initAnnotations. getAttrAnnotations turns that map into string keys via
 * collectAnnotations, drops constraint annotations whose fully-qualified name lies outside every
 * attached validation library found by loadValidationLibraryInfo, and caches the result on the
 * project until LibraryModificationTracker reports a library change. The static helpers build
 * annotation source text such as "@Size(min = 1, max = 5)" and quote string values.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AssociationOverridesAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AttributeOverridesAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.BasicAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.CollectionTableAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.CreatedByAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.CreatedDateAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.ElementCollectionAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.EmbeddedAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.EmbeddedIdAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.GeneratedValueAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateConstraintAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.IdAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JoinColumnsAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaConstraintAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.LastModifiedByAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.LastModifiedDateAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.ManyToManyAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.ManyToOneAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.MapsIdAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.OneToManyAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.OneToOneAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.OrderByAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.SequenceGeneratorAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.SpringAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.TableGeneratorAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.TemporalAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.TimeZoneColumnAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.TimeZoneStorageAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.TransientAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.VersionAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.DecimalMaxAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.DecimalMinAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.DigitsAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.EmailAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.FutureAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.FutureOrPresentAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.MaxAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.MinAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.NegativeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.NegativeOrZeroAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.NotBlankAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.NotEmptyAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.NotNullAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.PastAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.PastOrPresentAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.PatternAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.PositiveAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.PositiveOrZeroAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.SizeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.CodePointLengthAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.CreditCardNumberAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.CurrencyAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.DurationMaxAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.DurationMinAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.LengthAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.LuhnCheckAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.RangeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate.UrlAnnotation;
import com.intellij.jpa.jpb.model.core.backend.LibraryModificationTracker;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import one.util.streamex.EntryStream;
import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;

public class AnnotationHelper {

    /**
     * Passed to the handlers that need a project and used as the holder of the cached map, so it
     * must be the project this service belongs to.
     */
    protected final Project project;
    /**
     * A LinkedHashMap, so the order of the put calls in initAnnotations carries through
     * collectAnnotations into the cached filtered map. It is protected and not final so a subclass
     * can add or replace entries.
     */
    protected Map<AnnotationDescriptor, Annotation> attrAnnotations;
    /**
     * Key under which the filtered, unmodifiable map is cached on the project; the map it holds is
     * shared by every caller for that project.
     */
    private static final Key<CachedValue<Map<String, Annotation>>> KEY = Key.create("com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper#getAttrAnnotations");

    /**
     * initAnnotations is overridable and runs inside this constructor, so an override executes
     * before the subclass's own field initializers and cannot rely on them.
     */
    public AnnotationHelper(Project project) {
        this.project = project;
        attrAnnotations = new LinkedHashMap<>();
        initAnnotations();
    }

    /**
     * Registration order becomes iteration order of the returned maps. Putting the same descriptor
     * twice silently replaces the earlier handler here, while two different descriptors whose
     * toString match only fail later, in collectAnnotations.
     */
    protected void initAnnotations() {
        attrAnnotations.put(JpaAttributeAnnotation.SequenceGenerator, new SequenceGeneratorAnnotation(project));
        attrAnnotations.put(JpaAttributeAnnotation.TableGenerator, new TableGeneratorAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.GeneratedValue, new GeneratedValueAnnotation(project));
        attrAnnotations.put(JpaAttributeAnnotation.OneToOne, new OneToOneAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.OneToMany, new OneToManyAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.ManyToOne, new ManyToOneAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.ManyToMany, new ManyToManyAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Basic, new BasicAnnotation(project));
        attrAnnotations.put(JpaAttributeAnnotation.OrderBy, new OrderByAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.JoinColumns, new JoinColumnsAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.MapsId, new MapsIdAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.AttributeOverrides, new AttributeOverridesAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.AssociationOverrides, new AssociationOverridesAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.CollectionTable, new CollectionTableAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.ElementCollection, new ElementCollectionAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Embedded, new EmbeddedAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.EmbeddedId, new EmbeddedIdAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Transient, new TransientAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.NotNull, new NotNullAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Past, new PastAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Future, new FutureAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Min, new MinAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Max, new MaxAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.DecimalMin, new DecimalMinAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.DecimalMax, new DecimalMaxAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Size, new SizeAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Pattern, new PatternAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Digits, new DigitsAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Email, new EmailAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.NotEmpty, new NotEmptyAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.NotBlank, new NotBlankAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Positive, new PositiveAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.PositiveOrZero, new PositiveOrZeroAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.Negative, new NegativeAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.NegativeOrZero, new NegativeOrZeroAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.PastOrPresent, new PastOrPresentAnnotation());
        attrAnnotations.put(JpaConstraintAnnotation.FutureOrPresent, new FutureOrPresentAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.Length, new LengthAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.CodePointLength, new CodePointLengthAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.CreditCardNumber, new CreditCardNumberAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.Currency, new CurrencyAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.DurationMin, new DurationMinAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.DurationMax, new DurationMaxAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.Range, new RangeAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.LuhnCheck, new LuhnCheckAnnotation());
        attrAnnotations.put(HibernateConstraintAnnotation.URL, new UrlAnnotation());
        attrAnnotations.put(SpringAnnotation.CreatedDate, new CreatedDateAnnotation());
        attrAnnotations.put(SpringAnnotation.CreatedBy, new CreatedByAnnotation());
        attrAnnotations.put(SpringAnnotation.LastModifiedDate, new LastModifiedDateAnnotation());
        attrAnnotations.put(SpringAnnotation.LastModifiedBy, new LastModifiedByAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Temporal, new TemporalAnnotation(project));
        attrAnnotations.put(JpaAttributeAnnotation.TimeZoneStorage, new TimeZoneStorageAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.TimeZoneColumn, new TimeZoneColumnAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Version, new VersionAnnotation());
        attrAnnotations.put(JpaAttributeAnnotation.Id, new IdAnnotation());
    }

    /**
     * Returns the project-level service instance, so every lookup through the static getters
     * shares one registry and one cache per project.
     */
    public static AnnotationHelper getInstance(Project project) {
        return project.getService(AnnotationHelper.class);
    }

    /**
     * True unless both values are zero: precision 10 with scale 0 gives true, while 0 and 0 gives
     * false.
     */
    public static boolean isInsertValueAnnotationForBigDecimal(int precision, int scale) {
        return precision != 0 || scale != 0;
    }

    public static String formatAnnotation(String annotation, String params) {
        if (Strings.isNullOrEmpty(params)) {
            return String.format("@%s", annotation);
        }
        return String.format("@%s(%s)", annotation, params);
    }

    public static String formatAnnotation(String annotation, Object... paramsNameValueNameValue) {
        if (paramsNameValueNameValue.length == 0) {
            return String.format("@%s", annotation);
        }
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < paramsNameValueNameValue.length; i += 2) {
            if (params.length() != 0) {
                params.append(", ");
            }
            params.append(paramsNameValueNameValue[i]).append(" = ").append(paramsNameValueNameValue[i + 1]);
        }
        return String.format("@%s(%s)", annotation, params);
    }

    /**
     * Delegates through the element's project, so it sees the same cached map as the project
     * overload.
     */
    public static Map<String, Annotation> getAttrAnnotations(PsiElement psiElement) {
        return getAttrAnnotations(psiElement.getProject());
    }

    public static Map<String, Annotation> getAttrAnnotations(Project project) {
        return getInstance(project).getAttrAnnotations();
    }

    /**
     * The map is built lazily on first access and reused until LibraryModificationTracker changes;
     * after that the next call rebuilds it with a fresh library scan.
     */
    public Map<String, Annotation> getAttrAnnotations() {
        CachedValuesManager cachedValuesManager = CachedValuesManager.getManager(project);
        return cachedValuesManager.getCachedValue(project, KEY, () -> {
            // A new string-keyed copy, so filtering never touches the descriptor-keyed registry.
            Map<String, Annotation> attrAnnotations = collectAnnotations();
            // Library presence is read once per cache computation and then used for every
            // constraint annotation in the loop below.
            Map<ValidationLibrary, Boolean> validationLibraryInfo = loadValidationLibraryInfo(project);
            // constraint annotations are kept only when a validation library providing their package is attached
            Map<String, Annotation> actualAnnotations = Collections.unmodifiableMap(
                    EntryStream.of(attrAnnotations)
                            .filterValues(
                                    annotation -> {
                                        // Non-constraint annotations are always kept, whatever
                                        // libraries are attached.
                                        if (!(annotation instanceof AbstractConstraintAnnotation)) {
                                            return true;
                                        }

                                        // Called with a null second argument; the result is
                                        // compared as a plain string prefix below.
                                        String annotationFqn = annotation.getFqn(project, null);
                                        for (Map.Entry<ValidationLibrary, Boolean> entry : validationLibraryInfo.entrySet()) {
                                            Collection<String> validationLibBasePackages = entry.getKey().getBasePackages();
                                            // A constraint is kept as soon as one attached library
                                            // lists a base package that its fully-qualified name
                                            // starts with. The test is a raw string prefix, so a
                                            // package "a.b" would also match a name in "a.bc".
                                            if (Boolean.TRUE.equals(entry.getValue()) && ContainerUtil.exists(validationLibBasePackages,
                                                    pack -> StringUtil.startsWith(annotationFqn, pack))) {
                                                return true;
                                            }
                                        }
                                        // When no matching library is attached the constraint is
                                        // dropped, so a project with no validation library gets
                                        // only the non-constraint entries.
                                        return false;
                                    }
                            ).toCustomMap(LinkedHashMap::new));
            // The tracker dependency is what invalidates the cache when libraries are added or
            // removed; the returned map is unmodifiable, so callers must copy it before changing
            // it.
            return CachedValueProvider.Result.create(actualAnnotations, LibraryModificationTracker.getInstance(project));
        }, false);
    }

    @NotNull
    public Map<String, Annotation> collectAnnotations() {
        // Keys are each descriptor's toString. The merge function throws IllegalStateException if
        // two descriptors render to the same string. LinkedHashMap::new keeps registration order,
        // and the raw Map type lets the result be returned as Map<String, Annotation>.
        Map map = StreamEx.of(attrAnnotations.entrySet()).collect(Collectors.toMap(entry -> entry.getKey().toString(),
                        Map.Entry::getValue,
                        (u, v) -> {
                            throw new IllegalStateException(String.format("Duplicate key %s", u));
                        },
                        LinkedHashMap::new)
        );

        return map;
    }

    /**
     * Every ValidationLibrary constant gets an entry, true or false. Detection scans only the
     * project-level library table and compares names by substring, so a library whose name merely
     * contains the expected name counts as present. Libraries with a null name are skipped.
     */
    public static Map<ValidationLibrary, Boolean> loadValidationLibraryInfo(Project project) {
        Library[] libraries = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getLibraries();
        Map<ValidationLibrary, Boolean> result = new HashMap<>();
        for (ValidationLibrary library : ValidationLibrary.values()) {
            result.put(library, StreamEx.of(libraries)
                            .anyMatch(l -> l.getName() != null && l.getName().contains(library.getLibraryName()))
            );
        }
        return result;
    }

    /**
     * True only for the ASSOCIATION mapping type; every other type, including null, gives false.
     */
    public static boolean isEntity(EntityAttribute attribute){
        EntityAttribute.MappingType mappingType = attribute.getMappingType();
        return mappingType == EntityAttribute.MappingType.ASSOCIATION;
    }

    /**
     * No escaping is done: a value holding a quote produces broken source text, and null becomes
     * "\"null\"".
     */
    public static String wrap(String s){
        return "\"" + s + "\"";
    }
}
