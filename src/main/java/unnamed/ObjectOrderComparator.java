/*
 * Orders graphic objects by z-order and then by object index; objects with equal indices compare
 * as equal before z-order is checked.
 */
package unnamed;

import java.util.Comparator;

public class ObjectOrderComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		if (((GraphicObject)o1).getObjectIndex() == ((GraphicObject)o2).getObjectIndex()) 
			return 0;

		// if zOrder same, return based on object index
		int zDiff = ((GraphicObject)o1).getZOrder() - ((GraphicObject)o2).getZOrder();

		if (zDiff == 0) 
			return ((GraphicObject)o1).getObjectIndex() - ((GraphicObject)o2).getObjectIndex();

		return zDiff;
	}
}
