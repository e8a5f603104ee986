/*
 * Combines Externalizable and Cloneable into one type with no added methods.
 */
package unnamed;

import java.io.Externalizable;

public abstract interface Persistable extends Externalizable, Cloneable
{
}
