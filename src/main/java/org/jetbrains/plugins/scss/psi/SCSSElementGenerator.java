/*
 * Builds PSI fragments by parsing a short SCSS snippet into an in-memory file named foo.scss and
 * taking the first node of the wanted type. The name or value is pasted into the text unchanged,
 * so the result depends on the snippet parsing into the expected structure.
 * PsiTreeUtil.findChildOfType returns null when no node of that type is present.
 * createNewVariableName() adds the '$' prefix that createSCSSVariable relies on.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.plugins.scss.SCSSFileType;

/**
 * @noinspection ALL
 */
public class SCSSElementGenerator
{
  //////////////////////////////////FUNCTION///////////////////////////////////////////////

  public static PsiElement createFunctionName(Project project, String name)
  {
    // For name "foo" the parsed text is "@function foo() {\n}"; the result is the name identifier
    // of the first function declaration.
    SCSSFile file = createFileFromText(project, "@function " + name + "() {\n}");
    SassScssFunctionDeclaration functionDeclaration = PsiTreeUtil.findChildOfType(file, SassScssFunctionDeclaration.class);
    return functionDeclaration.getNameIdentifier();
  }

  public static SCSSFile createFileFromText(Project project, String text)
  {
    return (SCSSFile) PsiFileFactory.getInstance(project).createFileFromText("foo.scss", SCSSFileType.SCSS, text);
  }

  /////////////////////////////////VARIABLE//////////////////////////////////////////////////

  public static SassScssVariableDeclaration createVariableDeclaration(final Project project, final String name, final String value)
  {
    // For name "w" and value "10px" this produces "$w: 10px;", so the name is expected without a
    // leading '$'.
    String assignmentText = "$" + name + ": " + value + ";";
    SCSSFile file = createFileFromText(project, assignmentText);
    return PsiTreeUtil.findChildOfType(file, SassScssVariableDeclaration.class);
  }

  public static SassScssVariableImpl createSCSSVariable(final Project project, final String text)
  {
    // The variable is parsed as the value of a declaration inside a dummy ruleset.
    SCSSFile file = createFileFromText(project, "#header {\n fake: " + createNewVariableName(text) + ";\n}");
    // The declaration is found first so that the variable search stays within the fake property's
    // value.
    CssDeclaration declaration = PsiTreeUtil.findChildOfType(file, CssDeclaration.class);
    return PsiTreeUtil.findChildOfType(declaration, SassScssVariableImpl.class);
  }

  //////////////////////////////MIXIN/////////////////////////////////////////////////////

  public static PsiElement createMixinName(Project project, String name)
  {
    SCSSFile file = createFileFromText(project, "@mixin " + name + " {\n}");
    SCSSMixinDeclaration mixinDeclaration = PsiTreeUtil.findChildOfType(file, SCSSMixinDeclaration.class);
    return mixinDeclaration.getNameIdentifier();
  }

  public static PsiElement createIncludeName(Project project, String name)
  {
    // The include is placed inside a ruleset, and the first include found supplies the name
    // identifier.
    SCSSFile file = createFileFromText(project, "#head {\n @include " + name + ";\n}");
    final SassScssInclude include = PsiTreeUtil.findChildOfType(file, SassScssInclude.class);
    return include.getNameIdentifier();
  }

  //////////////////////////////COMMON/////////////////////////////////////////////////

  public static String createNewVariableName(String name)
  {
    // For example "$a" is returned unchanged and "a" becomes "$a".
    return StringUtil.startsWithChar(name, '$') ? name : "$" + name;
  }
}
