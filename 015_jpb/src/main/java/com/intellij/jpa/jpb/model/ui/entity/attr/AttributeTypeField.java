/*
 * Builds an editable Java-type combo box for choosing the type of an entity attribute, with
 * suggestions and completion that depend on the attribute's mapping kind. `Builder.create` asks
 * `HCodeFragmentFactory` for a type code document whose visibility checker limits which classes
 * completion offers. It then fills the dropdown history in a background read action and returns
 * the field. When a value model is supplied, each edit of the document is turned into a `Datatype`
 * and pushed into the model, and focus loss or Enter runs a commit callback. The static `create`
 * answers the builder's questions from an `EntityAttributeBean` and a `FormValueModel`.
 */
package com.intellij.jpa.jpb.model.ui.entity.attr;

import com.google.common.collect.ComparisonChain;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.jpa.jpb.model.HCodeFragmentFactory;
import com.intellij.jpa.jpb.model.backend.enumd.indexing.EnumSearch;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.SimpleEnumPsiType;
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.orm.model.OrmEntity;
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext;
import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel;
import com.intellij.jpa.jpb.model.ui.swing.JpbComboBoxWithComment;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUiUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.ui.EditorComboBox;
import com.intellij.util.ArrayUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttributeTypeField extends EditorComboBox {

    /**
     * Shows each history entry as its simple name with the package as a grey comment; it is
     * installed in `addNotify`, not in the constructor.
     */
    private final JpbComboBoxWithComment.ItemWithCommentTextRenderer<String> itemWithCommentTextRenderer;

    /**
     * Only `Builder.create` calls this, because the document must first be built with the right
     * visibility checker.
     */
    private AttributeTypeField(@NotNull Document document, @NotNull Project project){
        super(document, project, JavaFileType.INSTANCE);
        final JpbComboBoxWithComment.RenderSettings<String> renderSettings = new JpbComboBoxWithComment.RenderSettings<>();
        // The package part becomes the comment, e.g. "java.time.LocalDate" gives "java.time". When
        // there is no dot the result equals the input, so a name like "int" gets an empty comment.
        renderSettings.setCommentProvider(s -> {
            final String substringBeforeLast = StringUtil.substringBeforeLast(s, ".");
            return substringBeforeLast.equals(s) ? "" : substringBeforeLast;
        });
        // The part after the last dot is the shown text, e.g. "java.time.LocalDate" gives
        // "LocalDate". A null result means there was no dot, so the whole string is shown.
        renderSettings.setTextProvider(s -> {
            final String substringAfterLast = StringUtil.substringAfterLast(s, ".");
            return substringAfterLast == null ? s : substringAfterLast;
        });
        itemWithCommentTextRenderer = new JpbComboBoxWithComment.ItemWithCommentTextRenderer<>(renderSettings);

    }

    public static AttributeTypeField create(@NotNull PsiClass entityClass, @NotNull EntityAttributeContext context, @NotNull EntityAttributeBean attributeItem,
                                            @NotNull FormValueModel valueModel, @NotNull Runnable triggerCommit) {
        return new Builder(entityClass, context) {

            @Override
            public EntityAttribute.MappingType getMappingType() {
                return attributeItem.getMappingType();
            }

            @Override
            public boolean isId() {
                return attributeItem.isId();
            }

            @Override
            public boolean isVersion() {
                return attributeItem.isVersion();
            }

            @Override
            public String getDefaultTypeFqn() {
                // A `Datatype` already held by the model wins. Otherwise only `DATATYPE` mappings
                // get a default: `Long` for an id, `Integer` for a version and `String` for
                // anything else.
                final Object typeValue = valueModel.getValue();
                final Datatypes.BasicDatatype defaultType = isId() ? Datatypes.BasicDatatype.Long :
                        isVersion() ? Datatypes.BasicDatatype.Integer : Datatypes.BasicDatatype.String;
                if (typeValue instanceof Datatype) {
                    return ((Datatype) typeValue).getFqn();
                } else if (getMappingType() == EntityAttribute.MappingType.DATATYPE) {
                    return defaultType.getFqn();
                }
                // An empty result tells `Builder.create` not to preset any text or seed the model.
                return "";
            }

            @Override
            public @NotNull FormValueModel getValueModel() { return valueModel; }

            @Override
            public @NotNull Runnable getTriggerCommit() { return triggerCommit; }
        }.create();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Runs on every attach to a parent, after the superclass has done its own setup, so the
        // comment renderer is the one in use.
        setRenderer(itemWithCommentTextRenderer);
    }

    @Nullable
    private static Datatype convertPsiTypeToDatatype(PsiType migrationType, MappingType mappingType) {
        if (mappingType == MappingType.DATATYPE) {
            return Datatypes.BasicDatatype.getInstanceWrapIfNull(migrationType);
        } else if (mappingType == MappingType.ELEMENT_COLLECTION) {
            final Datatypes.BasicDatatype basicDatatype = Datatypes.BasicDatatype.getInstanceStrict(migrationType.getCanonicalText());
            if (basicDatatype != null) return basicDatatype;
        }

        if (!(migrationType instanceof PsiClassType)) return null;
        final PsiClass resolvedClass = ((PsiClassType) migrationType).resolve();
        if (resolvedClass == null) return null;

        if (mappingType == MappingType.ENUM) {
            return SimpleEnumPsiType.getInstance(resolvedClass);
        } else if (mappingType == MappingType.EMBEDDED) {
            if (EntityUtil.isEmbeddable(resolvedClass)) {
                return EntityPsi.getInstance(resolvedClass);
            }
        } else if (mappingType == MappingType.ASSOCIATION) {
            if (EntityUtil.isEntity(resolvedClass)) {
                return EntityPsi.getInstance(resolvedClass);
            }
        } else if (mappingType == MappingType.ELEMENT_COLLECTION) {
            return EntityPsi.getInstance(resolvedClass);
        }

        return null;
    }

    /**
     * Enums are searched in the context's resolve scope but kept only if their file lies in the
     * project scope, so library enums drop out. Classes without a qualified name are skipped, and
     * the rest are sorted by qualified name.
     */
    private static List<String> getEnumTypes(PsiElement contextElement) {
        final Project project = contextElement.getProject();
        final GlobalSearchScope projectScope = GlobalSearchScope.projectScope(project);
        final EnumSearch enumSearch = EnumSearch.getInstance(project);

        // only enums declared in project sources
        return StreamEx
                .of(enumSearch.getEnums(contextElement.getResolveScope()))
                .filter(psiClass -> {
                    final PsiFile containingFile = psiClass.getContainingFile();
                    return containingFile != null && containingFile.getVirtualFile() != null && projectScope.accept(containingFile.getVirtualFile());
                })
                .map(PsiClass::getQualifiedName)
                .filter(Objects::nonNull)
                .sorted(String::compareTo)
                .toList();
    }

    /**
     * Decides which classes the type fragment treats as visible, and hence which ones completion
     * can offer, for one mapping kind.
     */
    private static class TypeVisibilityChecker implements JavaCodeFragment.VisibilityChecker {

        private final MappingType mappingType;
        private final EntityAttributeContext myContext;

        private TypeVisibilityChecker(MappingType mappingType, EntityAttributeContext context) {
            this.mappingType = mappingType;
            myContext = context;
        }

        @Override
        public @NotNull Visibility isDeclarationVisible(@NotNull PsiElement declaration, @NotNull PsiElement place) {
            // Non-class declarations, annotation types and private classes are always hidden,
            // whatever the mapping kind.
            if (!(declaration instanceof PsiClass psiClass)) return Visibility.NOT_VISIBLE;
            if (psiClass.isAnnotationType() || psiClass.hasModifierProperty(PsiModifier.PRIVATE)) return Visibility.NOT_VISIBLE;

            boolean isVisible = false;
            boolean isEnum = psiClass.isEnum();
            // Under any ORM framework other than JPA, every class counts as an entity here.
            boolean isEntity = EntityUtil.isEntity(psiClass) || !myContext.getOrmFramework().equals(JpaOrmFramework.INSTANCE);
            boolean isEmbeddable = EntityUtil.isEmbeddable(psiClass);

            if (mappingType == MappingType.DATATYPE) {
                isVisible = !isEnum && !isEntity;
            } else if (mappingType == MappingType.ASSOCIATION) {
                isVisible = isEntity && !isEmbeddable;
            } else if (mappingType == MappingType.EMBEDDED) {
                isVisible = isEmbeddable;
            } else if (mappingType == MappingType.ELEMENT_COLLECTION) {
                // Element collections accept embeddables or plain non-entity classes; enums count
                // as non-entities here, so they pass too.
                isVisible = isEmbeddable || !isEntity;
            } else if (mappingType == MappingType.ENUM) {
                isVisible = isEnum;
            }

            // Any mapping kind not matched above leaves `isVisible` false, so nothing is shown.
            return isVisible ? Visibility.VISIBLE : Visibility.NOT_VISIBLE;
        }
    };

    /**
     * Subclasses supply the mapping kind, the id flag and the default type. Version flag, value
     * model and commit callback are optional and default to false or null, which leaves the
     * related wiring out of `create`.
     */
    public static abstract class Builder {
        protected final @NotNull PsiElement contextElement;
        protected final @NotNull EntityAttributeContext myContext;

        public Builder(@NotNull PsiElement contextElement, @NotNull EntityAttributeContext context) {
            // Only a class or a directory can anchor the type code document, so any other element
            // fails here rather than in `create`.
            if (!(contextElement instanceof PsiClass) && !(contextElement instanceof PsiDirectory)) {
                throw new IllegalStateException("Unsupported context element type: " + contextElement.getClass());
            }

            this.contextElement = contextElement;
            myContext = context;
        }

        public AttributeTypeField create() {
            final Project project = contextElement.getProject();
            final HCodeFragmentFactory codeFragmentFactory = HCodeFragmentFactory.getInstance(project);
            final MappingType mappingType = getMappingType();
            final Document document;

            if (contextElement instanceof PsiClass) {
                document = codeFragmentFactory.createTypeCodeDocument((PsiClass) contextElement, new TypeVisibilityChecker(mappingType, myContext));
            } else if (contextElement instanceof PsiDirectory) {
                document = codeFragmentFactory.createTypeCodeDocument((PsiDirectory) contextElement, new TypeVisibilityChecker(mappingType, myContext));
            } else {
                throw new IllegalStateException("Unsupported context element type: " + contextElement.getClass());
            }

            final AttributeTypeField typeField = new AttributeTypeField(document, project);
            final String defaultTypeFqn = getDefaultTypeFqn();

            // History is gathered in a non-blocking read action on the application pool, because
            // the enum and ORM-unit lookups need read access and may be slow.
            ReadAction.nonBlocking(() -> {
                List<String> historyTypes = new LinkedList<>();

                if (mappingType == MappingType.DATATYPE) {
                    final Collection<Datatypes.BasicDatatype> basicDatatypes;
                    if (isVersion()) {
                        basicDatatypes = getVersionDatatypes();
                    } else {
                        basicDatatypes = getBasicDatatypes();
                    }
                    historyTypes.addAll(ContainerUtil.map(basicDatatypes, Datatypes.BasicDatatype::getFqn));
                } else if (mappingType == MappingType.EMBEDDED) {
                    historyTypes.addAll(getEmbeddableTypes());
                } else if (mappingType == MappingType.ASSOCIATION) {
                    historyTypes.addAll(getEntityTypes());
                } else if (mappingType == MappingType.ENUM) {
                    historyTypes.addAll(getEnumTypes(contextElement));
                } else if (mappingType == MappingType.ELEMENT_COLLECTION) {
                    // Element collections list embeddables first, then basic types.
                    final Collection<Datatypes.BasicDatatype> basicDatatypes = getBasicDatatypes();
                    historyTypes.addAll(getEmbeddableTypes());
                    historyTypes.addAll(ContainerUtil.map(basicDatatypes, Datatypes.BasicDatatype::getFqn));
                }

                // Removing the first match and inserting at index 0 keeps the default at the head
                // of the list, once.
                historyTypes.remove(defaultTypeFqn);
                historyTypes.add(0, defaultTypeFqn);

                return historyTypes;
            })
                .finishOnUiThread(ModalityState.any(), historyTypes -> ApplicationManager.getApplication().invokeLater(() -> {
                    // Basic types keep their supplied order. Other kinds are sorted with the
                    // default first and the rest in alphabetical order, e.g. default "b.B" with
                    // "a.A" and "c.C" gives "b.B", "a.A", "c.C".
                    if (mappingType == MappingType.DATATYPE) {
                        typeField.setHistory(ArrayUtil.toStringArray(historyTypes));
                    } else {
                        typeField.setHistory(
                            StreamEx.of(historyTypes)
                                .sorted((s1, s2) -> ComparisonChain.start()
                                    .compareTrueFirst(s1.equals(defaultTypeFqn), s2.equals(defaultTypeFqn))
                                    .compare(s1, s2, String::compareTo)
                                    .result())
                                .toArray(ArrayUtil.EMPTY_STRING_ARRAY)
                        );
                    }
                }, ModalityState.stateForComponent(typeField)))
                .submit(AppExecutorUtil.getAppExecutorService());

            final FormValueModel valueModel = getValueModel();
            // The text is set at once, before the history arrives. The model is seeded only when
            // it holds nothing, so an existing value is never replaced.
            if (!defaultTypeFqn.isEmpty()) {
                typeField.setText(defaultTypeFqn);
                if (valueModel != null && valueModel.getValue() == null) {
                    final Datatypes.BasicDatatype defaultType = Datatypes.BasicDatatype.createUnsafe(defaultTypeFqn);
                    valueModel.setValue(defaultType);
                }
            }

            if (valueModel != null) {
                // The listener is added after the initial `setText`, so that preset does not
                // trigger it.
                typeField.addDocumentListener(new DocumentListener() {
                    public void documentChanged(@NotNull DocumentEvent e) {
                        Component rootPane = SwingUtilities.getRoot(typeField);
                        // Edits made while the field is not in a showing window are ignored, so
                        // the model is left alone.
                        if (rootPane == null || !rootPane.isShowing()) return;
                        final PsiType migrationType = codeFragmentFactory.getMigrationType(document);
                        // Text that does not parse as a type clears the model value.
                        if (migrationType == null) valueModel.setValue(null);
                        else {
                            // Conversion needs a read action. `coalesceBy(this)` lets a newer edit
                            // supersede a pending conversion, so the model gets the latest typed
                            // type.
                            ReadAction.nonBlocking(() -> AttributeTypeField.convertPsiTypeToDatatype(migrationType, mappingType))
                                .coalesceBy(this)
                                .finishOnUiThread(ModalityState.current(), valueModel::setValue)
                                .submit(AppExecutorUtil.getAppExecutorService());
                        }
                    }
                });

            }

            final Runnable triggerCommit = getTriggerCommit();
            if (triggerCommit != null) {
                typeField.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent e) {
                        // Temporary focus loss, such as switching to another window, does not
                        // commit; Enter commits as well.
                        if (!e.isTemporary()) triggerCommit.run();
                    }
                });
                JpaUiUtil.setEnterKeyListener(typeField, triggerCommit);
            }

            return typeField;
        }

        public abstract MappingType getMappingType();
        public abstract boolean isId();
        public boolean isVersion() { return false; }
        public abstract String getDefaultTypeFqn();
        public @Nullable FormValueModel getValueModel() { return null; }
        public @Nullable Runnable getTriggerCommit() { return null; }

        /**
         * Id attributes get only the popular id types. Otherwise all basic types are offered, with
         * `InetAddress` and `ZoneOffset` added for Hibernate 6 projects.
         */
        protected Collection<BasicDatatype> getBasicDatatypes() {
            if (isId()) {
                return BasicDatatype.popularIdTypes();
            }

            final List<BasicDatatype> basicDatatypes = new ArrayList<>(BasicDatatype.values());

            if (JpaUtils.isHibernate6Project(contextElement.getProject(), null)) {
                basicDatatypes.add(BasicDatatype.InetAddress);
                basicDatatypes.add(BasicDatatype.ZoneOffset);
            }

            return basicDatatypes;
        }

        protected Collection<BasicDatatype> getVersionDatatypes() {
            return BasicDatatype.versionTypes();
        }

        @SuppressWarnings("unused")
        protected Collection<BasicDatatype> getDateAuditDatatypes() {
            return BasicDatatype.dateAuditTypes();
        }

        protected List<String> getEntityTypes() {
            // Under JPA only persistent entities are offered; other frameworks offer every entity
            // their units report.
            return getEntityTypes(contextElement, it -> !myContext.getOrmFramework().equals(JpaOrmFramework.INSTANCE) || EntityUtil.isPersistentEntity(it));
        }

        protected List<String> getEmbeddableTypes() {
            // Embeddables are a JPA notion here, so other frameworks get an empty list.
            if (!myContext.getOrmFramework().equals(JpaOrmFramework.INSTANCE)) {
                return List.of();
            }

            return getEntityTypes(contextElement, EntityUtil::isEmbeddable);
        }

        protected List<String> getEntityTypes(PsiElement contextElement, Function<PsiClass, Boolean> filter) {
            // Takes the first registered units provider for the current ORM framework.
            // `orElseThrow` raises `NoSuchElementException` when none is registered.
            final OrmUnitsProvider unitsProvider = OrmUnitsProvider.Companion.getEP_NAME().getExtensionList().stream()
                .filter(it -> it.getFramework().equals(myContext.getOrmFramework()))
                .findFirst()
                .orElseThrow();
            // Walks every entity of every unit, drops pointers whose element is gone, applies the
            // filter, and removes duplicate names while keeping first-seen order.
            return unitsProvider.getUnits(contextElement.getProject()).stream()
                .flatMap(it -> it.getEntities().stream())
                .map(OrmEntity::getClassPsiPointer)
                .filter(Objects::nonNull)
                .map(SmartPsiElementPointer::getElement)
                .filter(Objects::nonNull)
                .filter(filter::apply)
                .map(PsiClass::getQualifiedName)
                .distinct()
                .toList();
        }
    }

}
