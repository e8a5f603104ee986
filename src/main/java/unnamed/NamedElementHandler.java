/*
 * An element factory whose only work is to set the qualified name it answers to; it keeps
 * ElementFactory's node creation.
 */
package unnamed;

public class NamedElementHandler extends ElementFactory{
    
    public NamedElementHandler(QualifiedName qn){
        m_FullName = qn;
    }
}
