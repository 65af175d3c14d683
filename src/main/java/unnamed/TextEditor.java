package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Holds the text as a list of Line objects. A TYPE_NEWLINE line starts after a newline in the
 * text, and a TYPE_WRAPPED line continues the line before it. The cursor is (lineIndex, column),
 * where column is the index of the char just left of the cursor, so -1 means before the first
 * char.
 */
public class TextEditor {
	
	
	private static final char NEWLINE_CHAR = '\n';
	
	
	/**
	 * Set this flag to display the text as asterisks
	 */
	private boolean password = false;
	
	
	/**
	 * Maximum pixel width available to display the text, if
	 * more than this number is required, wrap the display
	 * accordingly
	 */
	private int width;
	
	
	/**
	 * Holds the length of the text for calls to length()
	 */
	private int textLength = 0;
	
	
	
	/**
	 * Used to hold the original width of the text component
	 * so that when it is scrolled right this does not upset
	 * the text alignment
	 */
	private int scrollOffset = 0;
	
	
	/**
	 * Holds the text for display
	 */
	private FittedText mText = new FittedText( "Text",
			                      AppConfig.resourceRepo.getFont("BigBlackFont"));
	
	/**
	 * Total amount of horizontal space to be left free
	 * when lines are wrapped
	 */
	private static final int MARGIN = 70;
	
	
	
	/**
	 * Holds the lines of text as the user enters it, in the
	 * event that more than one line is required. As the user
	 * updates the text, it is wrapped accordingly
	 */
	private ArrayList lines = new ArrayList();

	
	/**
	 * Current line being edited
	 */
	private Line currentLine;
	
	/**
	 * Holds a reference to the index of the current line being edited
	 * in 'lines', the value of this field should NOT BE CHANGED by
	 * non-buffer related methods!
	 */
	private int lineIndex = 0;
	
	
	/**
	 * Holds the index of the currently edited char position on this line
	 */
	private int column = -1;
	
	/**
	 * Splits the new text (if given) into lines at the newline characters, then wraps
	 * every line that is wider than the available width
	 * @param setCurrentPosition if set, the cursor is moved to the end of the text
	 * @param newText the text to lay out, or null to rewrap the current lines
	 */
	
