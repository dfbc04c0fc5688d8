// Plain stand-in for the host's FileReference: one segment of a path, resolved in the folders the previous segment names.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.ResolveResult;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class FileReference implements PsiPolyVariantReference {
  private final FileReferenceSet myFileReferenceSet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public FileReference(FileReferenceSet fileReferenceSet, TextRange range, int index, String text) {
    myFileReferenceSet = fileReferenceSet;
    myRange = range;
    myIndex = index;
    myText = text;
  }

  public FileReferenceSet getFileReferenceSet() { return myFileReferenceSet; }

  public int getIndex() { return myIndex; }

  public String getText() { return myText; }

  public boolean isLast() { return myIndex == myFileReferenceSet.getAllReferences().length - 1; }

  public PsiElement getElement() { return myFileReferenceSet.getElement(); }

  public TextRange getRangeInElement() { return myRange; }

  public String getCanonicalText() { return myText; }

  public boolean isSoft() { return false; }

  public String getUnresolvedMessagePattern() {
    return "Cannot resolve file ''{0}''";
  }

  public LocalQuickFix[] getQuickFixes() {
    return LocalQuickFix.EMPTY_ARRAY;
  }

  public String getFileNameToCreate() {
    return myText;
  }

  /** The first segment resolves in the set's default folders; any other in the folders the previous one resolves to. */
  protected Collection<PsiFileSystemItem> getContexts() {
    if (myIndex == 0) return myFileReferenceSet.getDefaultContexts();
    Collection<PsiFileSystemItem> result = new LinkedHashSet<>();
    for (ResolveResult previous : myFileReferenceSet.getReference(myIndex - 1).multiResolve(false)) {
      if (previous.getElement() instanceof PsiDirectory) result.add((PsiDirectory)previous.getElement());
    }
    return result;
  }

  public ResolveResult[] multiResolve(boolean incompleteCode) {
    return innerResolve(myFileReferenceSet.isCaseSensitive());
  }

  protected ResolveResult[] innerResolve(boolean caseSensitive) {
    Collection<ResolveResult> result = new LinkedHashSet<>();
    for (PsiFileSystemItem context : getContexts()) {
      if (context != null) innerResolveInContext(myText, context, result, caseSensitive);
    }
    return result.toArray(ResolveResult.EMPTY_ARRAY);
  }

  protected void innerResolveInContext(String text, PsiFileSystemItem context, Collection<ResolveResult> result, boolean caseSensitive) {
    if (text.isEmpty() || ".".equals(text)) {
      result.add(new PsiElementResolveResult(context));
      return;
    }
    VirtualFile dir = context.getVirtualFile();
    if (dir == null || !dir.isDirectory()) return;
    for (VirtualFile child : dir.getChildren()) {
      if (caseSensitive ? child.getName().equals(text) : child.getName().equalsIgnoreCase(text)) {
        PsiElement item = child.isDirectory() ? context.getManager().findDirectory(child) : context.getManager().findFile(child);
        if (item != null) result.add(new PsiElementResolveResult(item));
      }
    }
    if ("..".equals(text) && dir.getParent() != null) result.add(new PsiElementResolveResult(context.getManager().findDirectory(dir.getParent())));
  }

  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  public boolean isReferenceTo(PsiElement element) {
    for (ResolveResult result : multiResolve(false)) {
      if (element.equals(result.getElement())) return true;
    }
    return false;
  }

  /** The files and folders of the contexts that the set's completion filter lets through. */
  public Object[] getVariants() {
    List<Object> result = new ArrayList<>();
    for (PsiFileSystemItem context : getContexts()) {
      for (PsiElement child : context.getChildren()) {
        if (child instanceof PsiFileSystemItem && myFileReferenceSet.getReferenceCompletionFilter().value((PsiFileSystemItem)child)) {
          result.add(createLookupItem(child));
        }
      }
    }
    return result.toArray();
  }

  protected Object createLookupItem(PsiElement candidate) {
    return LookupElementBuilder.create(candidate, ((PsiFileSystemItem)candidate).getName()).withIcon(candidate.getIcon(0));
  }

  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    return rename(newElementName);
  }

  protected PsiElement rename(String newName) throws IncorrectOperationException {
    return standin.Manipulator.replace(getElement(), myRange, newName);
  }
}
