package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A cell's own rich text (an "is" element): plain text, or runs of text each with its run
 * properties.
 */
public class InlineString extends XmlNode implements ElementContainer {

    private String text;
    private final List runs = new ArrayList();

    public InlineString() {
        setFullName(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "is"));
    }

    /** The runs (TextRunElement), in text order. */
    public List getRuns() {
        return runs;
    }

    @Override
    public List getTextRuns() {
        return runs;
    }

    @Override
    public void addTextRun(TextRunElement run) {
        runs.add(run);
    }

    @Override
    public String getName() {
        return getText();
    }

    /** The text: as set, else the runs' text joined; null when there is neither. */
    public String getText() {
        if (text == null && !runs.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Iterator it = runs.iterator(); it.hasNext();) {
                sb.append(it.next().toString());
            }
            text = sb.toString();
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void init() {
        super.init();
        String attribute = getAttribute("text");
        if (attribute != null) {
            setText(attribute);
        }
    }
}