	private void layoutText( boolean setCurrentPosition, String newText) {
		
		//use newText if set, otherwise use current buffer
		
		if ( newText != null) {
			
			lines.clear();

			//find and handle all newline characters regardless of how much virtual width is left
			
			StringTokenizer st = new StringTokenizer( newText, String.valueOf(NEWLINE_CHAR), true);
			
			// True when the previous token was a newline. For example "a\n\nb" gives lines "a",
			// "", "b", "\na" gives "", "a", and "a\n" gives "a", "".
			boolean lastToke = false;
			
			while ( st.hasMoreTokens()) {
				
				String s = st.nextToken();
				
				if ( s.equals( String.valueOf(NEWLINE_CHAR))) {
					
					if ( lastToke || lines.size() == 0) {
						
						//empty line
						lines.add( new Line( this, Line.TYPE_NEWLINE, new StringBuffer()));
					}
					lastToke = true;
					
				} else {
					
					lines.add( new Line( this, Line.TYPE_NEWLINE, new StringBuffer(s)));
					lastToke = false;
				}
			}
			
			if ( lastToke) {
				//dangling newline
				lines.add( new Line( this, Line.TYPE_NEWLINE, new StringBuffer()));
			}
		}
		
		
		//carry out the layout of the text here
		
		for ( int c = 0; c < lines.size(); c++) {
			
			Line cline = (Line)lines.get( c);
			
			String tempLine = cline.buffer.toString();
		
			//if the text does not fit into a single line, then wrap
			
			
			mText.changeText( tempLine, password);
			
			// MARGIN comes off the width, so a width of 400 leaves 330 pixels for each line.
			if ( mText.getWidth() > width - ( MARGIN)) {
				
				//too big to fit, find how much text fits and split it
				
				int start = 0;
				// Tries at most the first 150 chars, then drops one char at a time until the
				// rendered text fits or only one char is left. Chars past the first 150 always go
				// into the remainder.
				int end = 150;
				
				if ( end > tempLine.length()) {
					end = tempLine.length();
				}
				
				String lineText;
				
				do { 
					
					lineText = tempLine.substring( start, end);
					
					mText.changeText( lineText, password);
					
				} while ( mText.getWidth() > this.width - MARGIN && --end > 0);
				
				//we are close now, this is our new line text
				
				//the remainder needs to be moved to the next line
				
				cline.buffer = new StringBuffer( lineText);
				
				// The remainder starts at end, the first char that did not fit.
				String remainder = tempLine.substring( end, tempLine.length());
				
				// The loop bound re-reads lines.size(), so a line added or lengthened here is
				// itself checked and wrapped on a later pass.
				if ( ( c < lines.size() - 1)) {
					
					Line nextLine = (Line)lines.get( c + 1);
					
					// A wrapped next line gets the remainder at its front, which keeps the text
					// order. A TYPE_NEWLINE next line must stay a paragraph start, so a new
					// wrapped line goes before it.
					if ( nextLine.type == Line.TYPE_WRAPPED) {
						//only join to the start of the line if this is actually a continuation
						nextLine.buffer.insert( 0, remainder);
					} else {
						//if the next line starts another std line. so add it at the current index
						//in the correct place
						lines.add( c + 1, new Line( this, Line.TYPE_WRAPPED, new StringBuffer( remainder)));
					}
				} else {
					//build and add next line, this will be a continuation
					
					lines.add( c + 1, new Line( this, Line.TYPE_WRAPPED, new StringBuffer( remainder)));
				}
			}
		}
		
		// Keeps at least one line, so lines.get(lineIndex) below never fails on empty text.
		if ( lines.size() == 0) {
			//add one empty line if it is empty
			lines.add( new Line( this, Line.TYPE_NEWLINE, new StringBuffer()));
		}
		
		//set the line index to the end
		if ( setCurrentPosition) {
			// length - 1 puts the cursor after the last char, or at -1 on an empty line.
			lineIndex = lines.size() - 1;
			currentLine = (Line)lines.get( lineIndex);
			column = currentLine.buffer.toString().length() - 1;
			
		} else {
			
			// Here lineIndex is kept as it was and must still be within lines.
			currentLine = (Line)lines.get( lineIndex);
		}
	}
	
	
	
	/**
	 * Insert a character at the current insertion point
	 * @param c
	 * @return always true
	 */
	
