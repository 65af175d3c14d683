package unnamed;

/**
 * Attributes are stored flat: attribute i fills data[i*5] to data[i*5+4] as uri, localName, qName,
 * type, value. For example, attribute 2 starts at index 10. data.length may exceed length*5.
 */
public class AttributeList implements AttributeSource
{
	/**
	 * The number of attributes held in {@link data}
	 */
	public int length;
	/**
	 * The {@link data} of this object; Packaged as 5 objects per attribute
	 */
	public String[/* 5 * length */] data;

	public AttributeList()
	{
		length = 0;
		data = null;
	}

	public AttributeList(AttributeSource atts)
	{
		copyFrom(atts);
	}

	/**
	 * @return The number of attributes in this object
	 * @see {@link AttributeSource#getLength}
	 */
	public int getLength()
	{
		return length;
	}

	/**
	 * Get the Namespace URI of an attribute
	 * @param i Index of the attribute
	 * @return Namespace URI or {@code null}
	 * @see {@link AttributeSource#getUri}
	 */
	public String getUri(int i)
	{
		// An index outside 0..length-1 returns null here, while the setters throw for the same
		// index.
		return i >= 0 && i < length ? data[i*5] : null;
	}

	/**
	 * Get the local part of the name of an attribute
	 * @param i Index of the attribute
	 * @return The local part of the name
	 * @see {@link AttributeSource#getLocalName}
	 */
	public String getLocalName(int i)
	{
		return i >= 0 && i < length ? data[i*5+1] : null;
	}

	/**
	 * Get the full name of an attribute
	 * @param i Index of the attribute
	 * @see {@link AttributeSource#getName}
	 */
	public String getName(int i)
	{
		return i >= 0 && i < length ? data[i*5+2] : null;
	}

	/**
	 * Get the type of an attribute
	 * @param i Index of the attribute
	 * @see {@link AttributeSource#getType}
	 */
	public String getType(int i)
	{
		return i >= 0 && i < length ? data[i*5+3] : null;
	}

	/**
	 * Get the value of an attribute
	 * @param i Index of the attribute
	 * @return The value as a {@link String}
	 * @see {@link AttributeSource#getValue(int)}
	 */
	public String getValue(int i)
	{
		return i >= 0 && i < length ? data[i*5+4] : null;
	}

