/*
 * Computes integer hashes for Java classes, methods, fields, type parameters and Java modules,
 * each returned as a Hash pair of a name hash and a signature hash. Name hashes come from
 * qualified names (or module names), so a dependency hashed by name alone can be matched against a
 * declaration. Signature hashes chain combineHash over the parts of the declaration that affect
 * its shape: types, supertypes, type parameters, annotation targets and modifiers. Absent parts
 * contribute fixed constants rather than being skipped, so an absent part still changes the
 * result. The stub and reference paths of hashRefList both feed the same per-name chain.
 */
package com.intellij.analysis.pwa.java.utils

import com.intellij.analysis.pwa.java.declared.ClassKind
import com.intellij.analysis.pwa.utils.PwaHashUtils
import com.intellij.analysis.pwa.utils.PwaHashUtils.combineHash
import com.intellij.analysis.pwa.utils.PwaHashUtils.hashAssociative
import com.intellij.analysis.pwa.utils.PwaHashUtils.hashText
import com.intellij.psi.PsiAnnotation.TargetType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiJavaModule
import com.intellij.psi.PsiModifier.MODIFIERS
import com.intellij.psi.PsiModifierList
import com.intellij.psi.PsiReferenceList
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiTypeParameterList
import com.intellij.psi.StubBasedPsiElement
import com.intellij.psi.impl.java.stubs.PsiClassReferenceListStub

object PwaJavaHashUtils {

  private const val NO_ELEMENT = ';'.code // 59

  private const val NO_TYPE_PARAMETERS_HASH = 'C'.code // 67

  private const val NO_RETURN_TYPE_HASH = 'S'.code // 83

  private const val CLASS_WITH_CONTENT_ADDITIONAL_HASH = 'e'.code // 101

  private const val MODIFIER_LIST_BASE_HASH = 'g'.code // 103

  private const val NO_IMPLEMENTS_LIST_HASH = 'm'.code // 109

  private val MODULE_BASE_HASH = PwaHashUtils.hashText("module")
  private val HAS_TRANSITIVE_MODIFIER = PwaHashUtils.hashText("transitive")

  /**
   * nameHash identifies the declaration, while signatureHash changes when its declared shape
   * changes.
   */
  data class Hash(val nameHash: Int, val signatureHash: Int)

  @JvmStatic
  fun hashDependencyName(qualifiedName: String) = hashText(qualifiedName)

  @JvmStatic
  fun hashDependencyOnClassWithContent(qualifiedName: String): Int {
    // The name is transformed the same way as in hashClassWithContent, so
    // hashDependencyOnClassWithContent(q) equals hashClassWithContent(hashClass(q, ...),
    // m).nameHash for any m.
    val simpleClassHash = hashDependencyName(qualifiedName)
    return computeClassWithContentHash(simpleClassHash)
  }

  private fun computeClassWithContentHash(simpleClassHash: Int): Int = combineHash(CLASS_WITH_CONTENT_ADDITIONAL_HASH,
                                                                                      simpleClassHash)

  @JvmStatic
  fun hashClassWithContent(classHash: Hash, compositeMembersHash: Int): Hash =
    Hash(computeClassWithContentHash(classHash.nameHash), combineHash(compositeMembersHash, classHash.signatureHash))

  @JvmStatic
  fun hashMethod(qualifiedName: String,
                 parameters: List<String?>,
                 returnType: String?,
                 modifierList: PsiModifierList?,
                 typeParameters: Array<PsiTypeParameter?>?): Hash {
    // The chain starts at 0, and each parameter is folded in list order. A null parameter type
    // adds NO_ELEMENT instead of being dropped, so the arity still affects the hash.
    var signatureHash = parameters.fold(0) { acc, it -> combineHash(acc, if (it != null) hashText(it) else NO_ELEMENT) }
    // A null array skips this step entirely, while an empty array still combines the signature
    // with 0, so the two cases can give different hashes.
    if (typeParameters != null) {
      val typeParametersHash = typeParameters.fold(0) { acc, it -> combineHash(acc, hashTypeParameter(it!!)) }
      signatureHash = combineHash(signatureHash, typeParametersHash)
    }
    signatureHash = combineHash(signatureHash, if (returnType != null) hashText(returnType) else NO_RETURN_TYPE_HASH)
    signatureHash = combineHash(signatureHash, hashModifierList(modifierList))
    return Hash(hashDependencyName(qualifiedName), signatureHash)
  }

  @JvmStatic
  fun hashClass(qualifiedName: String,
                kind: ClassKind,
                aClass: PsiClass,
                annotationTargets: Set<TargetType>?): Hash {
    // The class kind seeds the chain. Extends, implements and type-parameter lists are each folded
    // in only when present.
    var signatureHash = kind.ordinal.hashCode()
    aClass.extendsList?.let { signatureHash = combineHash(signatureHash, hashRefList(it)) }
    aClass.implementsList?.let { signatureHash = combineHash(signatureHash, hashRefList(it)) }
    aClass.typeParameterList?.let { signatureHash = combineHash(signatureHash, hashTypeParameters(it)) }
    annotationTargets?.let {
      signatureHash = combineHash(signatureHash, it.fold(0) { acc, it -> combineHash(acc, it.ordinal.hashCode()) })
    }
    signatureHash = combineHash(signatureHash, hashModifierList(aClass.modifierList))
    return Hash(hashDependencyName(qualifiedName), signatureHash)
  }

