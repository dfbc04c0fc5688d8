/*
 * Each factory writes a small text, parses it into a throwaway Sass file through
 * createFileFromText, and returns the first node of the wanted type.
 */
package org.jetbrains.plugins.sass;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.plugins.sass.psi.SASSFile;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;

/**
 * Builds Sass elements by parsing small indented-syntax texts.
 */
public class SASSElementGenerator {
  public static SASSFile createFileFromText(Project project, String text) {
    return (SASSFile)PsiFileFactory.getInstance(project).createFileFromText("foo.sass", SASSFileType.SASS, text);
  }

  public static CssDeclaration createSASSDeclaration(Project project, String property, String value) {
    // Example: property "color" with value "red" parses "a\n  color: red\n", a ruleset with one
    // indented declaration, and that declaration is returned; findChildOfType gives null if the
    // text holds none.
    return PsiTreeUtil.findChildOfType(createFileFromText(project, "a\n  " + property + ": " + value + "\n"), CssDeclaration.class);
  }

  public static PsiElement createMixinName(Project project, String name) {
    // A leading "=" starts a mixin definition in the indented syntax, so the name "foo" becomes
    // the text "=foo\n" with one mixin declaration in it.
    SassScssMixinDeclaration mixin = PsiTreeUtil.findChildOfType(createFileFromText(project, "=" + name + "\n"), SassScssMixinDeclaration.class);
    return mixin.getNameIdentifier();
  }
}
