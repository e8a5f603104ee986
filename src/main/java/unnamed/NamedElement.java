/*
 * Base for elements that carry a QualifiedName, which stays null after the no-argument constructor
 * or a null setFullName.
 */
package unnamed;

public class NamedElement
{
    protected QualifiedName m_FullName;

    public NamedElement()
    {
    }

    public NamedElement(QualifiedName fullName)
    {
        m_FullName = fullName;
    }

    public QualifiedName getFullName()
    {
        return m_FullName;
    }

    public void setFullName( QualifiedName fullName )
    {
        m_FullName = fullName;
    }

    /**
     * Returns null instead of throwing when no name is set.
     */
    public String getLocalName()
    {
        return m_FullName != null ? m_FullName.getLocalName() : null;
    }
}
