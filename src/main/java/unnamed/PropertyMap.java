/*
 * Thin wrapper around a Hashtable; getTable returns the live table, so changes made through it
 * show here.
 */
package unnamed;

import java.util.Hashtable;

public class PropertyMap
{
	private Hashtable table;

	public PropertyMap()
	{ table = new Hashtable();
	}

	public void put( Object key, Object value )
	{ table.put( key, value );
	}

	public Hashtable getTable()
	{ return table;
	}
}
