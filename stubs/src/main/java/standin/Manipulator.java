// The stand-in host's text manipulator: replaces a range of an element's text inside the one leaf that holds it.
package standin;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

public final class Manipulator {
  private Manipulator() {
  }

  public static PsiElement replace(PsiElement element, TextRange range, String text) {
    int offset = element.getTextRange().getStartOffset() + range.getStartOffset();
    PsiElement leaf = element.getContainingFile().findElementAt(offset);
    if (leaf == null || range.isEmpty() && leaf.getTextRange().getStartOffset() == offset && leaf.getPrevSibling() != null) {
      leaf = element.getContainingFile().findElementAt(offset - 1);
    }
    ASTNode node = leaf.getNode();
    int start = offset - leaf.getTextRange().getStartOffset();
    String old = leaf.getText();
    String newText = old.substring(0, start) + text + old.substring(Math.min(old.length(), start + range.getLength()));
    PsiFile file = element.getContainingFile();
    ASTFactory factory = Registry.astFactory(file.getLanguage());
    LeafElement newLeaf = factory != null ? factory.createLeaf(node.getElementType(), newText) : null;
    if (newLeaf == null) newLeaf = new LeafPsiElement(node.getElementType(), newText);
    node.getTreeParent().replaceChild(node, newLeaf);
    return leaf == element ? newLeaf.getPsi() : element;
  }
}
