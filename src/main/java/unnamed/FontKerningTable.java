/*
 * Maps characters to glyph objects for one font and looks up per-pair kerning offsets from an
 * integer table read from a resource file. The constructor builds one glyph per alphabet
 * character, plus separate space and newline glyphs, and then loads the kerning table. Kerning
 * tables are cached in a static map keyed by file name, so fonts that name the same file share one
 * array. Characters outside the alphabet fall back to the space glyph, and they get zero kerning.
 */
package unnamed;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.StringTokenizer;

public class FontKerningTable  
{
	public ScalableImage[] sprites = null;
	public int currentSprite = 0;
	public int frameCount;
	
	private TextGlyph spaceGlyph = null;
	private TextGlyph newlineGlyph = null;
	private TextGlyph[] glyphs;
	
	public String fontName = "";
	public Image image;
	
	private String alphabetString;
	private int kerningTable[][];
	
	/**
	 * Shared by every instance; a failed load is never stored, so the next font naming that file
	 * retries the read.
	 */
	private static HashMap kerningHash = new HashMap();
	
	/**
	 * Glyph i is built from alphabet character i, so glyph indices, alphabet indices and kerning
	 * row/column indices all line up.
	 */
	public FontKerningTable(ScalableImage[] sprs, int f, String name, String alphabet, String kernFile)
	{
		this.sprites = sprs;
		this.frameCount = f;
		this.alphabetString = alphabet;
		glyphs = new TextGlyph[this.alphabetString.length()];
		
		for(int i=0; i<(glyphs.length); i++)
		{
			glyphs[i] = new TextGlyph(this.alphabetString.charAt(i), this);
		}
		
		spaceGlyph = new TextGlyph(' ', this);
		newlineGlyph = new TextGlyph('\n', this);
		this.fontName = name;
		kerningTable = loadKerningTable(kernFile);
	}
	
	public TextGlyph getGlyph(int glyphIndex)
	{
		return glyphs[glyphIndex];
	}
	
	public TextGlyph glyphFor(char tester)
	{
		if(tester == ' ')
		    return spaceGlyph;
		else if(tester == '\n')
		    return newlineGlyph;
		else if (indexOfChar(tester) == -1)
		    return spaceGlyph;
		else 
		    return glyphs[indexOfChar(tester)];
	}
	
	public int indexOfChar(char tester)
	{
	    int i = alphabetString.indexOf(tester);
		if(i==-1) {
		   String s = new String(new char[]{tester}); //Simple and inefficient replacement for toString();
		   i = alphabetString.indexOf(s.toCharArray()[0]);
		}
		return i;
	}
	
	/**
	 * A first pass through countLines sizes the arrays before parsing, and each file line becomes
	 * one row whose length is its token count, so rows may differ in length. For example, the line
	 * "0, -2, 1" becomes the row {0, -2, 1}. Any exception, such as a missing file or a token that
	 * is not a number, prints the trace and returns null.
	 */
	private int[][] loadKerningTable( String file )
	{
		if ( kerningHash.containsKey( file ) )
			return (int[][])kerningHash.get(file);

		try
		{
			String filePath = AppConfig.RESOURCES_PATH + file;
			File f = new File(filePath);
			int lines = countLines( f );
			
			BufferedReader br = new BufferedReader(
								new FileReader(f));
			try
			{
			String line = br.readLine();
			
			String[][] tempTable = new String[lines][];
			int[][] retTable = new int[lines][];
			int ii = 0;
			
			while ( line != null ) 
			{
				tempTable[ii] = splitTokens(line, ", ");

				retTable[ii] = new int[tempTable[ii].length];
				for ( int j = 0 ; j < tempTable[ii].length ; j++ )
				{
					retTable[ii][j] = Integer.parseInt(tempTable[ii][j]);
				}
				
				ii++;
				line = br.readLine(); 
			}

            kerningHash.put(file, retTable);
			return retTable;
			}
			finally
			{
				br.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns the lines counted before any error, so a missing file gives 0.
	 */
	private int countLines(File f)
	{
		int count = 0;
		
		try
		{		
			FileReader fr = new FileReader(f);
			BufferedReader bf = new BufferedReader(fr);
			
			while ( bf.readLine() != null )
			{
				count++;
			}			
			bf.close();
		}
		catch( Exception e )
		{
			return count;
		}
		return count;
	}
	
	/**
	 * Splits on every comma and every space, and runs of delimiters yield no empty tokens, so
	 * "3,,4" gives {"3", "4"}.
	 */
	private String[] splitTokens(String line, String splitWord)
	{
		int index = 0; 
		StringTokenizer st = new StringTokenizer(line, ", ");
		String[] ret = new String[st.countTokens()];		
		
		while ( st.hasMoreTokens() )
		{
			ret[index] = st.nextToken();
			index++;
		}
		
		return ret;
	}
	
	/**
	 * The first character picks the row and the second the column: with alphabet "AV", the pair
	 * ('A','V') reads kerningTable[0][1].
	 */
	public int getKerning(char firstChar, char secondChar)
	{
		if ( kerningTable == null )
			return 0;
		int index1 = alphabetString.indexOf(firstChar);
		int index2 = alphabetString.indexOf(secondChar);
		if ((index1 == -1) || (index2 == -1))
			return 0;
		return kerningTable[index1][index2];
	}
	
private static char[][] separators = new char[][]
                                             {
	                             new char[]{(char)0x002C, (char)0x00},  
//	 comma
	                      };
	
	/**
	 * Matches only against the first entry of each row and returns 0 for characters not listed; a
	 * stored 0x8005 comes back as -5.
	 */
	public static int getSeparatorCode(char character) 
	{
		for ( int i = 0 ; i < separators.length ; i++ ) 
		{
			if ( separators[i][0] == character ) 
			{
			    // values with the high bit set encode a negative code
			    return (separators[i][1] < (char)(1<<15)) ? separators[i][1] : 
			       -1 * (separators[i][1] & ~(1 << 15)); 
			}
		}
		return 0;
	}
}
