/*
 * Stores an ordered list of name, type and value strings in three parallel Vectors, where position
 * i in each belongs to the same entry. add, removeByName and clear change all three together, so
 * their lengths stay equal. Index getters return null outside the list, and name lookups use the
 * first entry whose name equals the argument.
 */
package unnamed;

import java.util.Vector;

public class ParameterList implements StringTable
{
	public Vector names;
	public Vector types;
	public Vector values;
	
	public ParameterList()
	{
		names = new Vector();
		types = new Vector();
		values = new Vector();
	}
	
	public ParameterList( StringTable source )
	{
		this();
		copyFrom( source );
	}
	
	public void copyFrom( StringTable source )
	{
		// The source's types and values are stored here as they are.
		int curLen = source.getLength();
		
		// Existing entries are dropped first, so this replaces the contents rather than appending
		// to them.
		clear();
		for ( int i = 0; i < curLen;  i++ )
			add( source.getName( i ), source.getType( i ), source.getValue( i ) );
	}
	
	public void add( String name, String type, String value )
	{
		names.addElement( name );
		types.addElement( type );
		values.addElement( value );
	}
	
	public void removeByName( String argName )
 	{
		// Only the first entry with this name is removed; an unknown name leaves the list
		// unchanged.
		int typeIndex = names.indexOf( argName );
		if ( typeIndex >= 0 )
		{
			names.removeElementAt( typeIndex );
			types.removeElementAt( typeIndex );
			values.removeElementAt( typeIndex );
		}
	}
	
	public void clear()
	{
		names.removeAllElements();
		types.removeAllElements();
		values.removeAllElements();
	}
	
	public int getLength()
	{
		return names.size();
	}
	
	public String getName( int index )
	{
		// -1, which indexOf gives the by-name getters for an unknown name, returns null here; an
		// index at or past the size returns null through the caught exception.
		if ( index < 0 )
			return null;
		
		try
		{
			return (String)names.elementAt( index );
		}
		catch ( ArrayIndexOutOfBoundsException e )
		{
			return null;
		}
	}
	
	public String getType( int index )
	{
		if ( index < 0 )
			return null;
		
		try
		{
			return (String)types.elementAt( index );
		}
		catch ( ArrayIndexOutOfBoundsException e )
		{
			return null;
		}
	}
	
	public String getValue( int index )
	{
		if ( index < 0 )
			return null;
		
		try
		{
			return (String)values.elementAt( index );
		}
		catch ( ArrayIndexOutOfBoundsException e )
		{
			return null;
		}
	}
	
	public String getType( String name )
	{
		return getType( names.indexOf( name ) );
	}
	
	public String getValue( String name )
	{
		return getValue( names.indexOf( name ) );
	}
}
