/*
 * Builds a tree of FileRecord objects from XML events using reflection. Each child element's name
 * selects a field of the current object. Attributes set fields named by the attribute prefix plus
 * the attribute name, and element text is parsed into the field's type when the element closes.
 * Elements whose field is a FileRecord, a FileRecord array or a type named HashContainer save the
 * current object, field and depth on parallel stacks and make the new object current; endElement
 * restores them once depth falls back to zero. Primitive and String arrays grow by one slot per
 * element, and the closing text fills that slot. Container entries are HashElement elements: the
 * Value attribute names the class to create and the Key attribute gives the map key.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Stack;

/**
 * All parse state lives in instance fields that only the constructor sets up, so it carries over
 * between documents; read creates a fresh handler for each call.
 */
public class ObjectXmlHandler extends NoOpHandler {

    /**
     * Object that the open element's children and attributes are written to; it starts as the root
     * record and is swapped for each nested object entered.
     */
    private FileRecord currentObject;

    /**
     * Receives each object created for a single FileRecord-typed field; array elements and hash
     * entries are not passed to it.
     */
    private ControlSorter beanFactory;

    /**
     * Parents saved on entering a nested object, popped back into currentObject when that object's
     * element closes; a hash element pushes its own new record instead.
     */
    private Stack objectStack;

    /**
     * Field through which each nested object was entered; hash elements push no field, so this
     * stack can be shorter than objectStack.
     */
    private Stack fieldStack;

    /**
     * The parent's depth at the moment a nested object was entered, restored when that object's
     * element closes.
     */
    private Stack depthStack;

    /**
     * Open PropertyMap containers; the top one receives new HashElement entries.
     */
    private Stack containerStack;

    /**
     * Records created from HashElement elements that are still open; while it is non-empty,
     * endElement treats every close as possibly leaving an object.
     */
    private Stack hashElementStack;

    /**
     * Index in objectStack of the latest hash element record, compared with objectStack.size() - 1
     * to tell whether that record is on top.
     */
    private int hashElementIndex;

    /**
     * True while a hash element's record is current, so that record's children are looked up as
     * fields rather than taken as new container entries.
     */
    private boolean inHashElement;

    /**
     * Field that the open child element maps to; it is cleared on every element close.
     */
    private Field currentField;

    /**
     * Field for the attribute being applied, reused for each attribute in turn.
     */
    private Field attributeField;

    /**
     * Count of open elements since the current object was entered. A start at 0 is the object's
     * own element and is not matched to a field, and a close that brings it back to 0 means the
     * object's element has ended.
     */
    private int depth;

    /**
     * Collects the text of an open scalar or array element; while it is null, characters drops
     * incoming text.
     */
    private StringBuffer textBuffer;

    /**
     * True until the first element starts; that element's attributes go onto the root object.
     */
    private boolean pendingAttributes;

    /**
     * Static, so all handlers share it. With the default, an attribute named id is stored in a
     * field named _attr_id.
     */
    private static String attributePrefix = "_attr_";

    /**
     * Starts at depth 0 with empty stacks; record becomes the root object that receives the first
     * element's attributes and child fields.
     */
    ObjectXmlHandler(FileRecord record, ControlSorter factory) {
        currentObject = record;
        beanFactory = factory;
        objectStack = new Stack();
        depthStack = new Stack();
        fieldStack = new Stack();
        containerStack = new Stack();
        hashElementStack = new Stack();
        depth = 0;
        currentField = null;
        textBuffer = null;
        pendingAttributes = true;
        inHashElement = false;
    }

    /**
     * Parses the input into a new ControlSet root; objects created for single FileRecord fields
     * are added to controlSorter as they appear.
     */
    public static void read(InputSource in, ControlSorter controlSorter) throws NestedException, IOException {
        XmlReader reader = new XmlReader();
        reader.setContentHandler(new ObjectXmlHandler(new ControlSet(), controlSorter));
        reader.parse(in);
    }

