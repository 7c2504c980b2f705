/*
 * Presents a PSI class as an Entity model. It holds the class through a smart pointer, so the
 * model survives reparses, and answers most queries by passing the current class to the project's
 * EntityCacheProvider. getInstance keeps one model per class in CachedValuesManager, recomputed
 * when the class's navigation element changes. Almost every accessor goes through getPsiClass,
 * which dereferences the pointer, throws once the pointer is dead, and may swap in a class from
 * EntityPsiClassResolver. Name-style getters test isValid first and return placeholder strings
 * instead of throwing. replacePsiClass swaps the class in the file and re-points the model at the
 * inserted copy.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory;
import com.intellij.jpa.jpb.model.reference.TemplateHelper;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.impl.LibraryScopeCache;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocCommentBase;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.ClassUtil;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityPsi extends Entity {

    /**
     * Not final because replacePsiClass reassigns it. It is the single source of the class, and
     * isValid is judged by whether it still resolves.
     */
    private SmartPsiElementPointer<PsiClass> psiClassPointer;
    public static final Key<CachedValue<EntityPsi>> KEY = Key.create(EntityPsi.class.getName() + ":CACHED_KEY");
    private final Project project;
    /**
     * Fetched once per project in the constructor. The delegating getters rely on it to compute
     * and cache per-class data, given the class returned by getPsiClass at call time.
     */
    private final EntityCacheProvider cacheProvider;

    protected EntityPsi(@NotNull PsiClass psiClass) {
        project = psiClass.getProject();
        // Built through KotlinAsJavaSmartPointerFactory inside EntityUtil.ra. replacePsiClass
        // later builds its pointer through SmartPointerManager instead.
        psiClassPointer = EntityUtil.ra((Computable<SmartPsiElementPointer<PsiClass>>) () -> {
            KotlinAsJavaSmartPointerFactory.Companion factory = KotlinAsJavaSmartPointerFactory.Companion;
            return factory.createPointer(psiClass);
        });
        cacheProvider = EntityCacheProvider.getInstance(project);
    }

    @NotNull
    public static EntityPsi getInstance(@NotNull PsiClass psiClass) {
        // The model is cached on the class itself with the navigation element as dependency, so
        // repeated calls return the same instance until that element changes. A writable class
        // gets an EntityPsi. A read-only class whose file lies in the libraries-only scope gets a
        // BaseEntity.
        return EntityUtil.ra((Computable<EntityPsi>) () -> CachedValuesManager.getCachedValue(psiClass, () -> {
            EntityPsi result = null;
            if (psiClass.isWritable()) {
                result = new EntityPsi(psiClass);
            } else {
                LibraryScopeCache libraryScopeCache = LibraryScopeCache.getInstance(psiClass.getProject());
                if (libraryScopeCache.getLibrariesOnlyScope().accept(psiClass.getContainingFile().getVirtualFile())) {
                    result = new BaseEntity(psiClass);
                }
            }
            // Reached only for a read-only class outside the libraries-only scope, which then also
            // gets a plain EntityPsi. The result is therefore never null.
            if (result == null) {
                result = new EntityPsi(psiClass);
            }
            return CachedValueProvider.Result.create(result, psiClass.getNavigationElement());
        }));
    }

    @Override
    public Module getModule() {
        final PsiClass psiClass = getPsiClass();
        // The module lookup is cached per class with the same dependency as the model, so it is
        // not repeated on every call.
        return CachedValuesManager.getCachedValue(psiClass, () -> CachedValueProvider.Result.create(ModuleUtilCore.findModuleForPsiElement(psiClass), psiClass.getNavigationElement()));
    }

    @Override
    public boolean isPersistentEntity() {
        return cacheProvider.isPersistentEntity(getPsiClass());
    }

    @Override
    public boolean isMappedSuperclass() {
        return cacheProvider.isMappedSuperClass(getPsiClass());
    }

    @Override
    public boolean isImmutable() {
        final PsiClass psiClass = getPsiClass();
        return EntityUtil.ra((Computable<Boolean>) () -> {
            // Immutability is decided only by the presence of this annotation FQN on the class;
            // the annotation's attributes are not read.
            PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, "org.hibernate.annotations.Immutable");
            return annotation != null;
        });
    }

    @Override
    public boolean isDbView() {
        final PsiClass psiClass = getPsiClass();
        return EntityUtil.ra((Computable<Boolean>) () -> {
            final TemplateHelper templateHelper = TemplateHelper.Companion.getInstance(psiClass);
            // A class counts as a DB view only if its doc comment contains this exact phrase. A
            // missing TemplateHelper or a missing doc comment both give false.
            PsiDocCommentBase comment = templateHelper == null ? null : templateHelper.getDocComment(psiClass);
            return comment != null && comment.getText().contains("Mapping for DB view");
        });
    }

    @Override
    public boolean isLombokGetter() {
        return cacheProvider.isLombokGetter(getPsiClass());
    }

    @Override
    public boolean isLombokSetter() {
        return cacheProvider.isLombokSetter(getPsiClass());
    }

    @Override
    public boolean isLombokAllArgsConstructor() {
        return cacheProvider.isLombokAllArgsConstructor(getPsiClass());
    }

    @Override
    public boolean isLombokNoArgsConstructor() {
        return cacheProvider.isLombokNoArgsConstructor(getPsiClass());
    }

    @Override
    public boolean isLombokBuilder() {
        return cacheProvider.isLombokBuilder(getPsiClass());
    }

    @Override
    public boolean isLombokSuperBuilder() {
        return cacheProvider.isLombokSuperBuilder(getPsiClass());
    }

    @Override
    public boolean isLombokToString() {
        return cacheProvider.isLombokToString(getPsiClass());
    }

    @Override
    public boolean isLombokOnlyExplicitlyIncluded() {
        return cacheProvider.isLombokOnlyExplicitlyIncluded(getPsiClass());
    }

    @Override
    public boolean isLombokData() {
        return cacheProvider.isLombokData(getPsiClass());
    }

    @Override
    public boolean isLombokEqualsAndHashCode() {
        return cacheProvider.isLombokEqualsAndHashCode(getPsiClass());
    }

    @Override
    public boolean isLombokRequiredArgsConstructor() {
        return cacheProvider.isLombokRequiredArgsConstructor(getPsiClass());
    }

    @Override
    public InheritanceType getInheritanceType() {
        return cacheProvider.getInheritanceType(getPsiClass());
    }

    @Override
    @NotNull
    public String getDiscriminatorLength() {
        return cacheProvider.getDiscriminatorLength(getPsiClass());
    }

    @Override
    public String getDiscriminatorColumnName() {
        return cacheProvider.getDiscriminatorColumnName(getPsiClass());
    }

    @Override
    public DiscriminatorType getDiscriminatorType() {
        return cacheProvider.getDiscriminatorType(getPsiClass());
    }

    @Override
    public LinkedHashSet<AttributeOverride> getAttributeOverrides() {
        return cacheProvider.getAttributeOverrides(getPsiClass());
    }

    @Override
    public String getPrimaryKeyJoinColumnName() {
        // Takes the first of the join column names, or null when the list is empty.
        final List<String> values = getPrimaryKeyJoinColumnNames();
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public List<String> getPrimaryKeyJoinColumnNames() {
        return cacheProvider.getPrimaryKeyJoinColumnNames(getPsiClass());
    }

    @Override
    public String getPrimaryKeyReferencedColumnName() {
        return cacheProvider.getPrimaryKeyReferencedColumnName(getPsiClass());
    }

    @Override
    public String getPrimaryKeyColumnDefinition() {
        return cacheProvider.getPrimaryKeyColumnDefinition(getPsiClass());
    }

    @Override
    public @NotNull List<Index> getIndexes() {
        return cacheProvider.getIndexes(getPsiClass());
    }

    @Override
    public @NotNull List<NamedQuery> getNamedQueries() {
        return cacheProvider.getNamedQueries(getPsiClass());
    }

    @Override
    public @NotNull List<HibernateCustomTypeModel> getHibernateTypes() {
        return cacheProvider.getHibernateTypes(getPsiClass());
    }

    @Override
    public @NotNull List<Index> getUniqueConstraints() {
        return cacheProvider.getUniqueConstraints(getPsiClass());
    }

    /**
     * Not delegated to the cache provider: this class always reports no nested enums.
     */
    public @NotNull List<SimpleEnumPsiType> getNestedEnums() {
        return Collections.emptyList();
    }

    @Override
    public boolean isEmbeddable() {
        return cacheProvider.isEmbeddable(getPsiClass());
    }

    @Override
    @NotNull
    public List<Method> getMethods() {
        return cacheProvider.getMethods(getPsiClass());
    }

    public List<MethodPsi> getAllMethodsPsi() {
        return cacheProvider.getAllMethodsPsi(getPsiClass());
    }

    @Override
    @Nullable
    public String getParentFqn() {
        return cacheProvider.getParentFqn(getPsiClass());
    }

    @Override
    public String getFqn() {
        // A dead pointer yields the placeholder text instead of letting getPsiClass throw.
        return isValid() ? EntityUtil.ra(() -> getPsiClass().getQualifiedName()) : "error.NonExistentClass";
    }

    @Nullable
    @Override
    public EntityPsi getParent() {
        // Null when the pointer is dead, so callers walking up the hierarchy stop instead of
        // failing.
        return isValid() ? cacheProvider.getParent(getPsiClass()) : null;
    }

    @Override
    public String getPackageName() {
        return isValid() ? EntityUtil.ra((Computable<String>) () -> {
            // For example, a qualified name of "com.example.Order" gives the package
            // "com.example".
            final String qualifiedName = getPsiClass().getQualifiedName();
            return ClassUtil.extractPackageName(qualifiedName);
        }) : "";
    }

    @Override
    public String getClassName() {
        return isValid() ? EntityUtil.ra(() -> getPsiClass().getName()) : "error.NonExistentClass";
    }

    @Override
    public String getLabel() {
        // The label is simply the class name, so it shares the placeholder for a dead pointer.
        return getClassName();
    }

    @Override
    @Nullable
    public String getName() {
        // Gives an empty string for a dead pointer. Otherwise getPsiClass runs twice, each time
        // through the resolver.
        return isValid() ? EntityUtil.getInstance(getPsiClass().getProject()).getEntityNameFromAnnotation(getPsiClass()) : "";
    }

    @Nullable
    @Override
    public String getCatalog() {
        return cacheProvider.getCatalog(getPsiClass());
    }

    @Nullable
    @Override
    public String getSchema() {
        return cacheProvider.getSchema(getPsiClass());
    }

    @Override
    public String getTable() {
        return cacheProvider.getTable(getPsiClass());
    }

    @Nullable
    @Override
    public String getComment() {
        // Computed directly by EntityUtil each call, not through the cache provider.
        return EntityUtil.getComment(getPsiClass());
    }

    @Override
    public String getDiscriminator() {
        return cacheProvider.getDiscriminator(getPsiClass());
    }

    @Override
    public String getIdClassFqn() {
        return cacheProvider.getIdClassFqn(getPsiClass());
    }

    @Override
    @Nullable
    public SequenceGenerator getSequenceGenerator() {
        return cacheProvider.getSequenceGenerator(getPsiClass());
    }

    @Nullable
    @Override
    public GenericGenerator getGenericGenerator() {
        // Also read through EntityUtil directly rather than the cache provider.
        return EntityUtil.getGenericGenerator(getPsiClass());
    }

    @Override
    public boolean isAbstractClass() {
        return EntityUtil.ra(() -> getPsiClass().hasModifierProperty("abstract"));
    }

    @Override
    @NotNull
    public List<EntityAttribute> getAttributes() {
        return cacheProvider.getAttributes(getPsiClass());
    }

    @Override
    public boolean isExtends(final Entity root) {
        // Compares against the other entity's FQN, so a dead root contributes its
        // "error.NonExistentClass" placeholder.
        return EntityUtil.ra(() -> EntityUtil.isDeepInheritor(getPsiClass(), root.getFqn(), true));
    }

    @Override
    public boolean isAudited() {
        // Like isImmutable, auditing is detected purely by annotation presence.
        return EntityUtil.ra(() -> AnnotationUtil.findAnnotation(getPsiClass(), "org.hibernate.envers.Audited") != null);
    }

    @Nullable
    @Override
    public AuditTable getAuditTable() {
        return cacheProvider.getAuditTable(getPsiClass());
    }

    @Override
    public List<EntityListener> getEntityListeners() {
        return cacheProvider.getEntityListeners(getPsiClass());
    }

    @Override
    public SoftDeleteModel getSoftDelete() {
        final PsiClass psiClass = getPsiClass();
        // Cached per class with the navigation element as dependency, the same as the module
        // lookup.
        return CachedValuesManager.getCachedValue(psiClass, () -> {
            SoftDeleteModel result = SoftDeleteModel.Companion.instanceOf(psiClass);
            return CachedValueProvider.Result.create(result, psiClass.getNavigationElement());
        });
    }

    @Override
    @NotNull
    public PsiClass getPsiClass() {
        // A null element means the pointer could not survive a reparse, for example because the
        // class was deleted. Failing loudly here stops every getter from working on a stale class.
        PsiClass psiClass = EntityUtil.ra(psiClassPointer::getElement);

        if(psiClass == null){
            throw new IllegalStateException("Entity PsiClass from SmartPsiElementPointer is null. The PsiClass reparse has completely invalidated the pointer (for example, the element referenced by the pointer has been deleted). This may be due to misuse of the cache.");
        }

        // The resolver is optional. When present it may return a class other than the pointer
        // target, so the result need not equal what the pointer holds.
        EntityPsiClassResolver classResolver = EntityPsiClassResolver.Companion.getInstance(psiClass);
        PsiClass pc =  classResolver != null ? classResolver.resolveClass(psiClass) : psiClass;

        return pc;
    }

    @Override
    public boolean isValid() {
        // Checks only the pointer and skips the resolver, so it never throws the way getPsiClass
        // does.
        return EntityUtil.ra(psiClassPointer::getElement) != null;
    }

    /**
     * The pointer is re-created after the replacement from the element returned by replace, so
     * later reads go through the class inserted into the file.
     */
    public void replacePsiClass(PsiClass psiClass) {
        // Replaces the class returned by getPsiClass, which is the resolved one, inside a write
        // command. The cast relies on replace returning the inserted class.
        PsiClass replaced = (PsiClass) WriteCommandAction.writeCommandAction(project).compute(() -> getPsiClass().replace(psiClass));
        psiClassPointer = EntityUtil.ra(() -> SmartPointerManager.getInstance(project).createSmartPsiElementPointer(replaced));
    }

}