	public boolean insert(char c) {
		
		if ( c == NEWLINE_CHAR) {
			
			//handle newline specially, this signifies a start of a new text line,
			//but if a longer string exists to the right of the cursor this needs
			//to be transfered to the new line. the start of the new line will then
			//be cut up as required
			
			lineIndex++;
			
			String remainder = "";
			
			// Text right of the cursor starts at column + 1. With "hello" and column 1, "llo"
			// moves to the new line and "he" stays.
			if ( column + 1 < currentLine.buffer.length()) {
				
				//take the text to the right of the cursor
				remainder = currentLine.buffer.substring(column + 1, currentLine.buffer.length());
				
				//remove it from the current line buffer (splice up)
				currentLine.buffer.replace( column + 1, currentLine.buffer.length(), "");
			}
				
			
			//if there is another line after the current one, add the extracted data to it.
			//if not then that line will need to be added
			
			//investigate the following line

			if ( lines.size() > lineIndex) {
				
				Line nextLine = (Line)lines.get( lineIndex);
				
				//if the following line is a wrapped continuation
				if ( nextLine.type == Line.TYPE_WRAPPED) {
					
					//make it the start of a new line and insert the remainder
					nextLine.type = Line.TYPE_NEWLINE;
					// The former continuation becomes a paragraph start with the split-off text at
					// its front.
					nextLine.buffer.insert( 0, remainder);
					
				} else {
					
					//otherwise insert the remainder as a new line
					Line nLine = new Line( this, Line.TYPE_NEWLINE, new StringBuffer( remainder));

					lines.add( lineIndex, nLine);
				}
			} else {
				
				//there was no following line, simply add a new one
				Line n = new Line( this, Line.TYPE_NEWLINE, new StringBuffer( remainder));
				lines.add( lineIndex, n);
			}
			
			//update the current line
			currentLine = (Line)lines.get( lineIndex);
			
			// The cursor goes before the first char of the new line.
			column = -1;
			
		} else {
		
			column++;
		
			currentLine.buffer.insert( column, c);		
		}
			
		// A newline counts toward textLength too, as getText emits one for each TYPE_NEWLINE line
		// after the first.
		textLength++;
			
		notifyCursorChanged();
		updateTextObject();
		
		
		// With the cursor before the first char, the offset is minus the line width, the same as
		// moveHome sets.
		if ( column == -1) {
			
			//cursor must start from correct point
			scrollOffset = - mText.getWidth();
		}
		
		
		if ( mText.getWidth() > this.width - ( MARGIN)) {
			
			//the line is too wide, so rewrap it
			
			int currentWidth = mText.getWidth();
			
			// Must be read before layoutText, which may move the end of this line onto the next
			// one.
			boolean eom = column == currentLine.buffer.length() - 1;
			
			//if the insertion point was at the end-of-line then the text will
			//overflow and dissapear
			
			layoutText( false, null);
			
			// Moves onto the continuation made by the layout. moveHome then moveRight leaves
			// column at 0, with the offset advanced by that first char.
			if ( eom) {
				
				//at the end, so move onto the wrapped line
				
				column = 0;
				lineIndex++;
				currentLine = (Line)lines.get( lineIndex);
				
				updateTextObject();
				//initialise the position
				
				moveHome();
				moveRight();
				
			} else {
				
				updateTextObject();
				
				//we were splitting up a line
				//adjust the scroll offset accordingly
				scrollOffset += ( currentWidth - mText.getWidth());
				
				// The cursor moves with its char when the rewrap carried that char to the next line.
				if ( column > currentLine.buffer.length() - 1) {
					int moved = column - currentLine.buffer.length();
					lineIndex++;
					currentLine = (Line)lines.get( lineIndex);
					updateTextObject();
					column = 0;
					moveHome();
					while ( moved-- >= 0) moveRight();
				}
			}
			
			notifyCursorChanged();
		}
		
		return true;
		
	}
	
	
	/**
	 * This method removes the last character before the
	 * cursor from the text, if there are no characters
	 * left the method does nothing
	 * @return true if the character was deleted
	 */
	
	public boolean deleteLastChar() {
		
		// The cursor is before the first char of the first line, so nothing is deleted and
		// textLength is unchanged.
		if ( column < 0 && lineIndex < 1) {
			
			//just return, as we are at the start
			return false;
		}
		
		// A removed line break also counts as one char.
		textLength--;
		
		//is the cursor before the first char of the line?
		
		if ( column < 0) {
			
			//yes, merge this line with the previous
			
			int previousLineIndex = lineIndex - 1;
			
			if ( previousLineIndex < 0) {
				//merging back onto the content
				column = -1;
				
				lineIndex = 0;
				
			} else {
				
				// Marking this line as wrapped lets mergeFollowingLines append it to the previous
				// line, which removes the break.
				boolean wasWrapped = currentLine.type == Line.TYPE_WRAPPED;
				currentLine.type = Line.TYPE_WRAPPED;
				
				currentLine = (Line)lines.get( previousLineIndex);
				if ( wasWrapped) {
					currentLine.buffer.deleteCharAt( currentLine.buffer.length() - 1);
				}
				int previousLineBuffSize = currentLine.buffer.length();
				
				//move the cursor onto that line
				lineIndex = previousLineIndex;
				// The cursor ends up after the old last char of the previous line, just before the
				// joined text.
				column = previousLineBuffSize - 1;
				
				scrollOffset = 0;
				
				updateTextObject();
				
				//do we need to handle merging?
				mergeFollowingLines( previousLineIndex);
			}
			
		} else {
			
			//delete the char normally, on the same line
		
			currentLine.buffer.deleteCharAt(column);
			updateTextObject();
			// Deleting the first char of a line leaves column at -1.
			column--;
			
			mergeFollowingLines( lineIndex);
		}
		
		layoutText( false, null);
		
		notifyCursorChanged();
		updateTextObject();
		
		return true;
	}
	
	
	/**
	 * Appends all wrapped continuation lines that follow the given line to the
	 * current line, then rewraps the text
	 * @param lineIndex
	 */
	private void mergeFollowingLines( int lineIndex) {
		
		int currentWidth = mText.getWidth();
		
		// Joins only the run of wrapped lines. It stops at the next TYPE_NEWLINE line or the end
		// of the list, and appends to currentLine, which callers set to the line at this index
		// first.
		while ( lineIndex < lines.size() - 1) {
			
			Line nextLine = (Line)lines.get( lineIndex + 1);
			
			//should this line be merged with the current?
			
			if ( nextLine.type != Line.TYPE_WRAPPED) {
				break;
			}
			
			//merge, then update text and call back
			currentLine.buffer.append( nextLine.buffer);
			
			//remove the line position
			lines.remove( lineIndex + 1);
		}
		
		layoutText( false, null);
		updateTextObject();
		
		//the left hand must always be visible
		
		scrollOffset += ( currentWidth - mText.getWidth());
	}
	
	
	
