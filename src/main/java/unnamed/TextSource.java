package unnamed;

/**
* encapsulate information about character data source
*/


public interface TextSource extends NumericValue {
  /**
   * Read accessors, with setters for name and version only.
   */
  String getPublicId();
  String getAuthor();
  String getSource();
  String getEncoding();
  void setName(String _name);
  String getVersion();
  void setVersion(String _version);
}
