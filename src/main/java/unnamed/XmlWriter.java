/*
 * Serializes objects to XML by reflection over their public instance fields. Each public entry
 * point stores the target writer and resets a text buffer in static fields, then writes the XML
 * declaration. For every object it opens an element named after the class, lets writeFields emit
 * attributes and child elements recursively, and closes the element. The static depth counter
 * drives indentation, so one serialization must finish before another starts on any thread.
 * Afterwards the writer is closed and the buffered markup is printed and logged.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class XmlWriter {
	private static final String NEWLINE = "\n"; 
	private static final String TAB = "\t"; 
	/**
	 * Nesting level used by newlineIndent; each branch in writeFields that raises it lowers it
	 * again after the child is written.
	 */
	private static int depth = 0;
   
	private static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"; 
	private static FileWriter out = null;
	/**
	 * Collects the markup alongside the file writes so it can be logged and returned by
	 * writeListWithHeader.
	 */
	private static String buffer = "";

	/** Serializes the public fields of an object as XML and closes the writer */
	public static void writeObject(Object object, FileWriter out){
	
		try{
			buffer = XML_HEADER;
			XmlWriter.out = out;
			out.write(XML_HEADER);
			// The start tag is left without its closing '>' so that writeFields can append
			// attributes first.
			out.write(newlineIndent() + "<" + simpleName(object.getClass().getName()));
			buffer += newlineIndent() + "<" + simpleName(object.getClass().getName());
			
			
			
			
			writeFields(object);
			buffer += newlineIndent() + "</" + simpleName(object.getClass().getName()) + ">";
			
			out.write(newlineIndent() + "</" +simpleName(object.getClass().getName()) + ">");
			
			out.close();
			System.out.println(buffer);//log
			Logger.log("toXML done " + buffer);
			
		}catch(IOException e){
			Logger.log("exception caught inside toXML()" + e);
			e.printStackTrace();		
		}finally{
			try{ out.close(); }catch(IOException e){ e.printStackTrace(); }
		}
	
	}
	
	public static void writeList(ArrayList objects, FileWriter out){
	
		try{
			buffer = XML_HEADER;
			
			XmlWriter.out = out;
			out.write(XML_HEADER);
		

   			for (int i = 0; i < objects.size(); i++) {
   				Object object = objects.get(i);
				
				out.write(newlineIndent() + "<" + simpleName(object.getClass().getName()));
				buffer += newlineIndent() + "<" + simpleName(object.getClass().getName());
	
				
				writeFields(object);
				
				buffer += newlineIndent() + "</" + simpleName(object.getClass().getName()) + ">";
				
				out.write(newlineIndent() + "</" +simpleName(object.getClass().getName()) + ">");
   			}
			
			out.close();
			System.out.println(buffer);//log
			Logger.log("toXML done " + buffer);
			
		}catch(IOException e){
			Logger.log("exception caught inside toXML()" + e);
			e.printStackTrace();		
		}finally{
			try{ out.close(); }catch(IOException e){ e.printStackTrace(); }
		}
	}
	
	
	/** Writes attributes, closes the open tag, then writes child elements */
	private static void writeFields(Object object){
		
		ArrayList attributes = new ArrayList();
		ArrayList fields = collectFields(object, attributes);
		// Attributes must be written before closeOpenTag ends the start tag, so this order cannot
		// change.
		if(attributes.size() > 0){
			

			
			writeAttributes(attributes, object);
			
			attributes.clear();
			
		}
		
		closeOpenTag();
		
		for(int j = 0; j < fields.size(); j++){
			
			Field field = (Field) fields.get(j);
			try{
				Object f_obj = field.get(object);
				
				// A null field produces no element at all.
				if(f_obj != null){
				
					// Each array item becomes its own element named after the field, e.g. a field
					// tags holding two items yields two <tags> elements one level deeper.
					if(f_obj.getClass().isArray()){
						Object obj = field.get(object);
						for(int i = 0; i < Array.getLength(obj); i++){
							depth++;
							out.write(newlineIndent() + "<" + simpleName(field.toString()));
							buffer += newlineIndent() + "<" + simpleName(field.toString());
							Object element = Array.get(obj, i);
							// A null item is written as an empty element; otherwise the item's own
							// fields are serialized inside it.
							if(element != null){
								writeFields(element);
							}else{
								closeOpenTag();
							}
							// For String and wrapper items the recursive call finds no instance
							// fields and only closes the tag, so the value text is written here as
							// the element content.
							if(isSimpleValue(element)){
								out.write(newlineIndent() + valueText(element));
								buffer += newlineIndent() + valueText(element);
							}
							buffer += newlineIndent() + "</" + simpleName(field.toString()) + ">";
							out.write(newlineIndent() + "</" +simpleName(field.toString()) + ">");
							depth--;
							
							
						}
					}else{
						// Strings get an element whose text content is the escaped value.
						if(f_obj.getClass().isAssignableFrom(String.class)){
							out.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");
							depth++;
							buffer += newlineIndent() + "<" + simpleName(field.toString()) + ">";
							out.write(newlineIndent() + escape(f_obj.toString()));
							buffer += newlineIndent() + escape(f_obj.toString());
							buffer += newlineIndent() + "</" + simpleName(field.toString()) + ">";
							depth--;
							out.write(newlineIndent() + "</" +simpleName(field.toString()) + ">");
							
						}else if(isSimpleValue(f_obj)){

							depth++;
							out.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");
							buffer += newlineIndent() + "<" + simpleName(field.toString()) + ">";
							out.write(newlineIndent() + valueText(f_obj));
							buffer += newlineIndent() + valueText(f_obj);
							buffer += newlineIndent() + "</" + simpleName(field.toString()) + ">";
							out.write(newlineIndent() + "</" +simpleName(field.toString()) + ">");
							depth--;
						}else{	
							// Any other object is serialized recursively as a nested element, with
							// its own attributes and child fields.
							depth++;
							
							out.write(newlineIndent() + "<" + simpleName(field.toString()));
							buffer += newlineIndent() + "<" + simpleName(field.toString());
							
							writeFields(f_obj);
							
							buffer += newlineIndent() + "</" + simpleName(field.toString()) + ">";
							
							out.write(newlineIndent() + "</" +simpleName(field.toString()) + ">");
							depth--;
						}					
					}
				}

			}catch(IllegalArgumentException e){
				// A failing field is reported and skipped; the remaining fields are still written.
				e.printStackTrace();	
			}catch(IllegalAccessException e){
				e.printStackTrace();	
			}catch(Exception e){
				e.printStackTrace();
			}
		
		}
	}
	
	private static void closeOpenTag(){
		try{
			out.write(">");
			buffer += ">";
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	private static void writeAttributes(ArrayList attributes, Object object){
		
		for(int j = 0; j < attributes.size(); j++){
			
			Field field = (Field) attributes.get(j);
			try{
				Object f_obj = field.get(object);
					
				// The attribute name is the field name with the prefix cut off, e.g. a String
				// field named prefix plus id holding a&b is written as id = "a&amp;b".
				out.write(" " + simpleName(field.toString()).substring(ObjectXmlHandler.getAttributePrefix().length()) + " = " + "\"" + escape(f_obj.toString()) + "\"");
				buffer += " " + simpleName(field.toString()).substring(ObjectXmlHandler.getAttributePrefix().length()) + " = " + "\"" + escape(f_obj.toString()) + "\"";

			}catch(IllegalArgumentException e){
				e.printStackTrace();	
			}catch(IllegalAccessException e){
				e.printStackTrace();	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/** A field is written as an attribute if it holds an Integer or String and its name starts with the attribute prefix */
	private static boolean isAttribute(Object object, Field field){
		
		// Only non-null Integer or String values qualify, so other values under a prefixed name
		// are written as child elements instead.
		if(object != null && (object.getClass().isAssignableFrom(Integer.class) || object.getClass().isAssignableFrom(String.class)))
			if(simpleName(field.toString()).indexOf(ObjectXmlHandler.getAttributePrefix()) == 0){
				return true;
			}else{
				return false;
			}
		else
			return false;
	}
	
	private static boolean isSimpleValue(Object o){
		return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character || o instanceof Enum;
	}
	
	/** Booleans are written as 1 or 0, the form ObjectXmlHandler reads */
	private static String valueText(Object o){
		return (o instanceof Boolean) ? (((Boolean) o).booleanValue() ? "1" : "0") : escape(o.toString());
	}
	
	private static String escape(String s){
		// & is replaced first so that the ampersands of entities added afterwards are not escaped
		// again; a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	private static String simpleName(String name){
		
		// Works for both class names and Field.toString output: unnamed.TitleEntry gives
		// TitleEntry, and public java.lang.String unnamed.TitleEntry.Name gives Name.
		int lastIndexOfPeriod = name.lastIndexOf(".");
		if(lastIndexOfPeriod >= 0){
			name = name.substring(lastIndexOfPeriod + 1);
		}
		return name;
	}
	
	/** Splits the public instance fields into attributes and child element fields */
	private static ArrayList collectFields(Object object, ArrayList attributes){
	
		Class class_name = object.getClass();
	
		ArrayList fields = new ArrayList();
	
		// getFields returns public fields including inherited ones; static ones are skipped so
		// that constants are not serialized.
		Field[] publicFields = class_name.getFields(); 
	
		for ( int i = 0; i < publicFields.length; i++ )
		{
			Field f = publicFields[i]; 
			if ( !Modifier.isStatic( f.getModifiers() ))
			{
				try{
					// The value is read here only to classify the field; a field that cannot be
					// read ends up in neither list.
					Object obj = f.get(object);
					
					if(isAttribute(obj, f)){
						
						attributes.add(f);
						
					}else{ 
						fields.add(f);
					}
				}catch(IllegalArgumentException e){
					e.printStackTrace();	
				}catch(IllegalAccessException e){
					e.printStackTrace();	
				}
			}
		}
		
		return fields;
	}

	private static String newlineIndent(){

		// A newline plus one tab per depth level, e.g. depth 2 gives a newline followed by two
		// tabs.
		String tab = NEWLINE;
		for(int i = 0; i < depth; i++){
			tab += TAB;
		}
		return tab;
	}
	
	public static String writeListWithHeader(ArrayList list, FileWriter out, String header, String footer){
		
		try{
			// The caller's header follows the declaration on its own line, and the footer is
			// written last at the indentation depth left after all items.
			buffer = XML_HEADER + "\n" + header;
			
			XmlWriter.out = out;
			out.write(XML_HEADER + "\n" + header);
		

   			for (int i = 0; i < list.size(); i++) {
   				Object object = list.get(i);
				
				out.write(newlineIndent() + "<" + simpleName(object.getClass().getName()));
				buffer += newlineIndent() + "<" + simpleName(object.getClass().getName());
	
				
				writeFields(object);
				
				buffer += newlineIndent() + "</" + simpleName(object.getClass().getName()) + ">";
				
				out.write(newlineIndent() + "</" +simpleName(object.getClass().getName()) + ">");
   			}
			buffer += newlineIndent() + footer;
			out.write(newlineIndent() + footer);
			
			out.close();
			System.out.println(buffer);//log
			Logger.log("toXML done " + buffer);
			
			return buffer;
		}catch(IOException e){
			Logger.log("exception caught inside toXML()" + e);
			e.printStackTrace();
		}finally{
			try{ out.close(); }catch(IOException e){ e.printStackTrace(); }
		}
		// Reached only after an IOException; a successful run returns the buffer from inside the
		// try.
		return null;
		
	}
}
