/*
 * Collects the start and end of each span it is given into a TreeSet supplied by the caller. The
 * set therefore ends up holding the sorted boundary positions without duplicates. The constructor
 * stores the caller's set itself, so the caller sees every addition.
 */
package unnamed;

import java.util.TreeSet;

final class TreeSetVisitor extends ValueResolver
	{
	/*-----------------------------------------------------------------------
	                                 Variables
	-----------------------------------------------------------------------*/
	final TreeSet set;

	/*-----------------------------------------------------------------------
	                                 Constructors
	-----------------------------------------------------------------------*/
	TreeSetVisitor(TreeSet set)
		{
		this.set = set;
		}

	/*-----------------------------------------------------------------------
	                                 Public Methods
	-----------------------------------------------------------------------*/
	@Override
	public int resolve(SpanHandle span)
		{
		// A boundary shared by two spans is kept only once, because TreeSet ignores duplicates.
		set.add(span.getStart());
		set.add(span.getEnd());
		// Returns 1 for every span, whatever was added.
		return 1;
		}
	}