	/**
	 * Obtain the index of an attribute by namespace-qualified name
	 * @param uri Namespace Prefix
	 * @param localName Name to look up
	 * @return The index of the attribute or {@code -1}
	 * @see {@link AttributeSource#getIndexByName}
	 */
	public int getIndexByName(String uri, String localName)
	{
		// The first match wins when names repeat. equals is called on the stored entry, so a
		// stored null uri or localName throws NullPointerException, and a null argument never
		// matches.
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i].equals(uri) && data[i+1].equals(localName))
				return i / 5;

		return -1;
	}

	/**
	 * Obtain the index of an attribute by full name
	 * @param qName Full name to look up
	 * @return The index of the attribute or {@code -1}
	 * @see {@link AttributeSource#getIndexByQName}
	 */
	public int getIndexByQName(String qName)
	{
		// The same first-match rule applies; a stored null qName throws NullPointerException.
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i+2].equals(qName))
				return i / 5;

		return -1;
	}

	/**
	 * Obtain the type of an attribute via namespace-qualified name
	 * @param uri Prefix
	 * @param localName Name to look up
	 * @return The type of the specified attribute or {@code null}
	 * @see {@link AttributeSource#getTypeByName}
	 */
	public String getTypeByName(String uri, String localName)
	{
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i].equals(uri) && data[i+1].equals(localName))
				return data[i+3];

		return null;
	}

	/**
	 * Obtain the type of an attribute via full qualified name
	 * @param qName Name to look up
	 * @return The type of the specified attribute or {@code null}
	 * @see {@link AttributeSource#getTypeByQName}
	 */
	public String getTypeByQName(String qName)
	{
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i+2].equals(qName))
				return data[i+3];

		return null;
	}

	/**
	 * Obtain the value of an attribute via namespace-qualified name
	 * @param uri Namespace URI to look up
	 * @param localName Local name to look up
	 * @return The value as a {@link String} or {@code null}
	 * @see {@link AttributeSource#getValueByName}
	 */
	public String getValueByName(String uri, String localName)
	{
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i].equals(uri) && data[i+1].equals(localName))
				return data[i+4];

		return null;
	}

	/**
	 * Obtain the value of an attribute by full qualified name
	 * @param qName Fully qualified name to look up
	 * @return The value as a {@link String} or {@code null}
	 * @see {@link AttributeSource#getValue(String)}
	 */
	public String getValue(String qName)
	{
		for(int i = 0, max = length*5; i < max; i += 5)
			if(data[i+2].equals(qName))
				return  data[i+4];

		return null;
	}

	/**
	 * Clear the contents of this object
	 */
	public void clear()
	{
		// Only the used slots are nulled so their strings can be released; the array keeps its
		// capacity.
		if(data != null)
			for(int i = 0; i < length*5; i++)
				data[i] = null;

		length = 0;
	}

	/**
	 * Overwrite this object with data from the specified {@link AttributeSource}
	 * @param atts {@link AttributeSource} from which to copy {@link data}
	 */
	public void copyFrom(AttributeSource atts)
	{
		// clear() runs first, so passing this list itself leaves it empty. A source of length zero
		// keeps the old, already nulled array.
		clear();

		length = atts.getLength();
		if(length > 0)
		{
			// Exactly length*5 slots are allocated, so the next addAttribute grows the array.
			data = new String[length * 5];
			for(int i = 0; i < length; i++)
			{
				data[i*5] = atts.getUri(i);
				data[i*5+1] = atts.getLocalName(i);
				data[i*5+2] = atts.getName(i);
				data[i*5+3] = atts.getType(i);
				data[i*5+4] = atts.getValue(i);
			}
		}
	}

	/**
	 * Appends an attribute to this object and increments its length
	 * @param uri Namespace URI of the attribute
	 * @param localName The local name of the attribute
	 * @param qName The fully qualified name of the attribute
	 * @param type The type of the attribute
	 * @param value The value of the specified attribute
	 */
	public void addAttribute(String uri, String localName, String qName, String type, String value)
	{
		// Capacity has to be ensured before writing at slot length*5.
		ensureCapacity(length + 1);
		data[length*5] = uri;
		data[length*5+1] = localName;
		data[length*5+2] = qName;
		data[length*5+3] = type;
		data[length*5+4] = value;
		length++;
	}

	/**
	 * Sets an attribute in this object
	 * @param index The index of the attribute to set
	 * @param uri Namespace URI of the attribute
	 * @param localName The local name of the attribute
	 * @param qName The fully qualified name of the attribute
	 * @param type The type of the attribute
	 * @param value The value of the specified attribute
	 */
	public void setAttribute(int index, String uri, String localName, String qName, String type, String value)
	{
		if(index >= 0 && index < length)
		{
			data[index*5] = uri;
			data[index*5+1] = localName;
			data[index*5+2] = qName;
			data[index*5+3] = type;
			data[index*5+4] = value;
		}
		else
			throwIllegalIndex(index);
	}

	/**
	 * Removes an attribute entry from this object
	 * @param index The index of the attribute to remove
	 */
	public void removeAttribute(int index)
	{
		if(index >= 0 && index < length)
		{
			// Later records shift down by one record; the shift is skipped when the last attribute
			// is removed.
			if(index < length - 1)
				System.arraycopy(data, (index+1)*5, data, index*5, (length-index-1)*5);
			// The freed last record is nulled so it holds no references.
			int rindex = (length-1) * 5;
			data[rindex++] = null;
			data[rindex++] = null;
			data[rindex++] = null;
			data[rindex++] = null;
			data[rindex] = null;
			length--;
		}
		else
			throwIllegalIndex(index);
	}

	/**
	 * Sets the Namespace URI of the attribute at the specified index
	 * @param index Index of the attribute to modify
	 * @param uri The Namespace URI to set or {@code null}
	 */
	public void setUri(int index, String uri)
	{
		if(index >= 0 && index < length)
			data[index*5] = uri;
		else
			throwIllegalIndex(index);
	}

	/**
	 * Sets the local name of the attribute at the specified index
	 * @param index The index of the attribute to modify
	 * @param localName The local name to set or {@code null}
	 */
	public void setLocalName(int index, String localName)
	{
		if(index >= 0 && index < length)
			data[index*5+1] = localName;
		else
			throwIllegalIndex(index);
	}

	/**
	 * Sets the fully qualified name of the attribute at the specified index
	 * @param index Index of the attribute to modify
	 * @param qName The fully qualified name or {@code null}
	 */
	public void setQName(int index, String qName)
	{
		if(index >= 0 && index < length)
			data[index*5+2] = qName;
		else
			throwIllegalIndex(index);
	}

	/**
	 * Sets the type of the attribute at the specified index
	 * @param index The index of the attribute to modify
	 * @param type The type {@link String}
	 */
	public void setType(int index, String type)
	{
		if(index >= 0 && index < length)
			data[index*5+3] = type;
		else
			throwIllegalIndex(index);
	}

	/**
	 * Sets the value of the attribute at the specified index
	 * @param index The index of the attribute to modify
	 * @param value The value of the attribute or {@code null}
	 */
	public void setValue(int index, String value)
	{
		if(index >= 0 && index < length)
			data[index*5+4] = value;
		else
			throwIllegalIndex(index);
	}

	/**
	 * Ensures that {@link data} is large enough to hold {@code n} attributes
	 * @param n The number of attributes for which {@link data} must have room
	 */
	private void ensureCapacity(int n)
	{
		// An empty array starts at 25 slots (5 attributes), and capacity then doubles until it
		// fits. For example, n=6 needs 30 slots, so 25 grows to 50; a 30-slot array with n=7 needs
		// 35, so it grows to 60.
		if(n <= 0)
			return;

		int max;

		if(data == null || data.length == 0)
			max = 25;
		else if(data.length >= n * 5)
			return;
		else
			max = data.length;

		while(max < n * 5)
			max *= 2;

		String newData[] = new String[max];
		// Only the records in use are copied into the new array.
		if(this.length > 0)
			System.arraycopy(data, 0, newData, 0, this.length * 5);

		data = newData;
	}
	
	/**
	 * This always throws; the setters rely on it to reject indexes outside 0..length-1.
	 */
	private void throwIllegalIndex(int index) throws ArrayIndexOutOfBoundsException
	{
		String message = new StringBuffer("Attempt to modify attribute at illegal index: ").append(index).toString();
		throw new ArrayIndexOutOfBoundsException(message);
	}
}
