package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a text run (w:r) and, once its children are read, gives it its text (w:t) and properties
 * (w:rPr) and hands it to its paragraph: through the hyperlink around it, or to the nearest
 * paragraph among its ancestors.
 */
public class RunElementHandler extends NodeFactory {
  public RunElementHandler() {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "r");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return new WordTextRun(parser);
  }

  @Override
  public void initNode(XmlPullParser parser, XmlNode parent, XmlNode node) {
    WordTextRun run = (WordTextRun) node;
    List children = run.getChildren();
    // A page break (br of type page) splits the run: the text before it, an empty page-break run,
    // then the rest. A line break (other br) splits it into the text before and a run that starts
    // with the break.
    List<WordTextRun> runs = new ArrayList<WordTextRun>();
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        XmlNode child = (XmlNode) children.get(i);
        String name = child.getFullName() != null ? child.getFullName().getLocalName() : null;
        if (child instanceof CharacterFormatting) {
          run.setProps((CharacterFormatting) child);
        } else if ("t".equals(name)) {
          String text = child.getAttribute("text");
          if (text != null)
            run.setText(run.getText() == null ? text : run.getText() + text);
        } else if ("br".equals(name) && "page".equals(child.getAttribute("type"))) {
          if (run.getText() != null)
            runs.add(new WordTextRun(run, run.getText()));
          run.setText(null);
          WordTextRun pageBreak = new WordTextRun();
          pageBreak.setPageBreak(true);
          runs.add(pageBreak);
        } else if ("br".equals(name)) {
          if (run.getText() != null || run.isBold())
            runs.add(new WordTextRun(run, run.getText()));
          run.setText(null);
          run.setBr(true);
        }
      }
    }
    if (runs.isEmpty() || run.getText() != null || run.isBold() || run.getInternalObject() != null)
      runs.add(run);
    super.initNode(parser, parent, node);
    for (WordTextRun part : runs)
      add(parent, part);
  }

  private static void add(XmlNode parent, WordTextRun run) {
    if (parent instanceof Hyperlink) {
      ((Hyperlink) parent).handle(run);
      return;
    }
    // A run inside a content control or other wrapper joins the paragraph around it.
    for (XmlNode p = parent; p != null; p = p.getParent()) {
      if (p instanceof WordParagraph) {
        ((WordParagraph) p).addRun(run);
        break;
      }
    }
  }
}
