/*
 * Declares the language-specific service that writes an in-memory entity model back into PSI
 * source, covering entity and attribute commits, field insertion, and table, entity-name, id-class
 * and sequence-generator annotations. An implementation is resolved for each PSI element through
 * the language service manager. The default methods send attribute additions through the append
 * interceptor before the abstract insert. They also build reverse-engineering comment text for
 * unmapped columns, recognise such comments later by matching the column name, and add javadoc
 * comments only when the project's comment strategy asks for them.
 */
package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig;
import com.intellij.jpa.jpb.model.config.ProjectState;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService;
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.reference.TemplateHelper;
import com.intellij.jpa.jpb.model.util.PsiUtilsKt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EntityWriter extends HLanguageService {
  String IDX_EDITOR_WRITE_ACTION_GROUP_ID = "Studio entity indexes editor's write action";
  String PROPS_EDITOR_WRITE_ACTION_GROUP_ID = "Studio entity properties editor's write action";

  /**
   * Resolves the implementation registered for the language of the given element via
   * LanguageServiceManager.
   */
  static EntityWriter getInstance(PsiElement psiElement) {
    return LanguageServiceManager.getService(psiElement, EntityWriter.class);
  }

  /**
   * Passes commitAttributes as true, so the entity's attributes are written along with the entity
   * itself.
   */
  default void commitEntityToPsi(Entity entity, PsiClass entityClass) {
    commitEntityToPsi(entity, entityClass, true);
  }

  void commitEntityToPsi(Entity entity, PsiClass entityClass, boolean commitAttributes);

  void commitEntityToPsiWithoutAttribute(@NotNull Entity entity, @NotNull PsiClass entityClass);

  void addSerialVersionUID(PsiClass psiClass);

  void addSerializableParentIfNeeded(@NotNull PsiClass entityClass);

  List<String> getValidationAnnotationsText(Entity entity, EntityAttribute attribute);

  void addNewLinesIfNeed(@NotNull PsiField psiField);

  void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attribute, @NotNull PsiMember member);

  void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attribute, @NotNull PsiMember member, boolean addDefaultAnnotation);

  @Nullable
  PsiElement doAddAttribute(Entity entity, PsiClass entityClass, EntityAttribute attribute, int position);

  void doAddAttributes(@NotNull Entity entity, @NotNull PsiClass entityClass, List<EntityAttribute> attrsToAdd);

  void setAnnotationValue(@NotNull PsiAnnotation psiAnnotation, @NotNull String name, @Nullable String value, boolean isExpression);

  /**
   * Finds or creates the EntityListeners annotation on the class and appends classFqn as a class
   * expression in its value parameter. Nothing happens if the annotation cannot be obtained or no
   * appender exists for the class's language.
   */
  default void addEntityListener(@NotNull PsiClass entityClass, @NotNull String classFqn) {
    PsiAnnotation psiAnnotation = PsiUtilsKt.findOrCreateJpbAnnotation(entityClass, JpaEntityAnnotation.EntityListeners);
    if (psiAnnotation != null) {
      var appender = AnnotationAppender.Companion.getInstance(entityClass);
      if (appender != null) {
        appender.addClassExpressionAnnotationParameter(psiAnnotation, "value", classFqn);
      }
    }
  }

  /**
   * The interceptor's beforeAppend runs before the insert, and the position is passed through
   * unchanged to doAddAttribute, whose result may be null.
   */
  default PsiElement addAttribute(Entity entity, PsiClass entityClass, EntityAttribute attribute, int position) {
    AppendAttributeInterceptor.INSTANCE.beforeAppend(entityClass, attribute);
    return doAddAttribute(entity, entityClass, attribute, position);
  }

  default void addAttributes(Entity entity, PsiClass entityClass, List<EntityAttribute> attrsToAdd) {
    // Large classes get all attributes inserted in a single batch
    boolean isNeedToBulkInsert = entityClass.getFields().length + attrsToAdd.size() > 50;
    // The interceptor runs for every attribute in both modes; in bulk mode all interceptor calls
    // finish before anything is inserted.
    for (EntityAttribute attr : attrsToAdd) {
      AppendAttributeInterceptor.INSTANCE.beforeAppend(entityClass, attr);
      if (!isNeedToBulkInsert) {
        // Position -1 is passed for each attribute in the one-by-one path.
        doAddAttribute(entity, entityClass, attr, -1);
      }
    }

    if (isNeedToBulkInsert) {
      doAddAttributes(entity, entityClass, attrsToAdd);
    }
  }

  void pullUpExtendsList(PsiClass from, PsiClass to, PsiDirectory directory);

  void openEntityClass(PsiClass selectedEntity);

  void setAttributeLength(@NotNull PsiMember attributeMember, @Nullable String length);

  void setTableName(EntityPsi entityPsi, String tableName);

  void setEntityName(EntityPsi entityPsi, String name);

  void setIdClass(PsiClass entityClass, String idClassFqn);

  void updateSequenceGeneratorAnnotation(SequenceGenerator sequenceGenerator, PsiClass entityClass, com.intellij.openapi.module.Module anyModule);

  boolean isCommentedAttr(@NotNull PsiClass psiClass, @NotNull EntityAttributeModel attribute);

  /**
   * Group 1 captures the word between quotes after "create field to map the". The lazy quantifier
   * still reaches the closing quote, because a quote and whitespace must follow it.
   */
  Pattern COMMENT_ATTR_PATTERN = Pattern.compile("create field to map the\\s['\"](\\w+?)['\"]\\scolumn");
  /**
   * calculateCommentText compares attribute types against this instance by reference, not by
   * equality.
   */
  Datatypes.BasicDatatype OBJECT_BASIC_TYPE = Datatypes.BasicDatatype.createUnsafe(Object.class.getName());
  String DB_VIEW_COMMENT = "Mapping for DB view";

  /**
   * Returns true only when the comment holds the localized reverse-engineering marker and the
   * pattern matches. Only the first match is used: text like "create field to map the 'price'
   * column" yields price, which is then compared with the attribute's column by
   * DbIdentifierHelper.
   */
  default boolean isCommentedAttr(String commentText, @NotNull EntityAttributeModel attribute) {
    if (!commentText.contains(JpaModelBundle.message("start.text.todo.reverse.engineering"))) {
      return false;
    }

    Matcher matcher = COMMENT_ATTR_PATTERN.matcher(commentText);
    if (!matcher.find()) {
      return false;
    }

    String columnName = matcher.group(1);
    return DbIdentifierHelper.compareIdentifier(columnName, attribute.getColumn());
  }

  /**
   * Builds a header naming the column (the literal "null" when there is none), followed by options
   * separated by " | ". The target-type option appears only when columnDefinition is non-empty and
   * the type is the OBJECT_BASIC_TYPE instance. The field text comes next, and the result ends
   * with the block-comment closer without opening one.
   */
  default String calculateCommentText(EntityAttribute attr, String fieldText) {
    String txt = JpaModelBundle.message("attribute.comment.text", attr.getColumn() != null ? attr.getColumn() : "null");
    txt += " ";
    String columnDefinition = attr.getColumnDefinition();
    if (StringUtil.isNotEmpty(columnDefinition) && attr.getType() == OBJECT_BASIC_TYPE) {
      txt += JpaModelBundle.message("defined.target.java.type") + " | ";
    }

    txt += JpaModelBundle.message("uncomment.as.is") + " | ";
    txt += JpaModelBundle.message("remove.column.mapping") + "\n";
    // Joining on a newline plus four spaces indents every line after the first; the first line
    // gets its four spaces on the next line.
    fieldText = StreamEx.of(StringUtil.splitByLines(fieldText)).joining("\n    ");
    txt += "    " + fieldText;
    txt += "\n*/";
    return txt;
  }

  /**
   * Does nothing when commentText is null or the project strategy is not JAVA_DOC. Otherwise the
   * text is wrapped in a javadoc block and TemplateHelper places it at the top of the element.
   */
  default void addCommentJavaDoc(PsiElement element, @Nullable String commentText) {
    if (commentText == null) return;
    boolean isJavaDoc = JpaPluginProjectConfig.getInstance(element.getProject()).getState().commentSavingStrategy == ProjectState.CommentSavingStrategy.JAVA_DOC;
    if (!isJavaDoc) {
      return;
    }
    String javaDoc = "/**\n * " + commentText + "\n */";
    TemplateHelper.Companion.getInstance(element).addCommentToTop(element, javaDoc, "");
  }
}
