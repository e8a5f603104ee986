/*
 * Holds a text run's start and end positions, its text and a level that starts at 0. clone is
 * Object's field copy, so the copy shares the same text string.
 */
package unnamed;

public class RunInfo implements Cloneable {

	public RunInfo(int begin, int end, String contents) {
		this.start = begin;
		this.end = end;
		this.text = contents;
		this.level = 0;
	}

	/**
	 * Returns the text of the run.
	 */
	public String getText() {
		return text;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStart() {
		return this.start;
	}
	
	public int getEnd() {
		return this.end;
	}
	
	@Override
	public Object clone() {
    	try {
	        return super.clone();
	    } catch(CloneNotSupportedException e) {
	        throw new InternalError(e.getMessage());
	    }
	}
    
	/**
	 * Returns the same value as getEnd.
	 */
	public int getEndValue() { return getEnd(); }

	public int getLevel() {
		return level;
	}


	protected int start;
    protected int end; 
    protected String text;
    protected int level;
}
