package unnamed;

/**
 * A List implementation that is optimized for int values. All elements are stored in an internal array, which grows as
 * needed. <b>Instances of this class are not thread-safe.</b>
 */
public class IntList
	{
	/** the array is initialized with New element */
	private int defaultValue = 0x0000;

	/** the wrapped array */
	private int[] data;

	/** number of actual elements */
	private int size;

	/**
	 * Create an IntList with an initial capacity of 128.
	 */
	public IntList()
		{
		this(128);
		}

	/**
	 * Create an IntList with the given initial capacity.
	 * @param initialCapacity the initial capacity
	 */
	public IntList(int initialCapacity)
		{
		this(initialCapacity, 0x0000);
		}

	/**
	 * Create an IntList with the given initial capacity.
	 * @param initialCapacity the initial capacity
	 * @param defaultValue the default value
	 */
	public IntList(int initialCapacity, int defaultValue)
		{
		data = new int[initialCapacity];
		// Java already zero-fills new arrays, so only a non-zero default needs an explicit fill.
		if (defaultValue != 0x0000)
			{
			this.defaultValue = defaultValue;
			fill(this.defaultValue, data, 0);
			}
		size = 0;
		}

	/**
	 * Fill an array with a value.
	 * @param value the value
	 * @param a the array
	 * @param i index from which to fill
	 */
	private void fill(int value, int[] a, int i)
		{
		for (int n = a.length; i < n; i++)
			{
			a[i] = value;
			}
		}

	/**
	 * Grow the array to the given capacity.
	 * <p>
	 * For internal use only.
	 * </p>
	 * @param capacity the new capacity
	 */
	private void grow(int capacity)
		{
		//if the requested capacity equals the current length,
		//increase it by one more, otherwise the array would not grow
		int[] newData = new int[(capacity == data.length) ? (capacity + 1) : capacity];
		if (defaultValue != 0x0000)
			{
			// Only slots from the old length up get the default. The lower slots are filled by the
			// copy that follows.
			fill(defaultValue, newData, data.length);
			}
		System.arraycopy(data, 0, newData, 0, size);
		data = newData;
		}

	/**
	 * Returns the number of elements in this list.
	 * @return the number of elements this list contains.
	 */
	public int size()
		{
		return size;
		}

	/**
	 * Replaces the element at the specified position in this list with the specified element.
	 * @param index the index of the element to replace
	 * @param value the int value to be stored at the specified position.
	 * @return the element previously at the specified position.
	 */
	public int set(int index, int value)
		{
		// Only the upper bound is checked here. A negative index fails on the array access with
		// ArrayIndexOutOfBoundsException.
		if (index >= size)
			{
			throw new IndexOutOfBoundsException();
			}
		int oldValue = data[index];
		data[index] = value;
		return oldValue;
		}

	/**
	 * Appends the specified element to the end of this list.
	 * @param value the int element to be inserted.
	 * @return boolean, true (as per the general contract of <tt>Collection.add</tt>).
	 */
	public boolean add(int value)
		{
		if (size == data.length)
			{
			// Doubling, e.g. 128 slots grow to 256. A list created with capacity 0 asks for 0,
			// which grow turns into 1.
			grow(size << 1);
			}
		data[size++] = value;
		return true;
		}

	/**
	 * Appends all of the elements in the specified IntList to the end of this list.
	 * @param list the IntList containing elements to be added to this list.
	 * @return always <tt>true</tt>.
	 */
	public boolean addAll(IntList list)
		{
		if (list.size != 0)
			{
			if (size + list.size > data.length)
				{
				// Grows to exactly the combined size, e.g. 100 held plus 50 added into 128 slots
				// gives 150.
				grow(size + list.size);
				}
			System.arraycopy(list.data, 0, data, size, list.size);
			size += list.size;
			}
		return true;
		}

	/**
	 * Returns the element at the specified position in this list.
	 * @param index index of element to return.
	 * @return the int value at the specified position in this list.
	 */
	public int get(int index)
		{
		if (index >= size)
			{
			throw new IndexOutOfBoundsException();
			}
		return data[index];
		}

	/**
	 * Returns an array containing all of the elements in this list in proper sequence.
	 * @return an array containing the elements of this list, empty if the list is empty.
	 */
	public int[] toArray()
		{
		// Returns a new array of length size; an empty list gives an empty array.
		int[] newData = new int[size];
		System.arraycopy(data, 0, newData, 0, size);
		return newData;
		}

	/**
	 * Compares the specified object with this list for equality. Returns <tt>true</tt> if and only if the specified
	 * object is also an IntList, both lists have the same size, and all corresponding pairs of elements in the two lists
	 * are equal.
	 * @return an boolean, <tt>true</tt> is given object equal to this object.
	 */
	@Override
	public boolean equals(Object obj)
		{
		boolean result = (this == obj);
		// Requires the exact same class, so a subclass instance is never equal. Only the first
		// size slots are compared.
		if (!result && (obj != null) && (obj.getClass() == getClass()))
			{
			IntList other = (IntList) obj;
			result = other.size == size;
			for (int i = 0; result && i < size; i++)
				{
				result = data[i] == other.data[i];
				}
			}
		return result;
		}

	@Override
	public int hashCode()
		{
		// Hashes only the first size elements, matching equals; e.g. [1, 2] gives 1 * 31 + 2 = 33.
		int result = 0;
		for (int i = 0; i < size; i++)
			{
			result = result * 31 + data[i];
			}
		return result;
		}
	}
