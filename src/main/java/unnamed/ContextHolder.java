/*
 * Abstract RetainableContent that keeps the OpcPackage given at construction, and getSource
 * returns it.
 */
package unnamed;

public abstract class ContextHolder extends RetainableContent
{
  private final OpcPackage source;

  public ContextHolder(OpcPackage package1)
  {
    this.source = package1;
  }

  public OpcPackage getSource()
  {
    return this.source;
  }
}
