/*
 * Flags calls whose result is a StepVerifier, Step, FirstStep or LastStep and is then discarded,
 * and reports the problem at the method name. A non-recursive UAST visitor receives only call
 * expressions. For each call it resolves the qualified name of the return type, skips the call if
 * its value is used, and looks the name up in a description map. Quick fixes are offered only when
 * no further call follows in the chain: a LastStep inheritor gets the fix from
 * newAddVerifyCompleteQuickFix, and any other StepVerifier inheritor gets the one from
 * newAddVerifyQuickFix.
 */
package com.intellij.reactivestreams.reactor.inspections;

import com.intellij.codeInspection.AnalysisUastUtil;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.util.InspectionMessage;
import com.intellij.codeInspection.util.IntentionName;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.reactivestreams.reactor.ReactorCoreBundle;
import com.intellij.reactivestreams.reactor.intention.ReactorFinishStepVerifierQuickFix;
import com.intellij.reactivestreams.util.ReactiveStreamsUtils;
import com.intellij.uast.UastHintedVisitorAdapter;

import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor;

public final class UnfinishedStepVerifierInspection extends ReactorUastInspectionBase {
  @Override
  protected @NotNull PsiElementVisitor doBuildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    // The adapter turns PSI in the file's language into UAST and, because of the hint array below,
    // passes only UCallExpression nodes to this visitor.
    return UastHintedVisitorAdapter.create(holder.getFile().getLanguage(),
                                           new AbstractUastNonRecursiveVisitor() {
                                             // Keys are the dotted qualified names returned by
                                             // getExpressionReturnTypePsiClassFqn, for example
                                             // "reactor.test.StepVerifier.Step". All four keys map
                                             // to the same message, and a type that is not in the
                                             // map produces no problem.
                                             private static final Map<String, Supplier<@IntentionName String>> PROBLEM_DESCRIPTIONS_BY_RETURN_TYPE =
                                               Map.of("reactor.test.StepVerifier.Step", ReactorCoreBundle.messagePointer("inspections.unfinished.step.verifier.description"),
                                                      "reactor.test.StepVerifier.FirstStep", ReactorCoreBundle.messagePointer("inspections.unfinished.step.verifier.description"),
                                                      "reactor.test.StepVerifier.LastStep", ReactorCoreBundle.messagePointer("inspections.unfinished.step.verifier.description"),
                                                      "reactor.test.StepVerifier", ReactorCoreBundle.messagePointer("inspections.unfinished.step.verifier.description"));

                                             // Each fix array is built once and shared by every
                                             // problem reported.
                                             private static final LocalQuickFix[] ADD_VERIFY =
                                               {ReactorFinishStepVerifierQuickFix.newAddVerifyQuickFix()};
                                             private static final LocalQuickFix[] ADD_VERIFY_COMPLETE =
                                               {ReactorFinishStepVerifierQuickFix.newAddVerifyCompleteQuickFix()};

                                             @Override
                                             public boolean visitCallExpression(@NotNull UCallExpression callExpression) {
                                               inspect(callExpression);
                                               // The check runs first, and then the superclass
                                               // supplies the return value.
                                               return super.visitCallExpression(callExpression);
                                             }

                                             private void inspect(@NotNull UCallExpression callExpression) {
                                               PsiElement methodIdentifierPsi = AnalysisUastUtil.getMethodIdentifierSourcePsi(callExpression);
                                               // Without a source element for the method name there
                                               // is nothing to highlight, so the call is skipped.
                                               if (methodIdentifierPsi == null) return;

                                               String problemDescription = getTargetProblemDescription(callExpression);
                                               if (problemDescription != null) {
                                                 ProblemDescriptor problemDescriptor =
                                                   holder.getManager().createProblemDescriptor(methodIdentifierPsi,
                                                                                               problemDescription,
                                                                                               isOnTheFly,
                                                                                               getLocalQuickFixes(callExpression),
                                                                                               ProblemHighlightType.GENERIC_ERROR_OR_WARNING);
                                                 holder.registerProblem(problemDescriptor);
                                               }
                                             }

                                             @InspectionMessage
                                             private static @Nullable String getTargetProblemDescription(UCallExpression expression) {
                                               String returnTypeFqnName = AnalysisUastUtil.getExpressionReturnTypePsiClassFqn(expression);
                                               // A call whose return type cannot be resolved is
                                               // never reported.
                                               if (returnTypeFqnName == null) return null;

                                               // A used result is not reported. Take the statement
                                               // StepVerifier.create(flux).expectNext(1): the
                                               // result of create is used by expectNext, so only
                                               // expectNext, whose Step result is dropped, is
                                               // flagged. Ending the chain with .verify() moves the
                                               // dropped result to verify, whose return type is not
                                               // in the map, so nothing is reported.
                                               return AnalysisUastUtil.isExpressionResultValueUsed(expression)
                                                      ? null
                                                      : getProblemDescriptionsByReturnType(returnTypeFqnName);
                                             }

                                             private static LocalQuickFix @NotNull [] getLocalQuickFixes(UCallExpression expression) {
                                               // When a further call follows in the chain, no fix
                                               // is offered.
                                               if (ReactiveStreamsUtils.getNextCallInChain(expression) != null) {
                                                 return LocalQuickFix.EMPTY_ARRAY;
                                               }
                                               PsiType returnType = expression.getReturnType();
                                               // A return type that is not a class type leaves
                                               // psiClass null.
                                               PsiClass psiClass = returnType instanceof PsiClassType ? ((PsiClassType)returnType).resolve() : null;
                                               // LastStep is tested before StepVerifier, so a type
                                               // that passes the LastStep test gets the
                                               // verifyComplete fix even if it would also pass the
                                               // second test.
                                               if (InheritanceUtil.isInheritor(psiClass, false, "reactor.test.StepVerifier.LastStep")) {
                                                 return ADD_VERIFY_COMPLETE;
                                               }
                                               else if (InheritanceUtil.isInheritor(psiClass, false, "reactor.test.StepVerifier")) {
                                                 return ADD_VERIFY;
                                               }
                                               return LocalQuickFix.EMPTY_ARRAY;
                                             }

                                             private static @IntentionName String getProblemDescriptionsByReturnType(@NotNull String returnType) {
                                               Supplier<@IntentionName String> supplier = PROBLEM_DESCRIPTIONS_BY_RETURN_TYPE.get(returnType);
                                               // Types outside the map give null, which
                                               // getTargetProblemDescription passes on to mean that
                                               // there is nothing to report.
                                               if (supplier == null) return null;

                                               // The message text is resolved only here, once a
                                               // problem is about to be registered.
                                               return supplier.get();
                                             }
                                           },
                                           new Class[]{UCallExpression.class}
    );
  }

}
