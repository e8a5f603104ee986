/*
 * Describes paragraph numbering through its name, level, tabs, text, count and type, and supports
 * cloning and externalization.
 */
package unnamed;

import java.io.Externalizable;
import java.util.ArrayList;

public interface ParagraphNumbering extends Externalizable, Cloneable
{
    Object clone() throws CloneNotSupportedException;

    String getName();

    int getLevel();

    ArrayList getTabs();

    String getText();

    int getCount();

    int getType();
}
