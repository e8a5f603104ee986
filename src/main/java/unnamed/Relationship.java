/*
 * XML node for one relationship: init reads the Id, Type and Target attributes and whether
 * TargetMode is External, and the getters return those values.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents a relationship.
 */
public class Relationship extends XmlNode {

    protected String m_id;
    protected String m_type;
    protected String m_target;
    protected boolean externalTargetMode = false;

    public Relationship() {
    }

    public Relationship(XmlPullParser parser) {
        super(parser);
    }

    public String getId() {
        return m_id;
    }

    public String getType() {
        return m_type;
    }

    public String getTarget() {
        return m_target;
    }

    public boolean isExternalTargetMode() {
        return externalTargetMode;
    }

    @Override
    public void init() {
        super.init();
        m_id = getAttribute("Id");
        m_type = getAttribute("Type");
        m_target = getAttribute("Target");
        // Exact, case-sensitive match, so a missing TargetMode or any other value counts as
        // internal.
        externalTargetMode = "External".equals(getAttribute("TargetMode"));
        clear();
    }
}
