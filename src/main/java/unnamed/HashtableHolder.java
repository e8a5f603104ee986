/*
 * Holds one private raw-typed Hashtable, created with each instance.
 */
package unnamed;

import java.util.Hashtable;

/**
 * @exclude
 */
public class HashtableHolder
	{
	private Hashtable map = new Hashtable();
	}