    /**
     * Looks first for a field declared directly on c, of any access, and makes it accessible.
     * Otherwise it falls back to getField, which sees only public fields but includes inherited
     * ones, so an inherited non-public field is not found. Exceptions from the first lookup are
     * only printed, while a NoSuchFieldException from getField reaches the caller.
     */
    private Field findField(Class c, String fName) throws SecurityException, NoSuchFieldException {
        Field f = null;
        try {
            f = c.getDeclaredField(fName);
            f.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (f == null) {
            // fall back to public fields, including inherited ones
            f = c.getField(fName);
        }
        return f;
    }

    /**
     * Maps an element to a field of the current object and prepares what the closing tag needs: a
     * nested object to descend into, a new array slot, or an open text buffer. depth is raised at
     * the end whenever no exception escapes, which keeps it balanced with the decrement in
     * endElement.
     */
    public void startElement(String uri, String localName, String qName, AttributeSource atts) throws NestedException {
        if (pendingAttributes) {
            // attributes of the first element go to the prefixed fields of the root object
            if (atts.getLength() == 0) {
            } else {
                // A failing attribute is reported and the remaining attributes are still applied.
                for (int i = 0; i < atts.getLength(); i++) {
                    String attr = atts.getName(i);
                    String value = atts.getValue(i);
                    try {
                        // setFieldValue writes to currentObject, which at this point is still the
                        // root record.
                        attributeField = findField(currentObject.getClass(), attributePrefix + attr);
                        setFieldValue(attributeField, value);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
            pendingAttributes = false;
        }
        // Depth 0 is the current object's own element, so it is never looked up as a field.
        if (depth > 0) {
            try {
                // Parsed as (container open and no hash record current) or (currentField, still
                // set by the enclosing element, has a type named HashContainer). Elements other
                // than HashElement in this branch leave currentField as it was.
                if (!containerStack.isEmpty() && !inHashElement || (currentField != null && currentField.getType().getName().equals("HashContainer"))) {
                    if ("HashElement".equals(localName)) {
                        // the Value attribute names the class of the entry, stored under the Key attribute
                        PropertyMap peek = (PropertyMap) containerStack.lastElement();
                        try {
                            Object newRecord = null;
                            // Relies on Key being the first attribute and Value the second; any
                            // other order or other names create nothing.
                            if (atts.getName(0).equals("Key") && atts.getName(1).equals("Value")) {
                                // Loads the class without running its static initializers, then
                                // rejects it unless it implements FileRecord. The rejection is
                                // thrown as ClassNotFoundException, so the catch below only prints
                                // it.
                                Class recordClass = Class.forName(atts.getValue(1).toString(), false, ObjectXmlHandler.class.getClassLoader());
                                if (!FileRecord.class.isAssignableFrom(recordClass)) {
                                    throw new ClassNotFoundException(atts.getValue(1).toString());
                                }
                                // Needs an accessible no-argument constructor; otherwise
                                // InstantiationException or IllegalAccessException reaches the
                                // outer catch and is logged.
                                newRecord = recordClass.newInstance();
                                currentObject = (FileRecord) newRecord;
                                currentField = null;
                                // The entry is stored before any of its children are read, so
                                // later elements fill the object that is already in the map.
                                peek.put(atts.getValue(0).toString(), newRecord);
                                objectStack.push(newRecord);
                                // The record was just pushed, so this equals objectStack.size() -
                                // 1 at this moment.
                                hashElementIndex = objectStack.indexOf(newRecord);
                                // No field is pushed for a hash element; when it closes,
                                // endElement pops hashElementStack in its place.
                                depthStack.push(new Integer(depth));
                                hashElementStack.push(newRecord);
                                depth = 0;
                                inHashElement = true;
                            }
                        } catch (ClassNotFoundException e2) {
                            e2.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // A missing field throws NoSuchFieldException, which the outer catch swallows,
                    // so the element gets no text buffer and no object of its own.
                    currentField = findField(currentObject.getClass(), localName);
                }
                if (currentField != null) {
                    // Compares the type's full name, so only a class whose getName() is exactly
                    // HashContainer matches.
                    if (currentField.getType().getName().equals("HashContainer")) {
                        PropertyMap map = null;
                        try {
                            map = (PropertyMap) currentField.get(currentObject);
                        } catch (IllegalArgumentException e3) {
                            e3.printStackTrace();
                        } catch (IllegalAccessException e3) {
                            e3.printStackTrace();
                        }
                        // A null container is replaced by a new PropertyMap, so the read below
                        // finds an object to descend into.
                        if (map == null) {
                            try {
                                currentField.set(currentObject, new PropertyMap());
                            } catch (IllegalArgumentException e4) {
                                e4.printStackTrace();
                            } catch (IllegalAccessException e4) {
                                e4.printStackTrace();
                            }
                        }
                        // The parent and field must be saved before currentObject is replaced, or
                        // endElement would have nothing to restore.
                        objectStack.push(currentObject);
                        fieldStack.push(currentField);
                        // The field is read again rather than using map, because map is still null
                        // when the field was only just filled.
                        currentObject = (FileRecord) currentField.get(currentObject);
                        containerStack.push(currentObject);
                        depthStack.push(new Integer(depth));
                        depth = 0;
                    } else if (currentField.getType().isArray()) {
                        Class fileRecordClass = FileRecord.class;
                        if (fileRecordClass.isAssignableFrom(currentField.getType().getComponentType())) {
                            // grow the array by one and descend into the new element
                            objectStack.push(currentObject);
                            fieldStack.push(currentField);
                            // For example, a field holding 2 elements becomes a new array of 3,
                            // with the old elements at 0 and 1 and the new one at 2; a null field
                            // becomes an array of 1.
                            FileRecord[] array = (FileRecord[]) currentField.get(currentObject);
                            FileRecord[] newArray = null;
                            if (array == null) {
                                newArray = (FileRecord[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray = (FileRecord[]) Array.newInstance(currentField.getType().getComponentType(), array.length + 1);
                                System.arraycopy(array, 0, newArray, 0, array.length);
                            }
                            currentField.set(currentObject, newArray);
                            // Created from the component type, so that class needs an accessible
                            // no-argument constructor.
                            currentObject = (FileRecord) currentField.getType().getComponentType().newInstance();
                            newArray[newArray.length - 1] = currentObject;
                            depthStack.push(new Integer(depth));
                            depth = 0;
                            // Attributes are applied after currentObject has switched to the new
                            // element, so they land on it and not on the parent.
                            if (atts.getLength() == 0) {
                            } else {
                                for (int i2 = 0; i2 < atts.getLength(); i2++) {
                                    String attr2 = atts.getName(i2);
                                    String value = atts.getValue(i2);
                                    try {
                                        attributeField = findField(currentField.getType().getComponentType(), attributePrefix + attr2);
                                        setFieldValue(attributeField, value);
                                    } catch (SecurityException e6) {
                                        e6.printStackTrace();
                                    } catch (NoSuchFieldException e6) {
                                        e6.printStackTrace();
                                    }
                                }
                            }
                        } else if (currentField.getType().getComponentType().getName().equals("byte")) {
                            byte[] oldArray = (byte[]) currentField.get(currentObject);
                            byte[] newArray2 = null;
                            if (oldArray == null) {
                                newArray2 = (byte[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray2 = (byte[]) Array.newInstance(currentField.getType().getComponentType(), oldArray.length + 1);
                                System.arraycopy(oldArray, 0, newArray2, 0, oldArray.length);
                            }
                            currentField.set(currentObject, newArray2);
                            // Opening the buffer is what lets characters collect this element's
                            // text.
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("short")) {
                            short[] oldArray2 = (short[]) currentField.get(currentObject);
                            short[] newArray3 = null;
                            if (oldArray2 == null) {
                                newArray3 = (short[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray3 = (short[]) Array.newInstance(currentField.getType().getComponentType(), oldArray2.length + 1);
                                System.arraycopy(oldArray2, 0, newArray3, 0, oldArray2.length);
                            }
                            currentField.set(currentObject, newArray3);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("int")) {
                            int[] oldArray3 = (int[]) currentField.get(currentObject);
                            int[] newArray4 = null;
                            if (oldArray3 == null) {
                                newArray4 = (int[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray4 = (int[]) Array.newInstance(currentField.getType().getComponentType(), oldArray3.length + 1);
                                System.arraycopy(oldArray3, 0, newArray4, 0, oldArray3.length);
                            }
                            currentField.set(currentObject, newArray4);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("long")) {
                            long[] oldArray4 = (long[]) currentField.get(currentObject);
                            long[] newArray5 = null;
                            if (oldArray4 == null) {
                                newArray5 = (long[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray5 = (long[]) Array.newInstance(currentField.getType().getComponentType(), oldArray4.length + 1);
                                System.arraycopy(oldArray4, 0, newArray5, 0, oldArray4.length);
                            }
                            currentField.set(currentObject, newArray5);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("float")) {
                            float[] oldArray5 = (float[]) currentField.get(currentObject);
                            float[] newArray6 = null;
                            if (oldArray5 == null) {
                                newArray6 = (float[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray6 = (float[]) Array.newInstance(currentField.getType().getComponentType(), oldArray5.length + 1);
                                System.arraycopy(oldArray5, 0, newArray6, 0, oldArray5.length);
                            }
                            currentField.set(currentObject, newArray6);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("double")) {
                            double[] oldArray6 = (double[]) currentField.get(currentObject);
                            double[] newArray7 = null;
                            if (oldArray6 == null) {
                                newArray7 = (double[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray7 = (double[]) Array.newInstance(currentField.getType().getComponentType(), oldArray6.length + 1);
                                System.arraycopy(oldArray6, 0, newArray7, 0, oldArray6.length);
                            }
                            currentField.set(currentObject, newArray7);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("char")) {
                            char[] oldArray7 = (char[]) currentField.get(currentObject);
                            char[] newArray8 = null;
                            if (oldArray7 == null) {
                                newArray8 = (char[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray8 = (char[]) Array.newInstance(currentField.getType().getComponentType(), oldArray7.length + 1);
                                System.arraycopy(oldArray7, 0, newArray8, 0, oldArray7.length);
                            }
                            currentField.set(currentObject, newArray8);
                            textBuffer = new StringBuffer();
                        } else if (currentField.getType().getComponentType().getName().equals("boolean")) {
                            boolean[] oldArray8 = (boolean[]) currentField.get(currentObject);
                            boolean[] newArray9 = null;
                            if (oldArray8 == null) {
                                newArray9 = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                newArray9 = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), oldArray8.length + 1);
                                System.arraycopy(oldArray8, 0, newArray9, 0, oldArray8.length);
                            }
                            currentField.set(currentObject, newArray9);
                            textBuffer = new StringBuffer();
                        } else {
                            Class stringClass = String.class;
                            // String arrays grow the same way; arrays of any other component type
                            // get no slot and no buffer, so their elements are ignored.
                            if (currentField.getType().getComponentType() == stringClass) {
                                String[] oldArray9 = (String[]) currentField.get(currentObject);
                                String[] newArray10 = null;
                                if (oldArray9 == null) {
                                    newArray10 = (String[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    newArray10 = (String[]) Array.newInstance(currentField.getType().getComponentType(), oldArray9.length + 1);
                                    System.arraycopy(oldArray9, 0, newArray10, 0, oldArray9.length);
                                }
                                currentField.set(currentObject, newArray10);
                                textBuffer = new StringBuffer();
                            }
                        }
                    } else {
                        Class fileRecordClass2 = FileRecord.class;
                        if (fileRecordClass2.isAssignableFrom(currentField.getType())) {
                            // Each occurrence replaces the object already held in the field rather
                            // than adding to it.
                            FileRecord obj = (FileRecord) currentField.getType().newInstance();
                            objectStack.push(currentObject);
                            fieldStack.push(currentField);
                            // Only objects created for a single FileRecord field are registered
                            // here.
                            beanFactory.add(obj);
                            currentField.set(currentObject, obj);
                            currentObject = obj;
                            depthStack.push(new Integer(depth));
                            depth = 0;
                            if (atts.getLength() == 0) {
                            } else {
                                for (int i2 = 0; i2 < atts.getLength(); i2++) {
                                    String attr2 = atts.getName(i2);
                                    String value = atts.getValue(i2);
                                    try {
                                        attributeField = findField(currentField.getType(), attributePrefix + attr2);
                                        setFieldValue(attributeField, value);
                                    } catch (SecurityException e9) {
                                        e9.printStackTrace();
                                    } catch (NoSuchFieldException e9) {
                                        e9.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Any other field type collects its text here; endElement converts it
                            // for primitives and String and drops it for every other type.
                            textBuffer = new StringBuffer();
                        }
                    }
                }
            } catch (SecurityException e10) {
                // Reflection failures are logged, and parsing continues with the next event.
                Logger.log("Security Exception during reflection: " + e10.toString());
            } catch (NoSuchFieldException e) {
                // elements without a matching field are skipped
            } catch (InstantiationException e11) {
                Logger.log("InstantiationException Exception during reflection: " + e11.toString());
            } catch (IllegalAccessException e12) {
                Logger.log("IllegalAccessException Exception during reflection: " + e12.toString());
            }
        }
        // Runs whether or not the element matched a field, so each element raises depth by exactly
        // one.
        depth++;
    }

    /**
     * Converts an attribute string to the field's type and stores it on currentObject, so callers
     * must point currentObject at the target first. Numbers are parsed without trimming, char
     * takes the first character, and String values are trimmed; other types are ignored. Parse and
     * access failures are logged and leave the field unchanged, and a null field or value does
     * nothing.
     */
    private void setFieldValue(Field f, String value) {
        try {
            if ((f != null) && (value != null)) {
                if (f.getType().getName().equals("byte")) {
                    f.setByte(currentObject, Byte.parseByte(value.toString()));
                } else if (f.getType().getName().equals("short")) {
                    f.setShort(currentObject, Short.parseShort(value.toString()));
                } else if (f.getType().getName().equals("int")) {
                    f.setInt(currentObject, Integer.parseInt(value.toString()));
                } else if (f.getType().getName().equals("long")) {
                    f.setLong(currentObject, Long.parseLong(value.toString()));
                } else if (f.getType().getName().equals("float")) {
                    f.setFloat(currentObject, Float.parseFloat(value.toString()));
                } else if (f.getType().getName().equals("double")) {
                    f.setDouble(currentObject, Double.parseDouble(value.toString()));
                } else if (f.getType().getName().equals("char")) {
                    f.setChar(currentObject, value.charAt(0));
                } else if (f.getType().getName().equals("boolean")) {
                    // So "1" sets true, "0" or "2" set false, and "true" fails to parse, is
                    // logged, and leaves the field untouched.
                    if (Integer.parseInt(value.toString()) == 1) {
                        f.setBoolean(currentObject, true);
                    } else {
                        f.setBoolean(currentObject, false);
                    }
                } else {
                    Class stringClass = String.class;
                    if ((f.getType() == stringClass)) {
                        f.set(currentObject, value.toString().trim());
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger.log("XML Exception:" + e.toString());
        } catch (IllegalArgumentException e) {
            Logger.log("XML Exception:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.log("XML Exception:" + e.toString());
        }
    }

    /**
     * Text may arrive in several chunks, so each chunk is appended to the buffer that startElement
     * opened; text of elements without a buffer, such as object elements, is dropped.
     */
    public void characters(char[] ch, int start, int length) throws NestedException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    /**
     * Stores the collected text into the open field. The finally block then clears the per-element
     * state, lowers depth and, when depth falls back to 0 inside a nested object, restores the
     * parent object and depth from the stacks. Because finally runs even after a failed
     * conversion, this bookkeeping happens on every close.
     */
    public void endElement(String uri, String localName, String qName) throws NestedException {
        boolean objectState = false;
        boolean hashElementOpen = false;
        try {
            // Text is converted only when startElement opened a buffer for a matched field; object
            // elements and unmatched elements skip this.
            if ((currentField != null) && (textBuffer != null)) {
                if (currentField.getType().getName().equals("byte")) {
                    // Numbers are trimmed first, so whitespace and line breaks around the value
                    // are accepted.
                    currentField.setByte(currentObject, Byte.parseByte(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("short")) {
                    currentField.setShort(currentObject, Short.parseShort(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("int")) {
                    currentField.setInt(currentObject, Integer.parseInt(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("long")) {
                    currentField.setLong(currentObject, Long.parseLong(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("float")) {
                    currentField.setFloat(currentObject, Float.parseFloat(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("double")) {
                    currentField.setDouble(currentObject, Double.parseDouble(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("char")) {
                    // Takes the first character without trimming; empty text raises
                    // StringIndexOutOfBoundsException, which is logged below.
                    currentField.setChar(currentObject, textBuffer.charAt(0));
                } else if (currentField.getType().getName().equals("boolean")) {
                    // Same rule as for attributes: true only for text that parses to 1.
                    if (Integer.parseInt(textBuffer.toString().trim()) == 1) {
                        currentField.setBoolean(currentObject, true);
                    } else {
                        currentField.setBoolean(currentObject, false);
                    }
                } else {
                    Class stringClass = String.class;
                    if (currentField.getType() == stringClass) {
                        currentField.set(currentObject, textBuffer.toString().trim());
                    } else if (currentField.getType().isArray()) {
                        // the text fills the last slot, added when the element started
                        if (currentField.getType().getComponentType().getName().equals("byte")) {
                            byte[] oldArray = (byte[]) currentField.get(currentObject);
                            oldArray[oldArray.length - 1] = Byte.parseByte(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("short")) {
                            short[] oldArray2 = (short[]) currentField.get(currentObject);
                            oldArray2[oldArray2.length - 1] = Short.parseShort(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("int")) {
                            int[] oldArray3 = (int[]) currentField.get(currentObject);
                            oldArray3[oldArray3.length - 1] = Integer.parseInt(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("long")) {
                            long[] oldArray4 = (long[]) currentField.get(currentObject);
                            oldArray4[oldArray4.length - 1] = Long.parseLong(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("float")) {
                            float[] oldArray5 = (float[]) currentField.get(currentObject);
                            oldArray5[oldArray5.length - 1] = Float.parseFloat(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("double")) {
                            double[] oldArray6 = (double[]) currentField.get(currentObject);
                            oldArray6[oldArray6.length - 1] = Double.parseDouble(textBuffer.toString().trim());
                        } else if (currentField.getType().getComponentType().getName().equals("char")) {
                            char[] oldArray7 = (char[]) currentField.get(currentObject);
                            oldArray7[oldArray7.length - 1] = textBuffer.charAt(0);
                        } else if (currentField.getType().getComponentType().getName().equals("boolean")) {
                            boolean[] oldArray8 = (boolean[]) currentField.get(currentObject);
                            if (Integer.parseInt(textBuffer.toString().trim()) == 1) {
                                oldArray8[oldArray8.length - 1] = true;
                            } else {
                                oldArray8[oldArray8.length - 1] = false;
                            }
                        } else {
                            if (currentField.getType().getComponentType() == stringClass) {
                                String[] oldArray9 = (String[]) currentField.get(currentObject);
                                // String array entries keep their text untrimmed, unlike a single
                                // String field.
                                oldArray9[oldArray9.length - 1] = textBuffer.toString();
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger.log("XML Exception:" + e.toString());
        } catch (IllegalArgumentException e) {
            Logger.log("XML Exception:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.log("XML Exception:" + e.toString());
        } catch (StringIndexOutOfBoundsException e) {
            Logger.log("XML Exception:" + e.toString());
        } finally {
            // The closed field is kept here because the checks below need it after currentField is
            // cleared.
            Field tmpField = currentField;
            currentField = null;
            textBuffer = null;
            depth--;
            // While any hash element record is open, the close counts as leaving an object, and
            // the pop below takes from hashElementStack unless the top saved field is a container.
            if (hashElementStack.size() > 0) {
                // inHashElement is cleared only when the latest hash record is on top, the closed
                // field holds a FileRecord, and no outer hash element is open.
                if (objectStack.size() - 1 == hashElementIndex && tmpField != null) {
                    Class fileRecordClass = FileRecord.class;
                    if (fileRecordClass.isAssignableFrom(tmpField.getType())) {
                        if (hashElementStack.size() < 2) {
                            inHashElement = false;
                        }
                    }
                }
                objectState = true;
                hashElementOpen = true;
            } else if (fieldStack.size() > 0) {
                // Otherwise the close leaves an object only if the innermost saved field holds a
                // FileRecord or an array of them.
                Field tempTest = null;
                tempTest = (Field) fieldStack.lastElement();
                boolean isArray = tempTest.getType().isArray();
                Class fileRecordClass = FileRecord.class;
                if (isArray) {
                    if (fileRecordClass.isAssignableFrom(tempTest.getType().getComponentType())) {
                        objectState = true;
                    }
                }
                if (!isArray) {
                    if (fileRecordClass.isAssignableFrom(tempTest.getType())) {
                        objectState = true;
                    }
                }
            }
            if (tmpField != null) {
                if (fieldStack.size() > 0) {
                    Field tempTest = null;
                    tempTest = (Field) fieldStack.lastElement();
                    if (tempTest != null) {
                        // Closing a field element while the innermost saved field is a container
                        // drops the top entry of containerStack.
                        if (tempTest.getType().getName().equals("HashContainer")) {
                            containerStack.pop();
                        }
                    }
                }
            }
            currentField = null;
            // leaving a nested object: restore the parent object and its depth
            if (((objectState && (depth == 0)) || (fieldStack.size() > 0) && (depth == 0))) {
                // Same inHashElement rule as above, checked before objectStack is popped.
                if (objectStack.size() - 1 == hashElementIndex) {
                    if (hashElementStack.size() < 2) {
                        inHashElement = false;
                    }
                }
                // For example, a child entered while the parent's depth was 1 restores depth 1
                // here, so the parent's own close then brings it to 0.
                currentObject = (FileRecord) objectStack.pop();
                depth = ((Integer) depthStack.pop()).intValue();
                // Hash elements pushed no field, so while one is open hashElementStack is popped
                // instead of fieldStack.
                if (((Field) fieldStack.lastElement()).getType().getName().equals("HashContainer")) {
                    fieldStack.pop();
                } else if (hashElementOpen) {
                    hashElementStack.pop();
                } else {
                    fieldStack.pop();
                }
            }
        }
    }

    public void onFieldAssigned(Field f, FileRecord r) {
    }

    public static String getAttributePrefix() {
        return attributePrefix;
    }

    /**
     * Changes the prefix for every handler, including one in the middle of a parse, because it is
     * read again for each attribute.
     */
    public static void setAttributePrefix(String attributePrefix) {
        ObjectXmlHandler.attributePrefix = attributePrefix;
    }
}
