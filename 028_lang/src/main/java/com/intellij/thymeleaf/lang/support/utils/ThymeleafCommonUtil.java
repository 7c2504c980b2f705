/*
 * Finds Thymeleaf attributes on XML/HTML tags and the expressions injected into their values.
 * Expression lookups start from an element in an injected expression file and use that file's
 * context to reach the host attribute. From there they climb the enclosing tags, read the
 * requested attribute in its namespaced, th:, or data- form, and take the matching expression from
 * the attribute's injected Thymeleaf expression file. Prefixes come from namespaces declared by
 * the project's dialects, with "th" as a fallback when the document prolog mentions the Thymeleaf
 * site. findIncludedTemplates works differently: it visits every attribute of a file and gathers
 * template names from include, replace and insert selections.
 */
package com.intellij.thymeleaf.lang.support.utils;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.XmlRecursiveElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.constants.ThymeleafNamespaceConstants;
import com.intellij.thymeleaf.dialects.ThymeleafDialect;
import com.intellij.thymeleaf.dialects.ThymeleafDialects;
import com.intellij.thymeleaf.lang.ThymeleafExpressionsFileType;
import com.intellij.thymeleaf.lang.injectors.ThymeleafExpressionsInjector;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesPathTemplateSelector;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateName;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateNameSelectorExpression;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateSelectionExpression;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThymeleafCommonUtil {
    /**
     * Checks for the org.thymeleaf:thymeleaf library coordinate; isThymeleafPrefix uses this to
     * accept an unbound "th" prefix.
     */
    public static boolean hasThymeleafLibrary(Project project) {
        return JavaLibraryUtil.hasLibraryJar(project, "org.thymeleaf:thymeleaf");
    }

    /**
     * The set drops a URI declared by more than one dialect, and the array follows HashSet
     * iteration order, which is unspecified. Callers that return the first match can therefore
     * pick either prefix when a tag binds two Thymeleaf URIs.
     */
    public static String @NotNull [] getThymeleafNamespaces(@NotNull Project project) {
        Set<String> uris = new HashSet<>();
        for (ThymeleafDialect dialect : ThymeleafDialects.getDialects(project)) {
            ContainerUtil.addAll(uris, dialect.getNamespaces());
        }
        return ArrayUtilRt.toStringArray(uris);
    }

    @Nullable
    public static ThymesElExpression findObjectExpression(@NotNull PsiElement expression) {
        return findParentTagExpression(expression, "object");
    }

    @NotNull
    public static Collection<ThymesElExpression> findEachExpressions(@NotNull PsiElement expression) {
        return findAllParentTagExpressions(expression, "each");
    }

    @Nullable
    public static ThymesElExpression findFragmentExpression(@NotNull PsiElement expression) {
        return findParentTagExpression(expression, "fragment");
    }

    @Nullable
    public static ThymesElExpression findFirstParentTagsExpression(@NotNull PsiElement expression,
                                                                   String @NotNull ... attrNames) {
        final CommonProcessors.FindFirstProcessor<ThymesElExpression> findFirst = new CommonProcessors.FindFirstProcessor<>();

        processParentTagExpressions(expression, Arrays.asList(attrNames), findFirst);
        return findFirst.getFoundValue();
    }

    @NotNull
    public static Collection<ThymesElExpression> findWithExpressions(@NotNull PsiElement expression) {
        return findAllParentTagExpressions(expression, "with", true);
    }

    @Nullable
    public static ThymesElExpression findParentTagExpression(@NotNull PsiElement expression,
                                                             @NotNull String attrName) {

        final CommonProcessors.FindFirstProcessor<ThymesElExpression> findFirst = new CommonProcessors.FindFirstProcessor<>();

        processParentTagExpressions(expression, Collections.singleton(attrName), findFirst);
        return findFirst.getFoundValue();
    }

    @NotNull
    private static Collection<ThymesElExpression> findAllParentTagExpressions(@NotNull PsiElement expression,
                                                                              @NotNull String attrName) {
        return findAllParentTagExpressions(expression, attrName, false);
    }

    @NotNull
    private static Collection<ThymesElExpression> findAllParentTagExpressions(@NotNull PsiElement expression,
                                                                              @NotNull String attrName,
                                                                              boolean searchInCurrentTag) {
        final CommonProcessors.CollectProcessor<ThymesElExpression> collectProcessor = new CommonProcessors.CollectProcessor<>();
        processParentTagExpressions(expression, Collections.singleton(attrName), collectProcessor, searchInCurrentTag);
        return collectProcessor.getResults();
    }

    private static void processParentTagExpressions(@NotNull PsiElement expression,
                                                    @NotNull Collection<String> attrNames,
                                                    @NotNull Processor<? super ThymesElExpression> processor) {
        processParentTagExpressions(expression, attrNames, processor, false);
    }

    /**
     * The processor decides when the walk stops by returning false. FindFirstProcessor stops after
     * its first value, while CollectProcessor keeps going up to the root tag.
     */
    private static void processParentTagExpressions(@NotNull PsiElement expression,
                                                    @NotNull Collection<String> attrNames,
                                                    @NotNull Processor<? super ThymesElExpression> processor,
                                                    boolean searchInCurrentTag) {
        // Returns nothing when the element is not inside an expression injected into an attribute.
        final XmlAttribute contextAttribute = getContextAttribute(expression);
        if (contextAttribute == null) {
            return;
        }

        XmlTag xmlTag = PsiTreeUtil.getParentOfType(contextAttribute, XmlTag.class);
        if (xmlTag == null) {
            return;
        }

        // the expression itself sits in one of the searched attributes: start from the enclosing tag
        if (!searchInCurrentTag && attrNames.contains(getLocalName(contextAttribute))) {
            // For example, an expression in th:each on a tr tag that searches for "each" starts at
            // the tr's parent, so a loop does not see its own declaration.
            xmlTag = xmlTag.getParentTag();
        }

        while (xmlTag != null) {
            for (String attrName : attrNames) {
                // Lookup order is Thymeleaf namespace URIs, then the literal th: and data-th-
                // names, then data-<prefix>- with the tag's resolved prefix.
                final XmlAttribute attribute = getAttribute(attrName, xmlTag);
                if (attribute != null) {
                    // An attribute whose value has no injected ThymesElExpression is skipped, and
                    // the walk continues with the next name or tag.
                    final ThymesElExpression thymesElExpression = getAttributeExpression(attribute, ThymesElExpression.class);
                    if (thymesElExpression != null) {
                        if (!processor.process(thymesElExpression)) {
                            return;
                        }
                    }
                }
            }

            // getParentTag returns null above the root tag, which ends the loop.
            xmlTag = xmlTag.getParentTag();
        }
    }

    @Nullable
    public static XmlAttribute getContextAttribute(@NotNull PsiElement expression) {
        final PsiFile containingFile = expression.getContainingFile();
        if (containingFile != null) {
            final PsiElement context = containingFile.getContext();
            if (context != null) {
                return PsiTreeUtil.getParentOfType(context, XmlAttribute.class);
            }
        }
        return null;
    }

    private static String getLocalName(@NotNull XmlAttribute contextAttribute) {
        // Prefers the name that the injector derives for an HTML5 attribute and falls back to the
        // XML local name. For th:each that local name is "each".
        String attrNameHtml5 = ThymeleafExpressionsInjector.getThymeleafAttrNameHtml5(contextAttribute);
        return attrNameHtml5 != null ? attrNameHtml5 : contextAttribute.getLocalName();
    }

    @Nullable
    public static XmlAttribute getAttribute(@NotNull String attrName, @NotNull XmlTag xmlTag) {
        XmlAttribute attribute = findThymeleafAttribute(xmlTag, attrName);
        if (attribute != null) {
            return attribute;
        }
        // May return "th" purely because of the prolog fallback, even when no namespace is bound.
        final String prefixByNamespace = getPrefixByThymeleafNamespace(xmlTag);

        // HTML5 form of the attribute: data-<prefix>-<name>
        if (prefixByNamespace != null) {
            return xmlTag.getAttribute("data-" + prefixByNamespace + "-" + attrName);
        }
        return null;
    }

    @Nullable
    public static <T> T getAttributeExpression(@NotNull XmlAttribute attribute, final Class<T> expressionOfType) {
        final Ref<T> ref = Ref.create();

        final InjectedLanguageManager manager = InjectedLanguageManager.getInstance(attribute.getProject());
        final XmlAttributeValue valueElement = attribute.getValueElement();

        // An attribute written without a value has no value element and yields null.
        if (valueElement != null) {

            manager.enumerate(valueElement, (injectedPsi, places) -> {
                if (injectedPsi.getFileType() instanceof ThymeleafExpressionsFileType) {
                    for (PsiElement child : injectedPsi.getChildren()) {
                        if (expressionOfType.isInstance(child)) {
                            ref.set(expressionOfType.cast(child));
                            return;
                        }
                    }
                }
            });
        }

        return ref.get();
    }

    @NotNull
    public static List<String> findIncludedTemplates(@NotNull XmlFile templateFile) {
        final List<String> files = new ArrayList<>();
        for (ThymesTemplateSelectionExpression expression : collectTemplateSelections(templateFile)) {
            for (ThymesElExpression elExpression : expression.getElExpressionList()) {
                if (elExpression instanceof ThymesTemplateNameSelectorExpression) {
                    final ThymesTemplateName templateName = getTemplateNameReference(((ThymesTemplateNameSelectorExpression) elExpression).getPathTemplateSelector());
                    if (templateName != null) {
                        String nameText = templateName.getText();
                        if (StringUtil.isNotEmpty(nameText)) {
                            files.add(nameText);
                        }
                    }
                }
            }
        }
        return files;
    }

    @Nullable
    private static ThymesTemplateName getTemplateNameReference(@Nullable ThymesPathTemplateSelector templateSelector) {
        if (templateSelector == null) {
            return null;
        }
        List<ThymesTemplateName> templateNameList = templateSelector.getTemplateNameList();
        if (templateNameList.size() > 0) {
            return templateNameList.get(templateNameList.size() - 1);
        }
        return null;
    }

    @NotNull
    private static List<ThymesTemplateSelectionExpression> collectTemplateSelections(@NotNull XmlFile templateFile) {
        final List<ThymesTemplateSelectionExpression> templateSelectExpressions = new ArrayList<>();

        templateFile.acceptChildren(new XmlRecursiveElementVisitor() {
            @Override
            public void visitXmlAttribute(@NotNull XmlAttribute attribute) {
                if (isThymeleafTemplateSelectAttribute(attribute, "include")
                        || isThymeleafTemplateSelectAttribute(attribute, "replace")
                        || isThymeleafTemplateSelectAttribute(attribute, "insert")) {

                    // Attributes whose value has no injected selection expression contribute
                    // nothing.
                    ContainerUtil.addIfNotNull(
                            templateSelectExpressions,
                            getAttributeExpression(attribute, ThymesTemplateSelectionExpression.class)
                    );
                }
            }

            // The local-name test only filters cheaply, for example "insert" or "th-insert" from
            // data-th-insert. The injector's resolved attribute name must still equal the
            // inclusion type.
            private boolean isThymeleafTemplateSelectAttribute(XmlAttribute attribute, String inclusionType) {
                final String localName = attribute.getLocalName();
                return (localName.equals(inclusionType) || localName.endsWith("-" + inclusionType))
                        && inclusionType.equals(ThymeleafExpressionsInjector.getThymeleafAttrName(attribute));
            }
        });

        return templateSelectExpressions;
    }

    @Nullable
    public static String getPrefixByThymeleafNamespace(@NotNull XmlTag tag) {
        for (String uri : getThymeleafNamespaces(tag.getProject())) {
            String prefixByNamespace = tag.getPrefixByNamespace(uri);
            if (prefixByNamespace != null) {
                return prefixByNamespace;
            }
        }
        return getDefaultPrefixIfThymeleafPrologDefined(tag);
    }

    @Nullable
    private static String getDefaultPrefixIfThymeleafPrologDefined(XmlTag tag) {

        PsiFile file = tag.getContainingFile();

        if (file instanceof XmlFile) {
            XmlDocument document = ((XmlFile) file).getDocument();
            if (document != null) {
                XmlProlog prolog = document.getProlog();
                // A plain text search over the prolog, such as a DOCTYPE naming the site, accepts
                // the default prefix with no namespace declaration at all.
                if (prolog != null && prolog.getText().contains("www.thymeleaf.org")) {
                    return "th";
                }
            }
        }
        return null;
    }

    @Nullable
    public static String getPrefixByThymeleafNamespace(@NotNull XmlTag tag, String @NotNull ... uris) {
        for (String uri : uris) {
            String prefixByNamespace = tag.getPrefixByNamespace(uri);
            if (prefixByNamespace != null) {
                return prefixByNamespace;
            }
        }
        return null;
    }

    /**
     * A prefix counts when it is bound to a Thymeleaf namespace. The literal "th" with a blank or
     * missing binding also counts, but only if the project has the Thymeleaf library.
     */
    public static boolean isThymeleafPrefix(XmlTag context, String prefixByQualifiedName) {
        String namespaceByPrefix = context.getNamespaceByPrefix(prefixByQualifiedName);
        return isThymeleafNamespace(namespaceByPrefix, context.getProject()) ||
                (
                        "th".equals(prefixByQualifiedName) &&
                                StringUtil.isEmptyOrSpaces(namespaceByPrefix) &&
                                hasThymeleafLibrary(context.getProject())
                );
    }

    public static boolean isThymeleafNamespace(@NotNull String ns, @Nullable Project project) {
        // With a null project or while indexing (dumb mode), dialect namespaces are not consulted
        // and only the implicit namespaces can match.
        if (project != null && !DumbService.isDumb(project)) {
            for (String uri : getThymeleafNamespaces(project)) {
                if (uri.equals(ns)) {
                    return true;
                }
            }
        }
        return ThymeleafDialects.getImplicitNamespaces().contains(ns);
    }

    @Nullable
    public static XmlAttribute findThymeleafAttribute(@NotNull XmlTag tag, @NotNull String attrName) {
        // Tries the constant Thymeleaf URIs first. If none of them carries the attribute, it falls
        // back to the th: and data-th- spellings.
        XmlAttribute attribute = findThymeleafAttribute(tag, attrName, ThymeleafNamespaceConstants.THYMELEAF_URIS);
        return attribute != null
                ? attribute
                : findDefaultNamespaceAttribute(tag, attrName);
    }

    @Nullable
    public static XmlAttribute findThymeleafAttribute(@NotNull XmlTag tag, @NotNull String attrName, String... uris) {
        for (String uri : uris) {
            final XmlAttribute attribute = tag.getAttribute(attrName, uri);
            if (attribute != null) {
                return attribute;
            }
        }
        return null;
    }

    @Nullable
    private static XmlAttribute findDefaultNamespaceAttribute(@NotNull XmlTag tag, @NotNull String attrName) {
        // Matches the qualified name th:<name> literally, whatever namespace the th prefix is
        // bound to, if any.
        XmlAttribute xmlAttribute = tag.getAttribute("th:" + attrName);
        if (xmlAttribute != null) {
            return xmlAttribute;
        }
        return tag.getAttribute("data-th-" + attrName);
    }
}
