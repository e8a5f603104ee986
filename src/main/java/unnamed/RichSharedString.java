/*
 * Shared-string item (an si element) whose plain text comes either from a text attribute or from
 * joining its rich text runs. init records the attribute and runs the inherited clear and
 * shared-registration steps. It then registers the item's shared id with the spreadsheet document.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RichSharedString extends SharedRegistryElement implements ElementContainer
{
    private String text;
    private transient SpreadsheetDocument sharedStrings;
    private ArrayList richTextRuns;
    
    public RichSharedString(final SpreadsheetDocument sharedStrings, final PropertyBag properties) {
        super(properties);
        text = null;
        this.sharedStrings = sharedStrings;
        this.setFullName(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si"));
        richTextRuns = new ArrayList();
    }
    
    private String joinRichTextRuns() {
        final StringBuilder sb = new StringBuilder();
        final Iterator<TextRunElement> iterator = (Iterator<TextRunElement>)richTextRuns.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
        }
        return sb.toString();
    }
    
    @Override
    public List getTextRuns() {
        return richTextRuns;
    }
    
    @Override
    public void addTextRun(final TextRunElement textRunElement) {
        richTextRuns.add(textRunElement);
    }
    
    public void setText(final String text) {
        this.text = text;
    }
    
    @Override
    public String getName() {
        // Returns only the stored text, which is null until it is set or until getPlainText has
        // joined the runs.
        return text;
    }
    
    public String getPlainText() {
        // The runs are joined once and cached, so runs added later do not change the text.
        if (text == null) {
            text = this.joinRichTextRuns();
        }
        return text;
    }
    
    @Override
    public void init() {
        super.init();
        final String attribute = this.getAttribute("text");
        if (attribute != null) {
            this.setText(attribute);
        }
        this.clear();
        this.registerShared();
        sharedStrings.registerSharedString(m_sharedID);
    }
}
