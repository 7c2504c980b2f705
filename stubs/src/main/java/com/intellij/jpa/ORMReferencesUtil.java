// Stand-in for the host's JPA plug-in: ORMReferencesUtil, references from mappings to database tables and columns.
package com.intellij.jpa;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.util.DasUtil;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import org.jetbrains.uast.UElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class ORMReferencesUtil {
  private ORMReferencesUtil() { }

  public static final Function<DasObject, LookupElement> TABLE_LOOKUP_MAPPER = object -> LookupElementBuilder.create(object, object.getName());
  public static final Function<DasObject, LookupElement> COLUMN_LOOKUP_MAPPER = object -> LookupElementBuilder.create(object, object.getName());

  /** An element, the range of the name in it, and the name as evaluated. */
  public static class PsiElementInfo<T extends PsiElement> {
    public final T myElement;
    public final int myStartOffset;
    public final int myEndOffset;
    public final String myEvaluatedString;

    public PsiElementInfo(T element, int startOffset, int endOffset, String evaluatedString) {
      myElement = element;
      myStartOffset = startOffset;
      myEndOffset = endOffset;
      myEvaluatedString = evaluatedString;
    }
  }

  /** A table by name, schema and catalog; null parts match any. */
  public static class TableInfo {
    public final String name;
    public final String schema;
    public final String catalog;

    public TableInfo(String name, String schema, String catalog) {
      this.name = name;
      this.schema = schema;
      this.catalog = catalog;
    }
  }

  /** A reference from a mapping to objects of the mapping's data sources. */
  public abstract static class DataSourceRelatedReference<T extends PsiElement> extends PsiReferenceBase<T> {
    protected DataSourceRelatedReference(T element, TextRange range) { super(element, range, true); }

    protected DataSourceRelatedReference(T element) { super(element, true); }
  }

  /** A reference over a name that may be quoted: its range leaves the quotes out. */
  public abstract static class QuotedPsiReferenceBase<T extends PsiElement> extends DataSourceRelatedReference<T> {
    protected QuotedPsiReferenceBase(PsiElementInfo<?> info) {
      super((T)info.myElement);
    }

    /** The completion variants. */
    public Collection<LookupElement> getVariantsCollection() { return List.of(); }

    @Override
    public Object[] getVariants() { return getVariantsCollection().toArray(); }
  }

  /** The tables of the data sources with the name (ignoring case); all of them for an empty name. */
  public static List<DasTable> getTableVariants(List<? extends DbDataSource> dataSources, String name) {
    List<DasTable> result = new ArrayList<>();
    for (DbDataSource dataSource : dataSources) {
      for (DasTable table : DbImplUtilCore.traverseVisibleObjects(dataSource).filter(DasTable.class)) {
        if (name == null || name.isEmpty() || name.equalsIgnoreCase(table.getName())) result.add(table);
      }
    }
    return result;
  }

  /** What the mapper makes of the columns of the tables named by the table info, leaving out nulls. */
  public static <T> List<T> getColumnVariants(List<? extends DbDataSource> dataSources, TableInfo table, Function<? super DasColumn, ? extends T> mapper) {
    List<T> result = new ArrayList<>();
    for (DasTable dasTable : getTableVariants(dataSources, table.name)) {
      for (DasColumn column : DasUtil.getColumns(dasTable)) {
        T value = mapper.apply(column);
        if (value != null) result.add(value);
      }
    }
    return result;
  }

  /** The variants that are PSI elements with the name, as resolve results. */
  public static ResolveResult[] getDbElementResolveResults(Collection<?> variants, String name) {
    List<ResolveResult> results = new ArrayList<>();
    for (Object variant : variants) {
      if (variant instanceof PsiElement element && variant instanceof DasObject object && (name == null || name.equalsIgnoreCase(object.getName()))) {
        results.add(new PsiElementResolveResult(element));
      }
    }
    return results.toArray(new ResolveResult[0]);
  }

  /** The entity class of a mapping element. */
  public static PsiClass getTargetClass(UElement mapping) {
    PsiElement psi = mapping == null ? null : mapping.getSourcePsi();
    while (psi != null && !(psi instanceof PsiClass)) psi = psi.getParent();
    return (PsiClass)psi;
  }
}
