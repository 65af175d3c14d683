/*
 * Pairs one run of text with its font and the formatted text that owns it.
 */
package unnamed;

public class FormattedToken {

	public FontKerningTable mFont;	
	public String text;
	public final FormattedText owner;

	public FormattedToken(FormattedText mOwner, FontKerningTable font, String text_p) {
		owner = mOwner;
		mFont = null;
		text = "";		
		mFont = font;
		text = text_p;
	}

}
