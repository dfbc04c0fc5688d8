/*
 * Provides the base PSI file for SASS and SCSS. It builds a map from each variable name to its
 * declarations by walking the whole tree with an SCSS visitor. The map is built on first request
 * and dropped on subtreeChanged(), so the next request rebuilds it. The class also finds the
 * stylesheet node among the file's top-level children and delegates import visibility to
 * SASSSCSSLangUtil.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.impl.source.SourceTreeToPsiMap;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.containers.MultiMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;

public abstract class SASSSCSSFile extends PsiFileBase implements SCSSFile
{
  /**
   * When non-null, the map holds every declaration found, with same-name declarations kept side by
   * side under one key.
   */
  private MultiMap<String, SassScssVariableDeclaration> myVariableDeclarations;

  public SASSSCSSFile(FileViewProvider viewProvider, Language language)
  {
    super(viewProvider, language);
  }

  @Override
  public void subtreeChanged()
  {
    super.subtreeChanged();
    myVariableDeclarations = null;
  }

  @Override
  public MultiMap<String, SassScssVariableDeclaration> getVariableDeclarations()
  {
    // Built on first use; subtreeChanged() drops it.
    if (myVariableDeclarations == null)
    {
      myVariableDeclarations = collectVariableDeclarations(this);
    }
    return myVariableDeclarations;
  }

  @Override
  @Nullable
  public CssStylesheet getStylesheet()
  {
    ASTNode treeElement = calcTreeElement();
    ASTNode e = treeElement.getFirstChildNode();
    // Only direct children of the file node are scanned; the first stylesheet found is returned,
    // or null if there is none.
    while (e != null)
    {
      IElementType type = e.getElementType();
      if (type == CssElementTypes.CSS_STYLESHEET)
      {
        return (CssStylesheet) SourceTreeToPsiMap.treeElementToPsi(e);
      }
      e = e.getTreeNext();
    }
    return null;
  }

  public boolean isImportVisibleInContext(@NotNull CssImport anImport, @Nullable PsiElement context)
  {
    // With no context, every import counts as visible.
    if (context == null) return true;
    return SASSSCSSLangUtil.isVisibleDeclaration(anImport, context);
  }


  private static MultiMap<String, SassScssVariableDeclaration> collectVariableDeclarations(SASSSCSSFile file)
  {
    final MultiMap<String, SassScssVariableDeclaration> result = new MultiMap<String, SassScssVariableDeclaration>();
    file.accept(new SASSSCSSElementVisitor()
    {
      @Override
      public void visitElement(PsiElement element)
      {
        // Recursing here makes the walk cover the whole tree, because every default visit method
        // forwards to visitElement.
        element.acceptChildren(this);
      }

      @Override
      public void visitVariableDeclaration(SassScssVariableDeclaration variableDeclaration)
      {
        // Calling super first recurses into the declaration's own children, so declarations nested
        // inside it are collected too.
        super.visitVariableDeclaration(variableDeclaration);
        // The original element is stored, not a completion copy; declarations for which this
        // returns null are skipped.
        final SassScssVariableDeclaration originalElement = CompletionUtil.getOriginalElement(variableDeclaration);
        if (originalElement != null)
        {
          result.putValue(originalElement.getName(), originalElement);
        }
      }
    });
    return result;
  }
}