	/**
	 * Moves the cursor to the end of the previous line, if there is one.
	 */
	public boolean moveUp() {
		
		if ( lineIndex > 0) {
			
			lineIndex--;
			
			currentLine = (Line)lines.get( lineIndex);
			
			// The cursor goes to the end of the line, not the same column, and offset 0 matches
			// that end position.
			column = currentLine.buffer.length() - 1;
			
			scrollOffset = 0;
			
			notifyCursorChanged();
			updateTextObject();
			return true;
		} else
			return false;
	}
	
	
	/**
	 * Moves to the end of the next line, or returns false on the last line.
	 */
	public boolean moveDown() {
		
		//move down if we can
		if ( lineIndex < lines.size() - 1) {
			
			//increment and find the new position
			lineIndex++;
			currentLine = (Line)lines.get( lineIndex);
			column = currentLine.buffer.length() - 1;
			
			scrollOffset = 0;
			
			notifyCursorChanged();
			updateTextObject();
			return true;
			
		} else return false;
	}
	
	/**
	 * Implements the home action, text will be scrolled right and cursor will
	 * be placed at the start of the text to be entered.
	 */
	public boolean moveHome() {
		
		// Already at the start, so it returns false and leaves the offset unchanged.
		if ( column >= 0) {
			column = -1;
			scrollOffset = -mText.getWidth();
			
			notifyCursorChanged();
			return true;
		} else
			return false;
	}
	
	
	
	/**
	 * Move 1 char to the right, if already at the end of the line then will
	 * move to the start of the next line if there is one.
	 * @return true if the cursor is moved, false otherwise
	 */
	public boolean moveRight() {
		
		// Allowed when a char lies right of the cursor or another line follows.
		if ( column < currentLine.buffer.length() - 1 ||
				( lineIndex < lines.size() - 1)) {
			
			//right allowed on the current line
			
			if ( column < currentLine.buffer.length() - 1) {
				
				char previousChar = '\0';
				
				if ( column >= 0)
					previousChar = currentLine.buffer.charAt( column);
				
				column++;
				
				char currentChar = currentLine.buffer.charAt( column);
					
				// Adds the advance of the char passed over, kerned against the char before it.
				// '\0' stands for no previous char at the line start.
				scrollOffset += getCharAdvance( previousChar, currentChar);
				
				notifyCursorChanged();
				return true;
				
			//we are at the end of this line, jump down to the next and move
			//the cursor right to the start
			} else {
				
				//move down and, if possible, to the start of the next line
				if ( moveDown()) {
					//move to the start of the line
					moveHome();
					
					return true;
				}
			}
		}
		
		//too far right
		return false;
	}
	
	
	/**
	 * Moves one char left, or at a line start to the end of the previous line through moveUp. It
	 * returns false at the very start of the text.
	 */
	public boolean moveLeft() {
		
		if ( column >= 0 || ( lineIndex > 0)) {
			
			//left allowed on the current line
			if ( column >= 0) {
				char currentChar = currentLine.buffer.charAt( column);
				
				//move left
				column--;
				
				char previousChar = column >= 0 ? currentLine.buffer.charAt( column) : '\0';
					
				// Mirrors moveRight, so moving right then left puts the offset back where it was.
				scrollOffset -= getCharAdvance( previousChar, currentChar);
				
				notifyCursorChanged();
				return true;
				
				//too far left
			} else {
				return moveUp();
			}
		}
		
		return false;
	}
	
	
	/** Utility method for calculating the width of a char in the current font,
	 * including the kerning with the previous char
	 * @param pChar the previous char, or '\0' if there is none
	 * @param cChar the current char, or '\0' if there is none
	 * @return the horizontal advance in pixels
	 */
	private int getCharAdvance( char pChar, char cChar) {
		
		// '\0' means no char, and kerning only applies between two real chars.
		if ( pChar != '\0' && cChar != '\0') {
			
			//both chars are present, so include the kerning
			
			return 
				 ( cChar != '\0' ? mText.getFont().glyphFor( cChar).getWidth() : 0) +
				(( pChar == '\0' || cChar == '\0') ? 0 : mText.getFont().getKerning( pChar, cChar));

		} else {
			
			return  ( cChar != '\0' ? mText.getFont().glyphFor( cChar).getWidth() : 0);
		}
	}
	
	
	/**
	 * Updates the renderable object
	 *
	 */
	
