// Plain stand-in for the host's PsiPolyVariantReferenceBase.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.util.IncorrectOperationException;

public abstract class PsiPolyVariantReferenceBase<T extends PsiElement> implements PsiPolyVariantReference {
  protected final T myElement;
  private final boolean mySoft;
  private TextRange myRange;

  public PsiPolyVariantReferenceBase(T element) {
    this(element, false);
  }

  public PsiPolyVariantReferenceBase(T element, boolean soft) {
    myElement = element;
    mySoft = soft;
  }

  public T getElement() { return myElement; }

  public boolean isSoft() { return mySoft; }

  public TextRange getRangeInElement() {
    if (myRange == null) myRange = calculateDefaultRangeInElement();
    return myRange;
  }

  /** The name identifier's range for a named element, else the whole element. */
  protected TextRange calculateDefaultRangeInElement() {
    // The host takes the default range from the element's manipulator, not the name identifier.
    if (myElement instanceof PsiNameIdentifierOwner) {
      PsiElement identifier = ((PsiNameIdentifierOwner)myElement).getNameIdentifier();
      if (identifier != null) return TextRange.from(identifier.getTextRange().getStartOffset() - myElement.getTextRange().getStartOffset(), identifier.getTextLength());
    }
    return new TextRange(0, myElement.getTextLength());
  }

  public String getCanonicalText() {
    return getRangeInElement().substring(myElement.getText());
  }

  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    return standin.Manipulator.replace(myElement, getRangeInElement(), newElementName);
  }

  /** Whether a target of this reference is the element, or has the element as its name. */
  public boolean isReferenceTo(PsiElement element) {
    // Compares by identity, unlike the host's equivalence check.
    for (ResolveResult result : multiResolve(false)) {
      PsiElement target = result.getElement();
      if (target == element || target instanceof PsiNameIdentifierOwner && ((PsiNameIdentifierOwner)target).getNameIdentifier() == element) {
        return true;
      }
    }
    return false;
  }
}