  @JvmStatic
  fun hashTypeParameters(typeParameterList: PsiTypeParameterList): Int {

    // The fold is seeded with NO_TYPE_PARAMETERS_HASH, unlike the 0 seed used for method type
    // parameters in hashMethod.
    return typeParameterList.typeParameters.fold(NO_TYPE_PARAMETERS_HASH) { acc, el ->
      combineHash(acc, hashTypeParameter(el))
    }
  }

  private fun hashTypeParameter(typeParameter: PsiTypeParameter): Int {
    // Only the bounds of the parameter are hashed, by their referenced simple names, not the
    // parameter's own name.
    var finalHash = hashRefList(typeParameter.extendsList)
    typeParameter.implementsList?.let { finalHash = combineHash(finalHash, hashRefList(it)) }
    return finalHash
  }

  private fun hashRefList(extendsList: PsiReferenceList): Int {
    // Reading names from the stub avoids building the full tree; the stub path seeds with the
    // same constant as the reference path, so the two paths yield the same value for the same
    // names.
    if (extendsList is StubBasedPsiElement<*>) {
      val stub = extendsList.stub
      if (stub is PsiClassReferenceListStub) {
        return stub.referencedNames.fold(NO_IMPLEMENTS_LIST_HASH) { acc, it -> combineHash(acc, hashText(it)) }
      }
    }
    // referenceName is used, so only the simple name of each reference counts; two supertypes with
    // the same short name in different packages give the same contribution.
    return extendsList.referenceElements.fold(NO_IMPLEMENTS_LIST_HASH) { acc, it -> combineHash(acc, hashText(it.referenceName)) }
  }

  @JvmStatic
  fun hashField(qualifiedName: String, typeText: String, modifierList: PsiModifierList?): Hash {
    // The type text and the modifiers make up the whole field signature.
    var signatureHash = hashText(typeText)
    signatureHash = combineHash(signatureHash, hashModifierList(modifierList))
    return Hash(hashDependencyName(qualifiedName), signatureHash)
  }

  @JvmStatic
  fun hashJavaModuleName(jpsModuleName: String): Int {
    // The name is combined with MODULE_BASE_HASH, so module names are not hashed the same way as
    // plain dependency names from hashDependencyName.
    return combineHash(MODULE_BASE_HASH, hashText(jpsModuleName))
  }

  @JvmStatic
  fun hashJavaModule(jpsModuleName: String, module: PsiJavaModule): Hash {
    val nameHash = hashJavaModuleName(jpsModuleName)
    val signatureHash = run {
      // Only the module's own name, its requires clauses and its exports feed the signature, in
      // declaration order.
      var accSignatureHash = hashText(module.name)
      module.requires.forEach {
        val moduleName = it.moduleName
        if (moduleName != null) {
          val hash = hashText(moduleName)
          accSignatureHash = combineHash(accSignatureHash, hash)
        }
        // The transitive marker is added even when the required module's name is null.
        if (it.hasModifierProperty("transitive")) {
            accSignatureHash = combineHash(accSignatureHash, HAS_TRANSITIVE_MODIFIER)
        }
      }
      module.exports.forEach {
        val packageName = it.packageName
        if (packageName != null) {
          val hash = hashText(packageName)
          accSignatureHash = combineHash(accSignatureHash, hash)
        }
      }
      accSignatureHash
    }

    return Hash(nameHash, signatureHash)
  }

  //<editor-fold desc="Modifier dict (static)">
  private fun hashModifierList(modifierList: PsiModifierList?): Int {
    // A null list and a list with no modifiers both return MODIFIER_LIST_BASE_HASH.
    if (modifierList == null)
      return MODIFIER_LIST_BASE_HASH

    var hash = MODIFIER_LIST_BASE_HASH
    // Modifiers are visited in MODIFIERS order, and only those present are folded in through
    // hashAssociative with their precomputed text hash.
    for (i in MODIFIERS.indices) {
      val modifier = MODIFIERS[i]
      if (modifierList.hasModifierProperty(modifier)) {
        hash = hashAssociative(hash, modifierHashes[i])
      }
    }
    return hash
  }

  /**
   * Precomputed once at object initialisation with the same indices as MODIFIERS, so
   * hashModifierList never rehashes modifier text.
   */
  private val modifierHashes: IntArray = IntArray(MODIFIERS.size) {
    PwaHashUtils.hashText(MODIFIERS[it])
  }
  //</editor-fold>
}
