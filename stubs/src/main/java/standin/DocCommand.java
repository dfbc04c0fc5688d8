// The stand-in host's `doc` command: the documentation that the registered providers give for the element at the caret.
package standin;

import com.intellij.lang.documentation.DocumentationProviderEx;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.util.List;

final class DocCommand {
  private DocCommand() {
  }

  static void doc(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    int offset = Ide.offset(file.getText(), args.get(1));
    PsiElement original = file.findElementAt(offset);
    Editor editor = new Editor(new Document(file.getText()));
    editor.getCaretModel().moveToOffset(offset);
    for (DocumentationProviderEx provider : Registry.<DocumentationProviderEx>forLanguage("com.intellij.lang.documentationProvider", file.getLanguage())) {
      PsiElement element = provider.getCustomDocumentationElement(editor, file, original);
      if (element == null) {
        for (PsiReference reference : ResolveCommands.referencesAt(file, offset)) {
          if (element == null) element = reference.resolve();
        }
      }
      String doc = element != null ? provider.generateDoc(element, original) : null;
      if (doc != null) ide.out.println(doc);
    }
  }
}
