/*
 * Supplies the structure view for Sass and SCSS files by wrapping the CSS structure element of the
 * file in a node that also lists variables. That node takes the CSS children, adds one node for
 * each variable declaration, and sorts them all by text offset. Any other file gets no builder.
 */
package org.jetbrains.plugins.sass.fileStructure;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewModelBase;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.structure.CssStructureViewElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

/**
 * Builds the file structure of Sass and SCSS files: the CSS structure of the rulesets, with each
 * variable declaration of the file beside it.
 */
public class SassScssStructureViewFactory implements PsiStructureViewFactory {
  @Override
  @Nullable
  public StructureViewBuilder getStructureViewBuilder(final PsiFile psiFile) {
    // Returning null leaves any other file without this structure view.
    if (!(psiFile instanceof SASSSCSSFile)) return null;
    return new TreeBasedStructureViewBuilder() {
      @Override
      @NotNull
      public StructureViewModel createStructureViewModel(@Nullable Editor editor) {
        // A new model, rooted at the file node, is built each time the platform asks for one.
        return new StructureViewModelBase(psiFile, new FileElement((SASSSCSSFile)psiFile));
      }
    };
  }

  /**
   * The file's node: its rulesets and its variable declarations, in the order of the text.
   */
  private static class FileElement extends CssStructureViewElement {
    private final SASSSCSSFile myFile;

    FileElement(@NotNull SASSSCSSFile file) {
      super(file, file, null, file.getName());
      myFile = file;
    }

    @Override
    public StructureViewTreeElement[] getChildren() {
      // Copied into an ArrayList because the list from Arrays.asList cannot grow.
      List<StructureViewTreeElement> children = new ArrayList<StructureViewTreeElement>(Arrays.asList(super.getChildren()));
      // Only the map's values are used, giving one node for each declaration it holds.
      for (SassScssVariableDeclaration declaration : myFile.getVariableDeclarations().values()) {
        children.add(new SassScssVariableStructureViewElement(declaration));
      }
      Collections.sort(children, new Comparator<StructureViewTreeElement>() {
        @Override
        public int compare(StructureViewTreeElement a, StructureViewTreeElement b) {
          // Every child's value must be a PsiElement for this cast to work. Example: offsets 120
          // and 40 give 80, so the node at 40 is listed first.
          return ((PsiElement)a.getValue()).getTextOffset() - ((PsiElement)b.getValue()).getTextOffset();
        }
      });
      // The array is rebuilt on every call, so edits to the file show up the next time the
      // children are read.
      return children.toArray(new StructureViewTreeElement[children.size()]);
    }
  }
}
