package unnamed;

import java.io.IOException;

/**
 * Finishes a node built in code rather than parsed: it runs the node's end-of-element step, which
 * registers a paragraph with its document.
 */
public class ObjectConverter extends BaseConverter {
  @Override
  public void convert(Object node) throws IOException {
    ((XmlNode) node).init();
  }
}
