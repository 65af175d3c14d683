/*
 * Orders graphic objects by descending z order, breaking ties by descending object index, and
 * treats equal indices as the same object.
 */
package unnamed;

import java.util.Comparator;

public class ZOrderComparator implements Comparator {

    public int compare(Object o1, Object o2) {

        if (((GraphicObject) o1).getObjectIndex() == ((GraphicObject) o2).getObjectIndex()) {
            return 0;
        } else {
            // o1 with z 5 against o2 with z 3 gives 3 - 5 = -2, so o1 sorts first.
            int diff = ((GraphicObject) o2).getZOrder() - ((GraphicObject) o1).getZOrder();

            if (diff == 0) {
                diff = ((GraphicObject) o2).getObjectIndex() -
                        ((GraphicObject) o1).getObjectIndex();
            }

            return diff;
        }
    }
}
