// Plain stand-in for the host's PsiElementPattern: conditions on an element, its parents and the leaves around it.
package com.intellij.patterns;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.function.Predicate;

public class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(Predicate<Object> condition) {
    super(condition);
  }

  private Self withElement(Predicate<PsiElement> condition) {
    return with(o -> o instanceof PsiElement && condition.test((PsiElement)o));
  }

  /**
   * Climbs level parents but gives null once it meets a file, even as the result, so
   * withParent(PsiFile.class) never matches here, though it does in the host.
   */
  private static PsiElement superParent(PsiElement element, int level) {
    for (int i = 0; i < level && element != null && !(element instanceof PsiFile); i++) element = element.getParent();
    return element instanceof PsiFile && level > 0 ? null : element;
  }

  public Self withElementType(IElementType type) {
    return withElement(e -> e.getNode() != null && e.getNode().getElementType() == type);
  }

  public Self withElementType(TokenSet types) {
    return withElement(e -> e.getNode() != null && types.contains(e.getNode().getElementType()));
  }

  public Self withParent(Class<? extends PsiElement> aClass) {
    return withSuperParent(1, aClass);
  }

  public Self withParent(ElementPattern pattern) {
    return withSuperParent(1, pattern);
  }

  public Self withSuperParent(int level, Class<? extends PsiElement> aClass) {
    return withElement(e -> aClass.isInstance(superParent(e, level)));
  }

  public Self withSuperParent(int level, ElementPattern pattern) {
    return withElement(e -> superParent(e, level) != null && pattern.accepts(superParent(e, level)));
  }

  /** The element itself or one of its parents is of the class. */
  public Self inside(Class<? extends PsiElement> aClass) {
    return withElement(e -> PsiTreeUtil.getParentOfType(e, aClass, false) != null);
  }

  /** The element itself or one of its parents below the file matches. */
  public Self inside(ElementPattern pattern) {
    // Unlike the host's inside, this walk stops before the file, so a pattern that only the file
    // matches never passes.
    return withElement(e -> {
      for (PsiElement parent = e; parent != null && !(parent instanceof PsiFile); parent = parent.getParent()) {
        if (pattern.accepts(parent)) return true;
      }
      return false;
    });
  }

  public Self inFile(ElementPattern pattern) {
    return withElement(e -> pattern.accepts(e.getContainingFile()));
  }

  public Self withText(String text) {
    return withElement(e -> e.getText().equals(text));
  }

  public Self withText(ElementPattern pattern) {
    return withElement(e -> pattern.accepts(e.getText()));
  }

  public Self withoutText(String text) {
    return withElement(e -> !e.getText().equals(text));
  }

  /** The leaf before the element, past white space, comments, empty leaves and errors, matches. */
  public Self afterLeaf(ElementPattern pattern) {
    return afterLeafSkipping(new Capture<>(o -> isIgnorable((PsiElement)o)), pattern);
  }

  public Self afterLeafSkipping(ElementPattern skip, ElementPattern pattern) {
    return withElement(e -> {
      PsiElement leaf = PsiTreeUtil.prevLeaf(e);
      while (leaf != null && skip.accepts(leaf)) leaf = PsiTreeUtil.prevLeaf(leaf);
      return leaf != null && pattern.accepts(leaf);
    });
  }

  public Self beforeLeafSkipping(ElementPattern skip, ElementPattern pattern) {
    return withElement(e -> {
      PsiElement leaf = PsiTreeUtil.nextLeaf(e);
      while (leaf != null && skip.accepts(leaf)) leaf = PsiTreeUtil.nextLeaf(leaf);
      return leaf != null && pattern.accepts(leaf);
    });
  }

  private static boolean isIgnorable(PsiElement leaf) {
    return leaf instanceof PsiWhiteSpace || leaf instanceof PsiComment || leaf instanceof PsiErrorElement || leaf.getTextLength() == 0;
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(Predicate<Object> condition) {
      super(condition);
    }
  }
}
