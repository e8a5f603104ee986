/*
 * Orders file records by name. Both arguments must be AbstractFileRecord or the casts throw.
 * Example: "ab" comes before "abc", and of two seven-character names such as "Module1" and
 * "__SRP_0", the one starting with "__" comes later.
 */
package unnamed;

import java.util.Comparator;

public class VbaEntryComparator implements Comparator
{
  // Shorter names first; among equal lengths _VBA_PROJECT and "__" names sort last
  @Override
  public int compare( Object o1, Object o2 )
  {
    String name1 = ((AbstractFileRecord) o1).getName( );
    String name2 = ((AbstractFileRecord) o2).getName( );
    int lengthDifference = name1.length( ) - name2.length( );
    if (lengthDifference != 0) return lengthDifference;
    if (name1.compareTo( "_VBA_PROJECT" )==0) return 1;
    if (name2.compareTo( "_VBA_PROJECT" )==0) return -1;
    // Case is ignored, so names that differ only in case compare equal.
    if (name1.startsWith( "__" ) && name2.startsWith( "__" )) return name1.compareToIgnoreCase( name2 );
    if (name1.startsWith( "__" )) return 1;
    if (name2.startsWith( "__" )) return -1;
    return name1.compareToIgnoreCase( name2 );
  }

  @Override
  public boolean equals( Object o )
  {
    // Only the same instance counts as equal.
    return this == o;
  }
}
