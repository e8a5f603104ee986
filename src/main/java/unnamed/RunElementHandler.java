package unnamed;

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
    return new TextRun3(parser);
  }

  @Override
  public void initNode(XmlPullParser parser, XmlNode parent, XmlNode node) {
    TextRun3 run = (TextRun3) node;
    List children = run.getChildren();
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        XmlNode child = (XmlNode) children.get(i);
        if (child instanceof CharacterProperties2) {
          run.setProps((CharacterProperties2) child);
        } else if (child.getFullName() != null && "t".equals(child.getFullName().getLocalName())) {
          String text = child.getAttribute("text");
          if (text != null)
            run.setText(run.getText() == null ? text : run.getText() + text);
        }
      }
    }
    super.initNode(parser, parent, node);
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
