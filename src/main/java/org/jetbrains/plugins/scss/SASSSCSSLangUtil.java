/*
 * Static helpers shared by Sass and SCSS support: regular-expression name checks, the search scope
 * for completion and resolving, and rebuilding full property names from nested property rulesets.
 * They also hold visibility rules for declarations, a choice of one result among several resolves,
 * and builders for prioritized completion items. getOriginalScope walks up to the nearest ancestor
 * whose type is in ELEMENT_SCOPES and maps it back to the original file's element.
 * isVisibleDeclaration compares those scopes for a declaration and a reference. Each declaration
 * lookup builder ranks and bolds items only when validResult is true.
 */
package org.jetbrains.plugins.scss;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.completion.util.ParenthesesInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.PathUtil;

import java.util.Collection;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.extensions.SassExtensionFunctionInfo;
import org.jetbrains.plugins.scss.psi.SCSSEachStatementImpl;
import org.jetbrains.plugins.scss.psi.SCSSForStatementImpl;
import org.jetbrains.plugins.scss.psi.SCSSIfStatementImpl;
import org.jetbrains.plugins.scss.psi.SCSSWhileStatementImpl;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclarationImpl;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

public class SASSSCSSLangUtil {
  /**
   * Priority of lookup items for directly visible declarations and for custom functions; items
   * seen only through implicit imports get 0.
   */
  public static final int IMPORTED_ELEMENT_PRIORITY = 30;
  /**
   * Keyword items rank above every declaration item, since 70 exceeds 30.
   */
  private static final int KEYWORD_ELEMENT_PRIORITY = 70;

  /**
   * Optional '$', then at most one '-', then a letter or underscore, then letters, digits, '-' or
   * '_'. For example '$-my_var2' matches, while '2var' and '--x' do not.
   */
  public static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$?[-]?[_a-zA-Z][-_a-zA-Z0-9]*");
  /**
   * Same shape as the variable pattern but without the optional '$'; the function and selector
   * patterns below are identical to it.
   */
  public static final Pattern MIXIN_NAME_PATTERN = Pattern.compile("[-]?[_a-zA-Z][-_a-zA-Z0-9]*");
  public static final Pattern FUNCTION_NAME_PATTERN = Pattern.compile("[-]?[_a-zA-Z][-_a-zA-Z0-9]*");
  private static final Pattern SELECTOR_NAME_PATTERN = Pattern.compile("[-]?[_a-zA-Z][-_a-zA-Z0-9]*");

  /**
   * Element types that open a scope for declarations; a declaration whose nearest such ancestor is
   * a PsiFile is treated as file-wide in isVisibleDeclaration.
   */
  public static final Class[] ELEMENT_SCOPES = new Class[]{PsiFile.class, CssRuleset.class, CssAtRule.class, SassScssMixinDeclaration.class,
    SCSSForStatementImpl.class, SCSSEachStatementImpl.class, SCSSWhileStatementImpl.class,
    SCSSIfStatementImpl.class, SassScssInclude.class, SassScssFunctionDeclarationImpl.class};

  /**
   * True when the element itself is an instance of any type in ELEMENT_SCOPES.
   */
  public static boolean isValidScope(PsiElement element) {
    for (Class scope : ELEMENT_SCOPES) {
      if (scope.isInstance(element)) {
        return true;
      }
    }
    return false;
  }

  @NotNull
  public static GlobalSearchScope getCompletionAndResolvingScopeForElement(@NotNull PsiElement element) {
    // Uses the module's scope when the element belongs to a module, otherwise all project content.
    final Module module = ModuleUtilCore.findModuleForPsiElement(element);
    return module != null ? getCompletionAndResolvingScopeForElement(module) :
           GlobalSearchScope.projectScope(element.getProject());
  }

