package unnamed;

import java.util.HashMap;

/**
 * A string digest (MD5Digest: hex MD5), made by DigestFactory.
 */
public interface Digest {

  /**
   * Returns the digest of "key".
   */
  String getString(String key);
  
  /**
   * Returns a HashMap of the elements of the given group.
   *
   * @param group The group name.
   */
  HashMap getMap(String group);
  
}
