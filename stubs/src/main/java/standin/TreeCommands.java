// The stand-in host's `tree` and `edit` commands.
package standin;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IReparseableElementType;

import java.util.List;

/**
 * Prints a file's AST one node per line, indented by depth, with each node's range and each leaf's
 * quoted text. Edit reparses either one block or the whole file.
 */
final class TreeCommands {
  private TreeCommands() {
  }

  static void tree(Ide ide, List<String> args) {
    print(ide, ide.file(args.get(0)).getNode(), 0);
  }

  private static void print(Ide ide, ASTNode node, int level) {
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < level; i++) line.append("  ");
    if (node.getPsi() instanceof PsiErrorElement) line.append("ERROR: ").append(((PsiErrorElement)node.getPsi()).getErrorDescription());
    else line.append(node.getElementType().getDebugName());
    line.append(' ').append(node.getTextRange());
    if (node instanceof LeafElement) line.append(' ').append(Ide.quote(node.getText(), '"'));
    ide.out.println(line);
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) print(ide, child, level + 1);
  }

  /** Inserts text at a position; reparses only the innermost reparseable block around it when that block's type allows, else the whole file. */
  static void edit(Ide ide, List<String> args) throws Exception {
    PsiFile file = ide.file(args.get(0));
    String text = file.getText();
    int offset = Ide.offset(text, args.get(1));
    String inserted = Ide.unescape(args.get(2));
    ASTNode block = null;
    ASTNode node = file.getNode();
    while (node != null) {
      if (node.getElementType() instanceof IReparseableElementType && node.getTreeParent() != null) block = node;
      ASTNode next = null;
      for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
        int start = child.getStartOffset();
        if (start < offset && offset <= start + child.getTextLength()) next = child;
      }
      node = next;
    }
    if (block != null) {
      IReparseableElementType type = (IReparseableElementType)block.getElementType();
      int start = block.getStartOffset();
      String blockText = block.getText();
      String newText = blockText.substring(0, offset - start) + inserted + blockText.substring(offset - start);
      if (type.isParsable(block.getTreeParent(), newText, file.getLanguage(), ide.project)) {
        ASTNode replacement = type.createNode(newText);
        block.getTreeParent().replaceChild(block, replacement);
        ide.save(file);
        ide.out.println("block");
        return;
      }
    }
    java.nio.file.Files.write(file.getVirtualFile().getIoFile().toPath(),
                              (text.substring(0, offset) + inserted + text.substring(offset)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    ide.psiManager().reloadFile(file.getVirtualFile());
    ide.out.println("file");
  }
}
