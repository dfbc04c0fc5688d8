/*
 * Offers Sass at-rule keywords during completion. Two context-dependent keywords come first:
 * "return" is added only when the caret has a function body among its ancestors, and "content"
 * only when it has a mixin declaration among them. The two fixed lists are then always offered,
 * each keyword carrying the insert handler for its group. The caret's ancestry is the only input
 * that changes the result.
 */
package org.jetbrains.plugins.sass.completion;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.util.ParenthesesInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.css.impl.util.completion.handler.AddSpaceInsertHandler;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;

public class AtKeywordsCompletionProvider extends CompletionProvider<CompletionParameters> {
  /**
   * These keywords take a condition or loop header, so they are completed with a handler that
   * inserts parentheses expecting parameters.
   */
  private static final ArrayList<String> lookupElementsWithParentheses = Lists.newArrayList(
    "if", "else if", "for", "each", "while"
  );

  /**
   * These keywords are followed by an argument or a block, so accepting one only appends a space.
   */
  private static final ArrayList<String> lookupElementsWithSpace = Lists.newArrayList(
    "else", "warn", "debug", "extend", "mixin", "include", "function", "at-root"
  );

  /**
   * A single handler instance is shared by "return" and every keyword in the space list.
   */
  private static final AddSpaceInsertHandler SPACE_INSERT_HANDLER = new AddSpaceInsertHandler();

  protected void addCompletions(@NotNull CompletionParameters parameters, ProcessingContext context, @NotNull CompletionResultSet result) {
    if (PsiTreeUtil.getParentOfType(parameters.getPosition(), SassScssFunctionBodyImpl.class) != null) {
      // getParentOfType searches strictly above the position, so "return" is offered anywhere
      // nested inside a function body, not only directly in it.
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("return", SPACE_INSERT_HANDLER));
    }

    if (PsiTreeUtil.getParentOfType(parameters.getPosition(), SassScssMixinDeclaration.class) != null) {
      // "content" is created without an insert handler, so accepting it inserts just the word.
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("content"));
    }

    // Iterables.transform gives a lazy view, so each lookup element is built as addAllElements
    // iterates it.
    result.addAllElements(Iterables.transform(lookupElementsWithParentheses, new Function<String, LookupElement>() {
      @Override
      public LookupElement apply(String input) {
        return SASSSCSSLangUtil.createKeywordLookupItem(input, ParenthesesInsertHandler.WITH_PARAMETERS);
      }
    }));
    result.addAllElements(Iterables.transform(lookupElementsWithSpace, new Function<String, LookupElement>() {
      @Override
      public LookupElement apply(String input) {
        return SASSSCSSLangUtil.createKeywordLookupItem(input, SPACE_INSERT_HANDLER);
      }
    }));
  }
}
