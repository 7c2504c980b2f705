/*
 * Generates Java source for POJO beans from a PojoBeanModel and inserts it into the PSI tree,
 * either as a new file in a directory or as one extra field with accessors in an existing class.
 * The nested ClassTextCreator builds plain source strings whose content depends on
 * PojoBeanConfiguration flags and on whether the project uses Lombok. The writer parses those
 * strings with PSI factories, adds the result, then runs reformat on what was added. Annotations
 * are written with fully qualified names, so the reference shortening in reformat is what turns
 * them into imports and short names.
 */
package com.intellij.jpa.jpb.model.psibuilder.java

import com.intellij.jpa.jpb.model.backend.ed.JavaEntityWriter
import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotationModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.util.PropertyUtil

class JavaPojoBeanWriter : PojoBeanWriter {

  /**
   * The file is named after model.name plus ".java". directory.add returns the copy that actually
   * lives in the directory, and that copy, not the factory-made file, is reformatted and returned.
   */
  override fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory): PsiFile {
    val newFileText = ClassTextCreator(directory.project, configuration).createClassText(model)
    val file = PsiFileFactory.getInstance(directory.project).createFileFromText(model.name + ".java", JavaLanguage.INSTANCE, newFileText)
    val addedFile = directory.add(file) as PsiFile
    reformat(addedFile)
    return addedFile
  }

  override fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel) {
    val factory = PsiElementFactory.getInstance(psiClass.project)
    val classTextCreator = ClassTextCreator(psiClass.project, configuration)
    // For records nothing is inserted, because fields and accessors are only added to ordinary
    // classes.
    if (!configuration.isRecord) {
      val lastExistingField = psiClass.fields.lastOrNull()
      val addedField = factory.createFieldFromText(classTextCreator.createFieldText(attributeModel), psiClass)
      val newFields = psiClass.addAfter(addedField, lastExistingField)
      reformat(newFields)
      // Accessors go after the last pre-existing field's setter, else its getter, else the new
      // field. Both the setter and the getter are added after this same anchor, and the getter is
      // added second, so it ends up directly after the anchor with the setter below it.
      val methodAnchor = PropertyUtil.findSetterForField(lastExistingField) ?: PropertyUtil.findGetterForField(lastExistingField)
      ?: newFields
      // The class name is needed because fluent setters return the class type.
      classTextCreator.createSetterTextIfNeeded(attributeModel, psiClass.name!!)?.also {
        val methods = factory.createMethodFromText(it, psiClass)
        val sth = psiClass.addAfter(methods, methodAnchor)
        reformat(sth)
      }
      classTextCreator.createGetterTextIfNeeded(attributeModel)?.also {
        val psiMethod = factory.createMethodFromText(it, psiClass)
        val sth = psiClass.addAfter(psiMethod, methodAnchor)
        reformat(sth)
      }
    }
  }

  /**
   * Shortens class references first, so a name like lombok.Getter becomes an import plus a short
   * name, and then reformats the element returned by that step.
   */
  private fun reformat(findSetterForField: PsiElement): PsiElement {
    val shortened = JavaCodeStyleManager.getInstance(findSetterForField.project).shortenClassReferences(findSetterForField)
    return CodeStyleManager.getInstance(findSetterForField.project).reformat(shortened)
  }

  private class ClassTextCreator(project: Project, val conf: PojoBeanConfiguration) {

    /**
     * Computed once per creator, so each writer call queries LombokService once.
     */
    val isLombokAvailable = LombokService.getInstance(project).isLombokProject()
    /**
     * This is true only when Lombok is present and at least one Lombok accessor flag is set. It
     * also suppresses the generated constructors and equals/hashCode, which are then left to the
     * Lombok annotations.
     */
    val useLombok = isLombokAvailable && (conf.isLombokGetter || conf.isLombokSetter)

    fun createClassText(model: PojoBeanModel): String {
      if (conf.isRecord) {
        return createRecordText(model)
      }
      return """
package ${model.pack};
${createLombokAnnotations()}${model.annotations.joinToString("\n") { createAnnotationText(it) }}
public class ${model.name}${createParentsText(model)} {
${model.attributes.joinToString("\n\n") { createFieldText(it) }}
${createConstructorsText(model)}
${model.attributes.map { createGetterSetterText(model, it) }.filter { it.isNotEmpty() }.joinToString("\n\n")}
${createEqualsHashcodeText(model)}
}
      """.trimIndent()
    }

    /**
     * Attributes become record components separated by a comma and a blank line. The body is
     * empty, so no constructors, accessors or equals code are generated for records.
     */
    fun createRecordText(model: PojoBeanModel): String {
      return """
package ${model.pack};
${createLombokAnnotations()}${model.annotations.joinToString("\n") { createAnnotationText(it) }}
public record ${model.name} (
${model.attributes.joinToString(",\n\n") { createRecordAttributeText(it) }}
)${createParentsText(model)} {}
      """.trimIndent()
    }

    /**
     * For example, a parent whose getName(true) gives Base, with interfaces A and B, yields "
     * extends Base implements A, B". With neither, it yields the empty string.
     */
    fun createParentsText(model: PojoBeanModel): String {
      var result = ""
      model.parentFqn?.also {
        result += " extends " + it.getName(true)
      }
      if (model.interfaces.isNotEmpty()) {
        result += " implements " + model.interfaces.joinToString(", ")
      }
      return result
    }

    fun createAnnotationText(ann: PojoBeanAnnotationModel): String {
      val name = "@${ann.fqn}"
      if (ann.attributes.isEmpty()) return name
      return name + "(${ann.attributes.joinToString(", ") { it.toString() }})"
    }

    /**
     * The field is public and carries the attribute's annotations unless they are configured to go
     * on the getter. The final trim drops the empty first line when no annotations are emitted.
     */
    fun createFieldText(attr: PojoBeanAttributeModel): String {
      val type = attr.type.toString()
      return """
${if (!conf.isAnnotationsOnGetter) attr.annotations.joinToString("\n") { createAnnotationText(it) } else ""}
public $type ${attr.name};
      """.trimIndent().trim()
    }

    fun createRecordAttributeText(attr: PojoBeanAttributeModel): String {
      val type = attr.type.toString()
      return """
${if (!conf.isAnnotationsOnGetter) attr.annotations.joinToString("\n") { createAnnotationText(it) } else ""}
${type} ${attr.name}
      """.trimIndent().trim()
    }

    fun createConstructorsText(model: PojoBeanModel): String {
      if (conf.isRecord) {
        return ""
      }
      var result = ""
      // The no-arg constructor is emitted only together with the all-args one. For Foo with id:
      // Long and name: String, the result is "public Foo (Long id, String name)" assigning this.id
      // and this.name.
      if (!conf.isAllArgsConstructor || useLombok) {
        return result
      }
      if (conf.isNoArgumentConstructor) {
        result += "  public ${model.name} () {} \n\n"
      }
      val constructorAttrText = model.attributes.joinToString(", ") { it.type.toString() + " " + it.name }
      val constructorAttrInit = model.attributes.joinToString("\n") { "  this.${it.name} = ${it.name};" }
      return result + """
public ${model.name} ($constructorAttrText) {
$constructorAttrInit  
}
      """.trimIndent()
    }

    /**
     * Puts the getter before the setter, concatenated with no separator between them.
     */
    fun createGetterSetterText(model: PojoBeanModel, attr: PojoBeanAttributeModel): String {
      var result = ""
      createGetterTextIfNeeded(attr)?.also { result += it }
      createSetterTextIfNeeded(attr, model.name)?.also { result += it }
      return result
    }

    fun createGetterTextIfNeeded(attr: PojoBeanAttributeModel): String? {
      // Unlike useLombok, this check ignores the setter flag. An attribute named id yields getId()
      // returning id.
      if (conf.isLombokGetter && isLombokAvailable) {
        return null
      }
      val type = attr.type.toString()
      return """
${if (conf.isAnnotationsOnGetter) attr.annotations.joinToString("\n") { createAnnotationText(it) } else ""}
public $type get${attr.name.capitalize()}() {
  return ${attr.name};
}
""".trimIndent().trim()
    }

    fun createSetterTextIfNeeded(attr: PojoBeanAttributeModel, className: String): String? {
      // Immutable configurations get no setters. With fluent setters, the method returns the class
      // type and ends with "return this;".
      if (!conf.isMutable) {
        return null
      }
      if (conf.isLombokSetter && isLombokAvailable) {
        return null
      }
      val type = attr.type.toString()
      return """
public ${if (conf.isFluentSetters) className else "void"} set${attr.name.capitalize()}($type ${attr.name}) {
  this.${attr.name} = ${attr.name};${if (conf.isFluentSetters) "\n  return this;" else ""}
}
      """.trimIndent()
    }

    fun createEqualsHashcodeText(model: PojoBeanModel): String {
      // Delegates to JavaEntityWriter with SIMPLE equality over the set of attribute names. The
      // leading newline prefix separates the result from the accessors.
      if (!conf.isEqualsHashCode || useLombok) {
        return ""
      }
      val methods = JavaEntityWriter.generateEqualsAndHashCodeMethods(
        JavaEntityWriter.ClassEqualsType.SIMPLE, model.name, model.attributes.map { it.name }.toSet())
      return methods.joinToString(separator = "\n", prefix = "\n")
    }

    /**
     * Each annotation starts with a newline so the block sits on its own lines before the model's
     * annotations. NoArgsConstructor appears only with AllArgsConstructor, which matches the rule
     * in createConstructorsText.
     */
    fun createLombokAnnotations(): String {
      if (!useLombok) {
        return ""
      }
      var result = ""
      if (conf.isLombokGetter) {
        result += "\n@lombok.Getter"
      }
      if (conf.isMutable && conf.isLombokSetter) {
        result += "\n@lombok.Setter"
      }
      if (conf.isNoArgumentConstructor && conf.isAllArgsConstructor) {
        result += "\n@lombok.NoArgsConstructor"
      }
      if (conf.isAllArgsConstructor) {
        result += "\n@lombok.AllArgsConstructor"
      }
      if (conf.isEqualsHashCode) {
        result += "\n@lombok.EqualsAndHashCode"
      }
      return result
    }
  }
}
