// The stand-in host's `highlight` and `braces` commands: both run the highlighting lexer of the file's registered syntax
// highlighter; `highlight` then prints the annotators' annotations.
package standin;

import com.intellij.lang.BracePair;
import com.intellij.lang.Language;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.PairedBraceMatcher;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

final class HighlightCommands {
  private HighlightCommands() {
  }

  private record Token(int start, int end, IElementType type) {
  }

  static void highlight(Ide ide, List<String> args) {
    VirtualFile file = ide.virtualFile(args.get(0));
    SyntaxHighlighter highlighter = highlighter(file);
    String text = file.loadText();
    for (Token token : tokens(highlighter, text)) {
      List<String> keys = new ArrayList<>();
      for (TextAttributesKey key : highlighter.getTokenHighlights(token.type)) keys.add(key.getExternalName());
      ide.out.println("[" + token.start + "," + token.end + ") " + token.type.getDebugName() + " " +
                      (keys.isEmpty() ? "-" : String.join(",", keys)) + " " + Ide.quote(text.substring(token.start, token.end), '\''));
    }
    PsiFile psiFile = ide.psiManager().findFile(file);
    for (Annotation annotation : psiFile == null ? List.<Annotation>of() : InspectCommands.annotations(psiFile)) {
      ide.out.println(annotation.severity + " [" + annotation.range.getStartOffset() + "," + annotation.range.getEndOffset() + ") " +
                      (annotation.message == null ? "-" : annotation.message) +
                      (annotation.getTextAttributes() == null ? "" : " (key " + annotation.getTextAttributes().getExternalName() + ")") +
                      (annotation.getGutterIconRenderer() == null ? "" : " (gutter " + annotation.getGutterIconRenderer().getTooltipText() + ")"));
    }
  }

  /** The pair of the brace token at the caret, or else of the one ending at the caret. */
  static void braces(Ide ide, List<String> args) {
    VirtualFile file = ide.virtualFile(args.get(0));
    String text = file.loadText();
    int offset = Ide.offset(text, args.get(1));
    List<PairedBraceMatcher> matchers = Registry.forLanguage("com.intellij.lang.braceMatcher", language(file));
    if (matchers.isEmpty()) throw new IllegalStateException("no brace matcher for " + args.get(0));
    List<Token> tokens = tokens(highlighter(file), text);
    BracePair pair = null;
    int at = -1;
    for (int i = 0; i < tokens.size() && pair == null; i++) {
      Token token = tokens.get(i);
      if (token.start <= offset && offset < token.end) pair = pairOf(matchers.get(0), token.type);
      if (pair != null) at = i;
    }
    for (int i = 0; i < tokens.size() && pair == null; i++) {
      if (tokens.get(i).end == offset) pair = pairOf(matchers.get(0), tokens.get(i).type);
      if (pair != null) at = i;
    }
    if (pair == null) {
      ide.out.println("no brace");
      return;
    }
    boolean left = tokens.get(at).type == pair.getLeftBraceType();
    IElementType same = tokens.get(at).type;
    IElementType other = left ? pair.getRightBraceType() : pair.getLeftBraceType();
    int depth = 0;
    for (int i = at; i >= 0 && i < tokens.size(); i += left ? 1 : -1) {
      if (tokens.get(i).type == same) depth++;
      else if (tokens.get(i).type == other && --depth == 0) {
        Token open = tokens.get(left ? at : i);
        Token close = tokens.get(left ? i : at);
        ide.out.println(Ide.lineColumn(text, open.start) + " " + text.substring(open.start, open.end) + " -> " +
                        Ide.lineColumn(text, close.start) + " " + text.substring(close.start, close.end));
        return;
      }
    }
    ide.out.println("unmatched");
  }

  private static BracePair pairOf(PairedBraceMatcher matcher, IElementType type) {
    for (BracePair pair : matcher.getPairs()) {
      if (pair.getLeftBraceType() == type || pair.getRightBraceType() == type) return pair;
    }
    return null;
  }

  private static Language language(VirtualFile file) {
    if (!(file.getFileType() instanceof LanguageFileType)) throw new IllegalArgumentException("not a known file type: " + file.getName());
    return ((LanguageFileType)file.getFileType()).getLanguage();
  }

  private static SyntaxHighlighter highlighter(VirtualFile file) {
    List<SyntaxHighlighter> highlighters = Registry.forLanguage("com.intellij.lang.syntaxHighlighter", language(file));
    if (highlighters.isEmpty()) throw new IllegalStateException("no syntax highlighter for " + file.getName());
    return highlighters.get(0);
  }

  private static List<Token> tokens(SyntaxHighlighter highlighter, String text) {
    List<Token> tokens = new ArrayList<>();
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      tokens.add(new Token(lexer.getTokenStart(), lexer.getTokenEnd(), lexer.getTokenType()));
    }
    return tokens;
  }

}
