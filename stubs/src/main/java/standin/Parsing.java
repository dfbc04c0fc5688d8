// The stand-in host's parse entry: runs a language's lexer and parser over a text with a given root type.
package standin;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.tree.IElementType;

public final class Parsing {
  private Parsing() {
  }

  public static ASTNode parseLazy(IElementType root, CharSequence text, Language language) {
    ParserDefinition definition = Registry.parserDefinition(language);
    if (definition == null) throw new IllegalStateException("No parser definition for " + language);
    // The lexer and parser are made with a null project, where the IDE passes the file's project.
    PsiBuilderImpl builder = new PsiBuilderImpl(language, definition, definition.createLexer(null), text);
    return definition.createParser(null).parse(root, builder);
  }
}