	private void updateTextObject() {
		
		mText.changeText( currentLine.buffer.toString(), password);
	}
	
	/**
	 * Set the initial contents of the edit
	 * @param text
	 */
	
	public void setInitialText( String text) {
		
		//set the text as the current line
		currentLine = new Line( this, Line.TYPE_NEWLINE, new StringBuffer( text));
		lines.clear();
		lines.add( currentLine);
		lineIndex = 0;
		column = text.length() - 1;
		
		String replacementText = "";
		
		textLength = text.length();
		
		if ( password) {
			
			// At most 30 asterisks are shown, so a 45 char text still shows 30.
			int c = currentLine.buffer.length() > 30 ? 30 : text.length();
			
			for ( int d = 0; d < c; d++) replacementText = ( replacementText + "*");
		} else {
			
			replacementText = text;
		}
			
		mText.changeText( replacementText);
	}
	

	
	/**
	 * Get the current text contents.
	 * @return
	 */
	public String getText() {
		
		StringBuffer resultText = new StringBuffer();
		
		int i = lines.size();
		
		// Walks backwards and prepends. Each TYPE_NEWLINE line except the first gets a newline
		// before it, and wrapped lines join with nothing. Lines "ab", wrapped "cd", then "ef" give
		// "abcd\nef".
		while ( i > 0) {
			i--;
			
			Line line = (Line)lines.get( i);
			
			resultText.insert( 0, line.buffer.toString());
			
			//append a cr if this isnt the first line, and this is a newline
			if ( i != 0 && line.type == Line.TYPE_NEWLINE) {
				resultText.insert( 0, NEWLINE_CHAR);
			}
		}
		
		return resultText.toString();
	}
	
	
	

	
	/**
	 * Set the initial contents of the edit
	 * @param text
	 */
	public void setText( String text) {
		
		//reset the scroll offset and lay out the new text
		
		scrollOffset = 0;
		
		// Counts the raw text, newlines included.
		textLength = text.length();
		
		layoutText( true, text);
		updateTextObject();
	}
	
	
	/**
	 * Returns the current editing location in the lines array
	 * @return
	 */

	public int getLineIndex() {
		return lineIndex;
	}



	/**
	 * Nothing checks the range; it must stay below lines.size() before any call that reads
	 * lines.get(lineIndex).
	 */
	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}
	
	
	

	
	/**
	 * Returns the text display object to be used for display
	 * @return
	 */

	public FittedText getTextObject() {
		
		return mText;
	}
	
	
	/**
	 * Return the current length of the text contents
	 * @return
	 */

	public int length() {
		
		return textLength;
	}
	
	
	/**
	 * Called whenever the cursor position changes, does nothing
	 *
	 */
	
	private void notifyCursorChanged() {
	}
	
	
	/**
	 * @return Returns the password.
	 */
	public boolean isPassword() {
		return password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(boolean password) {
		this.password = password;
	}
	/**
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @param width The width to set.
	 */
	public void setWidth(int width) {
		
		this.width = width;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}


	public void setScrollOffset( int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}
}
