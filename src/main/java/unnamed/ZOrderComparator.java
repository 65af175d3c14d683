package unnamed;

import java.util.Comparator;

public class ZOrderComparator implements Comparator {

    public int compare(Object o1, Object o2) {

        if (((Element) o1).getObjectIndex() == ((Element) o2).getObjectIndex()) {
            return 0;
        } else {
            int diff = ((Element) o2).getZOrder() - ((Element) o1).getZOrder();

            if (diff == 0) {
                diff = ((Element) o2).getObjectIndex() -
                        ((Element) o1).getObjectIndex();
            }

            return diff;
        }
    }
}