  @NotNull
  public static GlobalSearchScope getCompletionAndResolvingScopeForElement(@NotNull Module module) {
    // Module content with its dependencies and libraries, widened by all project content so
    // declarations in other modules are also found.
    return GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module).uniteWith(GlobalSearchScope.projectScope(module.getProject()));
  }

  public static boolean isValidVariableName(@NotNull final String name) {
    return VARIABLE_PATTERN.matcher(name).matches();
  }

  public static boolean isValidMixinName(@NotNull final String name) {
    return MIXIN_NAME_PATTERN.matcher(name).matches();
  }

  public static boolean isValidFunctionName(@NotNull final String name) {
    return FUNCTION_NAME_PATTERN.matcher(name).matches();
  }

  public static boolean isValidSelectorName(@NotNull final String name) {
    return SELECTOR_NAME_PATTERN.matcher(name).matches();
  }

  /**
   * Prepends the namespace of every enclosing property ruleset, innermost first, each followed by
   * '-'; rulesets with an empty namespace add nothing. For example 'width' inside a 'top' ruleset
   * nested in a 'border' ruleset becomes 'top-width', then 'border-top-width'.
   */
  public static String restoreFullPropertyName(@NotNull final String propertyName, @Nullable PsiElement context) {
    StringBuilder result = new StringBuilder(propertyName);
    // The lookup is non-strict, so context may itself be the declaration; the ruleset walk then
    // starts from its parent.
    final CssDeclaration declaration = PsiTreeUtil.getParentOfType(context, CssDeclaration.class, false);
    context = declaration != null ? declaration.getParent() : context;
    SassScssPropertyRuleset propertyRuleset = PsiTreeUtil.getParentOfType(context, SassScssPropertyRuleset.class);
    while (propertyRuleset != null) {
      String namespace = propertyRuleset.getNamespace();
      if (!namespace.isEmpty()) {
        result.insert(0, '-');
        result.insert(0, namespace);
      }
      propertyRuleset = PsiTreeUtil.getParentOfType(propertyRuleset, SassScssPropertyRuleset.class);
    }
    return result.toString();
  }

  /**
   * A declaration is hidden when it comes later in the same original file than the reference.
   * Otherwise it is visible when its scope is a file, or when its scope is the reference's scope
   * or one of its ancestors.
   */
  public static boolean isVisibleDeclaration(@NotNull PsiElement declaration, @NotNull PsiElement reference) {

    // A reference inside a selector list is judged by its whole ruleset, so the ruleset's offset
    // and scope are used.
    if (PsiTreeUtil.getParentOfType(reference, CssSelectorList.class, false) != null) {
      final CssRuleset rulesetParent = PsiTreeUtil.getParentOfType(reference, CssRuleset.class);
      if (rulesetParent != null) {
        reference = rulesetParent;
      }
    }

    // Offsets are compared only within one file; original files are compared so a completion copy
    // counts as the source file it was made from.
    if (declaration.getTextOffset() > reference.getTextOffset() &&
        declaration.getContainingFile().getOriginalFile() == reference.getContainingFile().getOriginalFile()) {
      return false;
    }

    final PsiElement declarationScope = getOriginalScope(declaration);
    final PsiElement originalScope = getOriginalScope(reference);

    // A file-level declaration is visible anywhere after it in its own file and from any other
    // file. isAncestor is non-strict, so an identical scope also counts.
    return declarationScope instanceof PsiFile || (originalScope != null && PsiTreeUtil.isAncestor(declarationScope, originalScope, false));
  }

  /**
   * Returns the nearest enclosing scope element as it appears in the original file, or null when
   * none is found.
   */
  @Nullable
  public static PsiElement getOriginalScope(PsiElement reference) {
    PsiElement elementScope = PsiTreeUtil.getParentOfType(reference, ELEMENT_SCOPES);
    // An include whose parent is a ruleset yields that ruleset as the scope instead.
    if (elementScope instanceof SassScssInclude && elementScope.getParent() instanceof CssRuleset) {
      elementScope = elementScope.getParent();
    }

    final PsiElement originalScope = elementScope != null ? CompletionUtil.getOriginalElement(elementScope) : null;
    // If the scope has no original counterpart, the search repeats from that scope outward, ending
    // with null when no scope element is left.
    return originalScope == null && elementScope != null ? getOriginalScope(elementScope) : originalScope;
  }

  /**
   * Keeps only results declared in the reference's own file and returns the one with the largest
   * text offset, the last declaration. For example, with $a at offsets 10 and 50 in the file and
   * once elsewhere, the result at 50 wins. On equal offsets the first is kept; null when none lies
   * in that file.
   */
  @Nullable
  public static ResolveResult filterOverridedResults(Collection<ResolveResult> result, PsiElement reference) {
    ResolveResult singleResult = null;
    final PsiFile originalFile = reference.getContainingFile();
    for (ResolveResult resolveResult : result) {
      final PsiElement resolvedElement = resolveResult.getElement();
      if (resolvedElement != null && originalFile == resolvedElement.getContainingFile()) {
        if (singleResult == null) {
          singleResult = resolveResult;
        }
        else {
          final PsiElement singleResultElement = singleResult.getElement();
          if (singleResultElement != null && resolvedElement.getTextOffset() > singleResultElement.getTextOffset()) {
            singleResult = resolveResult;
          }
        }
      }
    }
    return singleResult;
  }

  public static LookupElement createKeywordLookupItem(final String keyword) {
    return createKeywordLookupItem(keyword, null);
  }

  /**
   * Keyword items are bold; the insert handler may be null.
   */
  public static LookupElement createKeywordLookupItem(final String keyword, @Nullable InsertHandler<LookupElement> insertHandler) {
    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder.create(keyword).bold().withInsertHandler(insertHandler),
      KEYWORD_ELEMENT_PRIORITY
    );
  }

  @NotNull
  public static LookupElement createMixinLookupItem(SassScssMixinDeclaration declaration, boolean validResult) {
    final ItemPresentation itemPresentation = declaration.getPresentation();

    String tailText = validResult ? declaration.getArgumentsString() :
                      declaration.getArgumentsString() + " implicitly imported";
    // Parentheses with room for parameters are inserted only for mixins that have arguments;
    // others get no insert handler.
    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder
        .create(declaration)
        .withIcon(itemPresentation.getIcon(false))
        .withPresentableText(declaration.getName())
        .withBoldness(validResult)
        .withTailText(tailText, true)
        .withInsertHandler(declaration.hasArguments() ? ParenthesesInsertHandler.WITH_PARAMETERS : null)
        .withTypeText(itemPresentation.getLocationString(), true),
      validResult ? IMPORTED_ELEMENT_PRIORITY : 0.0
    );
  }

  @NotNull
  public static LookupElement createVariableLookupItem(SassScssVariableDeclaration declaration, boolean validResult) {
    final ItemPresentation itemPresentation = declaration.getPresentation();
    String tailText = validResult ? "" : " implicitly imported";

    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder.create(declaration)
        .withIcon(itemPresentation.getIcon(false))
        .withPresentableText(declaration.getName())
        .withBoldness(validResult)
        .withTailText(tailText, true)
        .withTypeText(itemPresentation.getLocationString(), true),
      validResult ? IMPORTED_ELEMENT_PRIORITY : 0.0
    );
  }

  public static LookupElement createFunctionLookupItem(SassScssFunctionDeclaration declaration, boolean validResult) {
    final ItemPresentation itemPresentation = declaration.getPresentation();

    final String argumentsString = declaration.getArgumentsString();
    String tailText = validResult ? argumentsString : argumentsString + " implicitly imported";

    // Parentheses with room for arguments are inserted unless the argument string is empty or
    // exactly '()', in which case an empty pair is inserted.
    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder
        .create(declaration)
        .withIcon(itemPresentation.getIcon(false))
        .withPresentableText(declaration.getName())
        .withBoldness(validResult)
        .withTailText(tailText, true)
        .withInsertHandler(!argumentsString.isEmpty() &&
                           !"()".equals(argumentsString) ? ParenthesesInsertHandler.WITH_PARAMETERS :
                           ParenthesesInsertHandler.NO_PARAMETERS)
        .withTypeText(itemPresentation.getLocationString(), true),
      validResult ? IMPORTED_ELEMENT_PRIORITY : 0.0
    );
  }

  /**
   * Built like the variable item, from the placeholder selector's own presentation.
   */
  public static LookupElement createPlaceholderSelectorLookup(SassScssPlaceholderSelector selector, boolean validResult) {
    final ItemPresentation itemPresentation = selector.getPresentation();
    String tailText = validResult ? "" : " implicitly imported";

    return PrioritizedLookupElement.withPriority(
      LookupElementBuilder.create(selector)
        .withIcon(itemPresentation.getIcon(false))
        .withPresentableText(selector.getName())
        .withBoldness(validResult)
        .withTailText(tailText, true)
        .withTypeText(itemPresentation.getLocationString(), true),
      validResult ? IMPORTED_ELEMENT_PRIORITY : 0.0
    );
  }

  /**
   * Items for functions described by extension function info, always ranked as imported. The type
   * text shows the name of the defining file, or the whole path when no file name can be taken
   * from it.
   */
  public static LookupElement createCustomFunctionLookupItem(@NotNull SassExtensionFunctionInfo functionInfo) {
    final String path = functionInfo.getFilePath();
    final String fileName = PathUtil.getFileName(path);
    final String argumentString = functionInfo.getArgumentsString();
    // The argument string is wrapped in parentheses for display; an empty one inserts '()' with no
    // parameter hint.
    return PrioritizedLookupElement
      .withPriority(LookupElementBuilder
                      .create(functionInfo, functionInfo.getName())
                      .withIcon(AllIcons.Nodes.Function)
                      .withPresentableText(functionInfo.getName())
                      .withTailText("(" + argumentString + ")", true)
                      .withInsertHandler(argumentString.isEmpty() ? ParenthesesInsertHandler.NO_PARAMETERS : ParenthesesInsertHandler.WITH_PARAMETERS)
                      .withTypeText(fileName.isEmpty() ? path : fileName, true),
                    IMPORTED_ELEMENT_PRIORITY);
  }

}
