package unnamed;

import java.util.HashMap;

/**
 * A string lookup table.
 */
public interface StringTable2 {

  /**
   * Returns the string named "key".
   */
  String getString(String key);
  
  /**
   * Returns a HashMap of the elements of the given group.
   *
   * @param group The group name.
   */
  HashMap getMap(String group);
  
}
