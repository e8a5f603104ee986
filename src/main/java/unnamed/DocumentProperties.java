/*
 * Holds document metadata such as title, subject, creator, paragraph count and other counters, and
 * fills part of it from parsed XML children in init. The constructor stamps the creation and
 * modification times with the current clock and sets the template, application and version
 * defaults. init then scans the direct children for the extended-properties Properties node and
 * the core-properties coreProperties node. It copies the text attribute of their Paragraphs,
 * title, subject and creator elements into the fields through the setters. Fields that init does
 * not touch keep their defaults.
 */
package unnamed;

import java.util.Date;
import java.util.List;

public class DocumentProperties extends XmlNode implements PageInfo
{
    private Date m_created;
    private String m_creator;
    private int m_scaleCrop;
    private int m_characters;
    private int m_words;
    private int m_pages;
    private boolean m_linksUpToDate;
    private boolean m_hyperlinksChanged;
    private boolean m_sharedDoc;
    private int m_lines;
    private String m_lastModifiedBy;
    private String m_description;
    private int m_charactersWithSpaces;
    private Date m_modified;
    private int m_revision;
    private String m_title;
    private String m_subject;
    private String m_template;
    private String m_keywords;
    private String m_application;
    private int m_paragraphs;
    private String m_company;
    private int m_docSecurity;
    private String m_appVersion;
    private int m_totalTime;
    
    public DocumentProperties() {
        // Both timestamps take the moment of construction, and init reads neither date, so they
        // stay there unless setCreated replaces the creation date.
        this.m_created = new Date(System.currentTimeMillis());
        this.m_modified = new Date(System.currentTimeMillis());
        this.m_template = "Normal.dotm";
        this.m_application = "Microsoft Office Word";
        this.m_appVersion = "12.0000";
    }
    
    public void setRevision(final int m_revision) {
        this.m_revision = m_revision;
    }
    
    public void setTitle(final String m_title) {
        this.m_title = m_title;
    }
    
    public void setCreated(final Date m_created) {
        this.m_created = m_created;
    }
    
    @Override
    public String getSubject() {
        return this.m_subject;
    }
    
    public void setParagraphs(final int m_paragraphs) {
        this.m_paragraphs = m_paragraphs;
    }
    
    public void setSubject(final String m_subject) {
        this.m_subject = m_subject;
    }
    
    @Override
    public String getCreator() {
        return this.m_creator;
    }
    
    public void setCreator(final String m_creator) {
        this.m_creator = m_creator;
    }
    
    @Override
    public int getParagraphs() {
        return this.m_paragraphs;
    }
    
    @Override
    public void init() {
        super.init();
        // With no children nothing was parsed, and every field keeps its constructor default.
        if (this.children != null) {
            for (final XmlNode n : (List<XmlNode>)this.children) {
                // Only direct children of the Properties node are checked, and only when that node
                // has children of its own.
                if (QualifiedName.getInstance("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", "Properties").equals(n.getFullName()) && n.getChildren() != null) {
                    for (final XmlNode n2 : (List<XmlNode>)n.getChildren()) {
                        if (QualifiedName.getInstance("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", "Paragraphs").equals(n2.getFullName()) && n2.hasAttribute("text")) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric or
                            // empty text value, which aborts the rest of the scan.
                            this.setParagraphs(Integer.parseInt(n2.getAttribute("text")));
                        }
                    }
                }
                // Both checks run on every child, so the order of the two container nodes does not
                // matter; a repeated title, subject or creator element overwrites the earlier
                // value.
                if (QualifiedName.getInstance("http://schemas.openxmlformats.org/package/2006/metadata/core-properties", "coreProperties").equals(n.getFullName()) && n.getChildren() != null) {
                    for (final XmlNode n3 : (List<XmlNode>)n.getChildren()) {
                        if (QualifiedName.getInstance("http://purl.org/dc/elements/1.1/", "title").equals(n3.getFullName()) && n3.hasAttribute("text")) {
                            this.setTitle(n3.getAttribute("text"));
                        }
                        if (QualifiedName.getInstance("http://purl.org/dc/elements/1.1/", "subject").equals(n3.getFullName()) && n3.hasAttribute("text")) {
                            this.setSubject(n3.getAttribute("text"));
                        }
                        if (QualifiedName.getInstance("http://purl.org/dc/elements/1.1/", "creator").equals(n3.getFullName()) && n3.hasAttribute("text")) {
                            this.setCreator(n3.getAttribute("text"));
                        }
                    }
                }
            }
        }
    }
}
