/*
 * Declares the operations a value object offers: a short type code, conversion into integer,
 * float, string and boolean forms or into a file handle, node or document, arithmetic, tag and id
 * matching, and loading from and writing to XML text.
 */
package unnamed;

public interface NumericValue {
	
	  /**
	   * Type codes are shorts to match the return type of getType.
	   */
	  static final short TYPE_INT = 1;
	  static final short TYPE_FLOAT = 2;
	  
	  static final short TYPE_3 = 3;
	  static final short TYPE_4 = 4;
	  static final short TYPE_5 = 5;
	  static final short TYPE_6 = 6;
	  static final short TYPE_7 = 7;
	  static final short TYPE_8 = 8;
	  static final short TYPE_9 = 9;
	  static final short TYPE_10 = 10;
	  static final short TYPE_11 = 11;
	  static final short TYPE_12 = 12;
	  
	  String asString();
	  
	  /**
	   * Evaluation, assignment, XML loading and arithmetic may throw CodedException.
	   */
	  String evaluate() throws CodedException;
	  
	  void assign(String value) throws CodedException;
	  
	  short getType();
	  
	  NumericValue negate();
	  
	  FileHandle asFileHandle();
	  
	  NumericValue toIntegerValue();
	  
	  NumericValue toFloatValue();
	  
	  NumericValue toStringValue();
	  
	  NumericValue toBooleanValue();
	  
	  Node asNode();
	  
	  DocumentModel asDocument();
	  
	  /**
	   * add and subtract receive both operands as arguments, unlike divide and multiply, which
	   * receive only the right one.
	   */
	  NumericValue add(NumericValue left, NumericValue right) throws CodedException;
	  
	  NumericValue subtract(NumericValue left, NumericValue right) throws CodedException;
	  
	  NumericValue divide(NumericValue right) throws CodedException;
	  
	  NumericValue multiply(NumericValue right) throws CodedException;
	  
	  boolean isZero();
	  
	  NumericValue duplicate(boolean sync);
	  
	  void reset();
	  
	  boolean matches(String tag, String id);
	  
	  String getTag();
	  
	  String getId();
	  
	  void loadXml(String xml) throws CodedException;
	  
	  String toXml();
	  
	  boolean isValid();
	}
