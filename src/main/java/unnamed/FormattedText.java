package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class FormattedText extends FittedText {

/**
	Tags are strings always as follows:
	'<x>' to '</x>' with x a single character
*/

	private FontKerningTable [] mSpecialFonts;
	private String [] mTags;
	
	private ArrayList mFormattedTokens = null;

	public FormattedText(String text, FontKerningTable defFont, ArrayList specialTags, ArrayList specialFonts) {
		mFont = defFont;
		mStringBuffer = new StringBuffer(text);
		mSpecialFonts = (FontKerningTable[])specialFonts.toArray(new FontKerningTable[specialFonts.size()]);
		mTags = (String[])specialTags.toArray(new String[specialTags.size()]);
		initText();
	}

	/**
	 * Each run is split on space and newline with the delimiters kept, so spaces and line breaks
	 * become their own TextObjects.
	 */
	public void initText() {
		Children.clear();
		drawRect=null;

		FillFormattedTokns();
		FormattedToken [] mFormattedTokensArray = (FormattedToken[])mFormattedTokens.toArray(
		new FormattedToken[mFormattedTokens.size()]);

		for (int i=0; i<mFormattedTokensArray.length; i++) {
			StringTokenizer mStringBufferTokenizer = new StringTokenizer(
				mFormattedTokensArray[i].text," \n",true);

			while (mStringBufferTokenizer.hasMoreTokens()) {
				TextObject mTokenObj=new TextObject(mStringBufferTokenizer.nextToken(),
					mFormattedTokensArray[i].mFont);
				add(mTokenObj);
			}
		}		

		updateFitToArea();
		buffString = mStringBuffer.toString();
	}

	/**
	 * Example with tags {"<b>"} and "ab<b>cd</b>e": this gives "ab" in the default font, "cd" in
	 * the special font, then "e". The closing tag is built as "<" plus the tag with '<' turned
	 * into '/'. A tag with no closing tag makes tempPos -1, and substring throws.
	 */
	private void FillFormattedTokns() {
		mFormattedTokens = new ArrayList();
		int currStringPos=0;
		int tempTagIdx,tempPos;
		int minimumTagStart;
		// bufferLength is the MASTER LENGHT.
		int bufferLength=mStringBuffer.length();
		int tagLength=mTags.length;
		String tempString = mStringBuffer.toString();;
		// the buffer string is not checked for stray command characters
		while (currStringPos<bufferLength) {
			// search for the first special seq.
			minimumTagStart = bufferLength;
			tempTagIdx=-1;
			for (int j=0; j<tagLength; j++) {
				tempPos = tempString.indexOf(mTags[j],currStringPos);
				if (tempPos<minimumTagStart && tempPos>-1) {
					minimumTagStart=tempPos;
					tempTagIdx=j;
				}
			}			

			// If the tag isn't at the current position, the text before
			// it gets a normal text token
			if (minimumTagStart>currStringPos) {
					mFormattedTokens.add(new FormattedToken(this, mFont, tempString.substring(currStringPos,minimumTagStart)));
					currStringPos=minimumTagStart+3;	// skip the command string. Since all our tags
														// are three chars long, we can do a fixed arithmetic
			}

			// If we got the last word, quit here. Otherwise 
			// get a substring from the current position to the next closed tag
			if (minimumTagStart<bufferLength) {
				tempPos = tempString.indexOf(
							new StringBuffer("<").append(mTags[tempTagIdx].replace('<','/')).toString(),
							minimumTagStart);
				FormattedToken mToken = new FormattedToken(this, mSpecialFonts[tempTagIdx],
				tempString.substring(
					minimumTagStart+3, tempPos));
				mFormattedTokens.add(mToken);
				// Skips the closing tag, which is one character longer than the opening tag.
				currStringPos=tempPos+(mTags[tempTagIdx].length()+1);
			}

		}
	}	
}
