/*
 * Builds an on-screen keyboard of 51 buttons in the inherited mControls array, links each to a
 * top, bottom, left and right neighbour, and switches the 30 letter keys between lowercase,
 * uppercase and symbols. The instance initializer runs initKeyButtons, then populateAdjacencies;
 * that method and the show/hide methods address keys by fixed index, matching one layout: 0–4
 * Left, Right, Up, Down, Backspace; 5–34 letters; 35–39 Caps, Cancel, Space, OK, Enter; 40–49
 * digits 1 to 0; 50 the symbols toggle. Caps and symbols presses flip mUpperCase or mSymbolsActive
 * and relabel the letter keys in place.
 */
package unnamed;

public final class VirtualKeyboard3 extends VirtualKeyboard
{
	/**
	 * Index of the first letter key (5 after initKeyButtons), with mLettersEndIndex one past the
	 * last (35); the letter loops treat start as inclusive and end as exclusive.
	 */
	public int mLettersStartIndex;
	public int mLettersEndIndex;
	/**
	 * Same convention for the digit keys: 40 inclusive to 50 exclusive.
	 */
	public int mNumbersStartIndex;
	public int mNumbersEndIndex;
	/**
	 * Thirty characters, one per letter key: 26 letters followed by four punctuation keys,
	 * lowercased for the initial labels and for lowercase mode.
	 */
	public static final String mLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ@.,?";
	/**
	 * Shown on the letter keys in symbols mode; it also has 30 characters, and it must keep that
	 * length, because updateLettersButtons writes one key per character from mLettersStartIndex
	 * and a longer string would overwrite Caps and the keys after it.
	 */
	public static final String mSymbols = "!@#$%^&*()-=_+[]{}\\'\";:/?.,~><";

	/**
	 * Kept by reference so the caps and symbols handling can relabel, select or hide these buttons
	 * without knowing their index.
	 */
	public TextButton mCAPS;
	public TextButton mBtnSymbols;

	{
		// Java runs this block only after the superclass constructor returns, so xPos, yPos,
		// mTextBox and an mControls array with at least 51 slots must already be set there; these
		// two indices are overwritten by initKeyButtons anyway.
		this.mLettersStartIndex = 0;
		this.mLettersEndIndex = 0;

		// The buttons must exist before populateAdjacencies links them by index, hence this order.
		this.initKeyButtons();
		this.populateAdjacencies();
	}

	/**
	 * Fills mControls in one pass, advancing index and an x/y cursor as each button is placed; a
	 * row wraps by resetting x to the left margin and adding the row height to y. The indices it
	 * assigns are the ones populateAdjacencies, setMultilined and setSymbolsEnabled assume.
	 */
	private void initKeyButtons()
	{
		int x = this.xPos + 15;
		int y = this.yPos + 15;

		// Keys start with lowercase labels; updateLettersButtons later swaps in uppercase or
		// symbols.
		char ltrs[] = VirtualKeyboard3.mLetters.toLowerCase().toCharArray();
		char ch = 0;
		int index = 0;

		//Setup left, right, up, down, backspace.
		x = this.xPos + 15;
		// The first row of keys sits 15 pixels below the text box, whose top is 15 pixels below
		// yPos.
		y += this.mTextBox.getHeight() + 15;
		index = 0;

		//LEFT
		ch = 4096;
		// The control row takes indices 0 to 4 in the order Left, Right, Up, Down, Backspace.
		this.mControls[index] = new TextButton( x, y, "Left", ch, 102 );
		x += this.mControls[index].getWidth();
		++index;

		//RIGHT
		ch = 8192;
		this.mControls[index] = new TextButton( x, y, "Right", ch, 102 );
		x += this.mControls[index].getWidth();
		++index;

		//UP
		ch = 1024;
		this.mControls[index] = new TextButton( x, y, "Up", ch, 102 );
		x += this.mControls[index].getWidth();
		++index;

		//DOWN
		ch = 2048;
		this.mControls[index] = new TextButton( x, y, "Down", ch, 102 );
		x += this.mControls[index].getWidth();
		++index;

		//BACKSPACE
		ch = 256;
		this.mControls[index] = new TextButton( x, y, "BckSpc", ch, 102 );



		//Setup the keyboard letters.

		x = this.xPos + 15;
		// Backspace was stored at index 4 without advancing, so the increment below makes the
		// letters start at 5; the letter rows begin one button height plus 15 pixels lower.
		y += this.mControls[index].getHeight() + 15;
		index+=1;


		//LETTERS
		{
			int numColumns = 10;

			this.mLettersStartIndex = index;
			for ( int i = 0; i < ltrs.length; ++i )
			{
				{
					ch = ltrs[i];
					TextButton k = new TextButton( x, y, String.valueOf( ltrs[i] ), ch, 101 );
					k.setType( 2 );
					this.mControls[index] = k;
					++index;
					{
						x += k.getWidth();
						// Ten keys per row: after i = 9, 19 and 29, x returns to the margin and y
						// drops one key height, giving rows 5–14, 15–24 and 25–34, and the wrap
						// after 29 starts the row that Caps begins.
						if ( ( i + 1 ) % numColumns == 0 )
						{
							x = this.xPos + 15;
							y += k.getHeight();
						}
					}
				}
			}

			// Set to 35, one past the last letter key; Caps takes that slot next.
			this.mLettersEndIndex = index;
		}

		// The last letter key, index 34, starts out selected and becomes mSelectedControl.
		this.mControls[index - 1].setSelected( true );
		this.mSelectedControl = this.mControls[ index - 1 ];


		// CAPS
		{
			// Caps (35), Cancel (36), Space (37), OK (38) and Enter (39) share the row below the
			// letters, placed left to right.
			ch = 512;
			this.mControls[index] = new TextButton( x, y, "Caps", ch, 102 );
			x += this.mControls[index].getWidth();

			this.mCAPS = (TextButton)this.mControls[index];

			++index;
		}

		// Cancel
		{
			ch = 64;
			this.mControls[index] = new TextButton( x, y, "Cancel", ch, 102 );
			x += this.mControls[index].getWidth();

			this.mBtnCancel = (TextButton)this.mControls[index];

			++index;
		}

		// SPACE.
		{
			ch = 32;
			this.mControls[index] = new TextButton( x, y, " ", ch, 103 );
			( (TextButton)this.mControls[index] ).setType( 2 );
			x += this.mControls[index].getWidth();

			++index;
		}

		// OK
		{
			ch = 32;
			this.mControls[index] = new TextButton( x, y, "OK", ch, 101 );
			x += this.mControls[index].getWidth();

			this.mBtnOK = (TextButton)this.mControls[index];

			++index;
		}

		// ENTER
		{
			// Enter is stored at index 39 without advancing index; the increment at the start of
			// the numbers block makes up for it.
			ch = '\n';

			TextButton k = new TextButton( x, y, ch, 130 );
			k.setType( 2 );

			this.mControls[index] = k;
			x += this.mControls[index].getWidth();
		}

		// The digit pad is a separate block 980 pixels right of xPos, starting 40 pixels below the
		// text box rather than below the key rows.
		x = this.xPos + 980;
		y = this.mTextBox.getY() + this.mTextBox.getHeight() + 40;

		// NUMBERS
		{
			char[] nums = "1234567890".toCharArray();

			int numColumns = 3;

			// Moves past Enter, so the digits occupy 40 to 49.
			++index;
			this.mNumbersStartIndex = index;
			for ( int i = 0; i < nums.length; ++i )
			{
				ch = nums[i];
				TextButton k = new TextButton( x, y, String.valueOf( nums[i] ), ch, 101 );
				k.setType( 2 );
				this.mControls[index] = k;
				++index;
				{
					x += k.getWidth();
					// Three keys per row: wraps after i = 2, 5 and 8, giving rows 1-2-3, 4-5-6,
					// 7-8-9 and a last row holding 0 alone.
					if ( ( i + 1 ) % numColumns == 0 )
					{
						x = this.xPos + 980;
						y += k.getHeight();
					}
				}
			}
			this.mNumbersEndIndex = index;
		}

		// SYMBOLS
		{
			ch = 16384;
			// The symbols toggle at index 50 is placed to the right of the 0 key in the pad's last
			// row, which is why that row has space for it.
			this.mControls[index] = new TextButton( x, y, "#&!..", ch, 102 );
			x += this.mControls[index].getWidth();

			this.mBtnSymbols = (TextButton)this.mControls[index];
		}
	}

	/**
	 * After the base postRender, the Caps button is left unselected until enabledCaps or a
	 * flushing updateLettersButtons selects it again.
	 */
	@Override
	public void postRender()
	{
		super.postRender();

		this.mCAPS.setSelected( false );
	}

	@Override
	public void setMultilined( boolean enabled )
	{
		super.setMultilined( enabled );

		// index goes 2, 3, then 3 + 36 = 39, so the keys shown or hidden are Up, Down and Enter;
		// these offsets depend on the layout in initKeyButtons.
		int index = 2;
		this.mControls[index].setVisible( enabled );
		++index;
		this.mControls[index].setVisible( enabled );

		index += 36;
		this.mControls[index].setVisible( enabled );
	}

	@Override
	public void setNumbersEnabled( boolean mNumbersEnabled )
	{
		this.mNumbersEnabled = mNumbersEnabled;
		// Covers indices 40 to 49; the symbols toggle at 50 lies outside the range and keeps its
		// visibility.
		for ( int i = this.mNumbersStartIndex; i < this.mNumbersEndIndex; ++i )
			this.mControls[i].setVisible( mNumbersEnabled );
	}

	@Override
	public void setCapsEnabled( boolean mCapsEnabled )
	{
		// Only the Caps button's visibility changes; mUpperCase and the letter labels are left as
		// they are.
		this.mCapsEnabled = mCapsEnabled;
		this.mCAPS.setVisible( mCapsEnabled );
	}

	@Override
	public void enabledCaps()
	{
		super.enabledCaps();
		this.mCAPS.setSelected( true );
	}

	@Override
	public void setLettersEnabled( boolean mLettersEnabled )
	{
		this.mLettersEnabled = mLettersEnabled;
		// Covers the 30 keys at 5 to 34, whatever they currently show.
		for ( int i = this.mLettersStartIndex; i < this.mLettersEndIndex; ++i )
			this.mControls[i].setVisible( mLettersEnabled );

	}

	@Override
	public void setSymbolsEnabled( boolean mSymbolsEnabled )
	{
		this.mSymbolsEnabled = mSymbolsEnabled;

		this.mBtnSymbols.setVisible( mSymbolsEnabled );
		// endIndex is 34, so the loop toggles 34, 33, 32 and 31, the last four letter keys, which
		// carry @ . , ? in letter mode; the other letter keys keep their visibility.
		int endIndex = this.mLettersEndIndex - 1;
		for ( int i = 0; i < 4; ++i )
			this.mControls[endIndex - i].setVisible( mSymbolsEnabled );
	}

	/**
	 * All 51 controls get all four links, so no link is left unset, and every link points to an
	 * index from 0 to 50 that must match the layout from initKeyButtons.
	 */
	@Override
	public void populateAdjacencies()
	{
		// Navigation links between keys, by the control indices assigned in initKeyButtons.
		this.mControls[0].setBottomControl( this.mControls[5] );
		// Control row: top links wrap to the bottom row (0 to Caps, 1 to Cancel, 2 and 3 to Space,
		// 4 to OK), and bottom links go to every second key of the first letter row (5, 7, 9, 11,
		// 13).
		this.mControls[0].setTopControl( this.mControls[35] );
		this.mControls[0].setRightControl( this.mControls[1] );
		this.mControls[0].setLeftControl( this.mControls[42] );

		this.mControls[1].setBottomControl( this.mControls[7] );
		this.mControls[1].setTopControl( this.mControls[36] );
		this.mControls[1].setRightControl( this.mControls[2] );
		this.mControls[1].setLeftControl( this.mControls[0] );

		this.mControls[2].setBottomControl( this.mControls[9] );
		this.mControls[2].setTopControl( this.mControls[37] );
		this.mControls[2].setRightControl( this.mControls[3] );
		this.mControls[2].setLeftControl( this.mControls[1] );

		this.mControls[3].setBottomControl( this.mControls[11] );
		this.mControls[3].setTopControl( this.mControls[37] );
		this.mControls[3].setRightControl( this.mControls[4] );
		this.mControls[3].setLeftControl( this.mControls[2] );

		this.mControls[4].setBottomControl( this.mControls[13] );
		this.mControls[4].setTopControl( this.mControls[38] );
		this.mControls[4].setRightControl( this.mControls[40] );
		this.mControls[4].setLeftControl( this.mControls[3] );

		// First letter row: top links go to the control row above, two letters per control key (5
		// and 6 to 0, up to 13 and 14 to 4).
		this.mControls[5].setBottomControl( this.mControls[15] );
		this.mControls[5].setTopControl( this.mControls[0] );
		this.mControls[5].setRightControl( this.mControls[6] );
		// Row starts wrap left into the digit pad (5 to 45, 15 to 48, 25 to 50), and row ends wrap
		// right to 43, 46 and 49.
		this.mControls[5].setLeftControl( this.mControls[45] );

		this.mControls[6].setBottomControl( this.mControls[16] );
		this.mControls[6].setTopControl( this.mControls[0] );
		this.mControls[6].setRightControl( this.mControls[7] );
		this.mControls[6].setLeftControl( this.mControls[5] );

		this.mControls[7].setBottomControl( this.mControls[17] );
		this.mControls[7].setTopControl( this.mControls[1] );
		this.mControls[7].setRightControl( this.mControls[8] );
		this.mControls[7].setLeftControl( this.mControls[6] );

		this.mControls[8].setBottomControl( this.mControls[18] );
		this.mControls[8].setTopControl( this.mControls[1] );
		this.mControls[8].setRightControl( this.mControls[9] );
		this.mControls[8].setLeftControl( this.mControls[7] );

		this.mControls[9].setBottomControl( this.mControls[19] );
		this.mControls[9].setTopControl( this.mControls[2] );
		this.mControls[9].setRightControl( this.mControls[10] );
		this.mControls[9].setLeftControl( this.mControls[8] );

		this.mControls[10].setBottomControl( this.mControls[20] );
		this.mControls[10].setTopControl( this.mControls[2] );
		this.mControls[10].setRightControl( this.mControls[11] );
		this.mControls[10].setLeftControl( this.mControls[9] );

		this.mControls[11].setBottomControl( this.mControls[21] );
		this.mControls[11].setTopControl( this.mControls[3] );
		this.mControls[11].setRightControl( this.mControls[12] );
		this.mControls[11].setLeftControl( this.mControls[10] );

		this.mControls[12].setBottomControl( this.mControls[22] );
		this.mControls[12].setTopControl( this.mControls[3] );
		this.mControls[12].setRightControl( this.mControls[13] );
		this.mControls[12].setLeftControl( this.mControls[11] );

		this.mControls[13].setBottomControl( this.mControls[23] );
		this.mControls[13].setTopControl( this.mControls[4] );
		this.mControls[13].setRightControl( this.mControls[14] );
		this.mControls[13].setLeftControl( this.mControls[12] );

		this.mControls[14].setBottomControl( this.mControls[24] );
		this.mControls[14].setTopControl( this.mControls[4] );
		this.mControls[14].setRightControl( this.mControls[43] );
		this.mControls[14].setLeftControl( this.mControls[13] );

		this.mControls[15].setBottomControl( this.mControls[25] );
		this.mControls[15].setTopControl( this.mControls[5] );
		this.mControls[15].setRightControl( this.mControls[16] );
		this.mControls[15].setLeftControl( this.mControls[48] );

		this.mControls[16].setBottomControl( this.mControls[26] );
		this.mControls[16].setTopControl( this.mControls[6] );
		this.mControls[16].setRightControl( this.mControls[17] );
		this.mControls[16].setLeftControl( this.mControls[15] );

		this.mControls[17].setBottomControl( this.mControls[27] );
		this.mControls[17].setTopControl( this.mControls[7] );
		this.mControls[17].setRightControl( this.mControls[18] );
		this.mControls[17].setLeftControl( this.mControls[16] );

		this.mControls[18].setBottomControl( this.mControls[28] );
		this.mControls[18].setTopControl( this.mControls[8] );
		this.mControls[18].setRightControl( this.mControls[19] );
		this.mControls[18].setLeftControl( this.mControls[17] );

		this.mControls[19].setBottomControl( this.mControls[29] );
		this.mControls[19].setTopControl( this.mControls[9] );
		this.mControls[19].setRightControl( this.mControls[20] );
		this.mControls[19].setLeftControl( this.mControls[18] );

		this.mControls[20].setBottomControl( this.mControls[30] );
		this.mControls[20].setTopControl( this.mControls[10] );
		this.mControls[20].setRightControl( this.mControls[21] );
		this.mControls[20].setLeftControl( this.mControls[19] );

		this.mControls[21].setBottomControl( this.mControls[31] );
		this.mControls[21].setTopControl( this.mControls[11] );
		this.mControls[21].setRightControl( this.mControls[22] );
		this.mControls[21].setLeftControl( this.mControls[20] );

		this.mControls[22].setBottomControl( this.mControls[32] );
		this.mControls[22].setTopControl( this.mControls[12] );
		this.mControls[22].setRightControl( this.mControls[23] );
		this.mControls[22].setLeftControl( this.mControls[21] );

		this.mControls[23].setBottomControl( this.mControls[33] );
		this.mControls[23].setTopControl( this.mControls[13] );
		this.mControls[23].setRightControl( this.mControls[24] );
		this.mControls[23].setLeftControl( this.mControls[22] );

		this.mControls[24].setBottomControl( this.mControls[34] );
		this.mControls[24].setTopControl( this.mControls[14] );
		this.mControls[24].setRightControl( this.mControls[46] );
		this.mControls[24].setLeftControl( this.mControls[23] );

		// The last letter row points down by position: 25 and 26 to Caps (35), 27 and 28 to Cancel
		// (36), 29 to 32 to Space (37), 33 to OK (38) and 34 to Enter (39).
		this.mControls[25].setBottomControl( this.mControls[35] );
		this.mControls[25].setTopControl( this.mControls[15] );
		this.mControls[25].setRightControl( this.mControls[26] );
		this.mControls[25].setLeftControl( this.mControls[50] );

		this.mControls[26].setBottomControl( this.mControls[35] );
		this.mControls[26].setTopControl( this.mControls[16] );
		this.mControls[26].setRightControl( this.mControls[27] );
		this.mControls[26].setLeftControl( this.mControls[25] );

		this.mControls[27].setBottomControl( this.mControls[36] );
		this.mControls[27].setTopControl( this.mControls[17] );
		this.mControls[27].setRightControl( this.mControls[28] );
		this.mControls[27].setLeftControl( this.mControls[26] );

		this.mControls[28].setBottomControl( this.mControls[36] );
		this.mControls[28].setTopControl( this.mControls[18] );
		this.mControls[28].setRightControl( this.mControls[29] );
		this.mControls[28].setLeftControl( this.mControls[27] );

		this.mControls[29].setBottomControl( this.mControls[37] );
		this.mControls[29].setTopControl( this.mControls[19] );
		this.mControls[29].setRightControl( this.mControls[30] );
		this.mControls[29].setLeftControl( this.mControls[28] );

		this.mControls[30].setBottomControl( this.mControls[37] );
		this.mControls[30].setTopControl( this.mControls[20] );
		this.mControls[30].setRightControl( this.mControls[31] );
		this.mControls[30].setLeftControl( this.mControls[29] );

		this.mControls[31].setBottomControl( this.mControls[37] );
		this.mControls[31].setTopControl( this.mControls[21] );
		this.mControls[31].setRightControl( this.mControls[32] );
		this.mControls[31].setLeftControl( this.mControls[30] );

		this.mControls[32].setBottomControl( this.mControls[37] );
		this.mControls[32].setTopControl( this.mControls[22] );
		this.mControls[32].setRightControl( this.mControls[33] );
		this.mControls[32].setLeftControl( this.mControls[31] );

		this.mControls[33].setBottomControl( this.mControls[38] );
		this.mControls[33].setTopControl( this.mControls[23] );
		this.mControls[33].setRightControl( this.mControls[34] );
		this.mControls[33].setLeftControl( this.mControls[32] );

		this.mControls[34].setBottomControl( this.mControls[39] );
		this.mControls[34].setTopControl( this.mControls[24] );
		this.mControls[34].setRightControl( this.mControls[49] );
		this.mControls[34].setLeftControl( this.mControls[33] );

		// The bottom row wraps down to the control row (35 to 0, 36 to 1, 37 to 2, 38 and 39 to 4)
		// and up to letters 25, 27, 29, 33 and 34; Caps goes left to Enter, and Enter goes right
		// to the 0 key (49).
		this.mControls[35].setBottomControl( this.mControls[0] );
		this.mControls[35].setTopControl( this.mControls[25] );
		this.mControls[35].setRightControl( this.mControls[36] );
		this.mControls[35].setLeftControl( this.mControls[39] );

		this.mControls[36].setBottomControl( this.mControls[1] );
		this.mControls[36].setTopControl( this.mControls[27] );
		this.mControls[36].setRightControl( this.mControls[37] );
		this.mControls[36].setLeftControl( this.mControls[35] );

		this.mControls[37].setBottomControl( this.mControls[2] );
		this.mControls[37].setTopControl( this.mControls[29] );
		this.mControls[37].setRightControl( this.mControls[38] );
		this.mControls[37].setLeftControl( this.mControls[36] );

		this.mControls[38].setBottomControl( this.mControls[4] );
		this.mControls[38].setTopControl( this.mControls[33] );
		this.mControls[38].setRightControl( this.mControls[39] );
		this.mControls[38].setLeftControl( this.mControls[37] );

		this.mControls[39].setBottomControl( this.mControls[4] );
		this.mControls[39].setTopControl( this.mControls[34] );
		this.mControls[39].setRightControl( this.mControls[49] );
		this.mControls[39].setLeftControl( this.mControls[38] );

		// Digit pad columns wrap vertically: 40 goes up to 49 and 49 down to 40, 41 and 42 go up
		// to the toggle at 50, and 50 goes down to 41; the left column leads left into the
		// keyboard (40 to 4, 43 to 14, 46 to 24, 49 to 34).
		this.mControls[40].setBottomControl( this.mControls[43] );
		this.mControls[40].setTopControl( this.mControls[49] );
		this.mControls[40].setRightControl( this.mControls[41] );
		this.mControls[40].setLeftControl( this.mControls[4] );

		this.mControls[41].setBottomControl( this.mControls[44] );
		this.mControls[41].setTopControl( this.mControls[50] );
		this.mControls[41].setRightControl( this.mControls[42] );
		this.mControls[41].setLeftControl( this.mControls[40] );

		// Right-hand pad keys wrap right into the keyboard's row starts: 42 to 0, 45 to 5, 48 to
		// 15, and the toggle 50 to 25.
		this.mControls[42].setBottomControl( this.mControls[45] );
		this.mControls[42].setTopControl( this.mControls[50] );
		this.mControls[42].setRightControl( this.mControls[0] );
		this.mControls[42].setLeftControl( this.mControls[41] );

		this.mControls[43].setBottomControl( this.mControls[46] );
		this.mControls[43].setTopControl( this.mControls[40] );
		this.mControls[43].setRightControl( this.mControls[44] );
		this.mControls[43].setLeftControl( this.mControls[14] );

		this.mControls[44].setBottomControl( this.mControls[47] );
		this.mControls[44].setTopControl( this.mControls[41] );
		this.mControls[44].setRightControl( this.mControls[45] );
		this.mControls[44].setLeftControl( this.mControls[43] );

		this.mControls[45].setBottomControl( this.mControls[48] );
		this.mControls[45].setTopControl( this.mControls[42] );
		this.mControls[45].setRightControl( this.mControls[5] );
		this.mControls[45].setLeftControl( this.mControls[44] );

		this.mControls[46].setBottomControl( this.mControls[49] );
		this.mControls[46].setTopControl( this.mControls[43] );
		this.mControls[46].setRightControl( this.mControls[47] );
		this.mControls[46].setLeftControl( this.mControls[24] );

		this.mControls[47].setBottomControl( this.mControls[50] );
		this.mControls[47].setTopControl( this.mControls[44] );
		this.mControls[47].setRightControl( this.mControls[48] );
		this.mControls[47].setLeftControl( this.mControls[46] );

		this.mControls[48].setBottomControl( this.mControls[50] );
		this.mControls[48].setTopControl( this.mControls[45] );
		this.mControls[48].setRightControl( this.mControls[15] );
		this.mControls[48].setLeftControl( this.mControls[47] );

		this.mControls[49].setBottomControl( this.mControls[40] );
		this.mControls[49].setTopControl( this.mControls[46] );
		this.mControls[49].setRightControl( this.mControls[50] );
		this.mControls[49].setLeftControl( this.mControls[34] );

		this.mControls[50].setBottomControl( this.mControls[41] );
		this.mControls[50].setTopControl( this.mControls[47] );
		this.mControls[50].setRightControl( this.mControls[25] );
		this.mControls[50].setLeftControl( this.mControls[49] );
	}

	@Override
	public void capsPressed()
	{
		// In symbols mode the keys keep showing symbols, since updateLettersButtons checks
		// mSymbolsActive first, but the Caps highlight still follows the new mUpperCase.
		this.mUpperCase = !this.mUpperCase;
		// The focused control is deselected during the batch redraw and reselected afterwards,
		// then rendered on its own so that it is drawn in its selected state after the other keys
		// are refreshed.
		this.mSelectedControl.setSelected( false );
		this.updateLettersButtons( true );
		this.mSelectedControl.setSelected( true );
		mRenderer.renderToBuffer( this.mSelectedControl );
	}

	@Override
	public void resetKeyboardLetters()
	{
		// Leaves symbols mode without drawing anything (flush is false): labels and actions
		// change, and mUpperCase is kept, so the keys return to the current case.
		this.mSymbolsActive = false;
		this.mBtnSymbols.setText( "#&!.." );
		this.updateLettersButtons( false );
	}

	@Override
	public void symbolsPressed()
	{
		// The toggle's label reads ABC while symbols are active and #&!.. otherwise, the same text
		// initKeyButtons and resetKeyboardLetters give it.
		this.mSymbolsActive = !this.mSymbolsActive;

		if ( this.mSymbolsActive )
			this.mBtnSymbols.setText( "ABC" );
		else
			this.mBtnSymbols.setText( "#&!.." );

		this.mSelectedControl.setSelected( false );
		this.updateLettersButtons( true );
		this.mSelectedControl.setSelected( true );

		mRenderer.renderToBuffer( this.mSelectedControl );
	}

	@Override
	public void updateLettersButtons( boolean flush )
	{
		// Symbols take precedence over case: with mSymbolsActive set, mUpperCase affects only the
		// Caps highlight.
		char ltrs[] = null;
		if ( this.mSymbolsActive )
			ltrs = VirtualKeyboard3.mSymbols.toCharArray();
		else
		if ( this.mUpperCase )
			ltrs = VirtualKeyboard3.mLetters.toCharArray();
		else
			ltrs = VirtualKeyboard3.mLetters.toLowerCase().toCharArray();

		if ( flush )
		{
			this.mCAPS.setSelected( this.mUpperCase );
			this.renderButton( this.mCAPS );
			this.renderButton( this.mBtnSymbols );
		}

		TextButton k = null;
		// Sets both the label and the action of keys 5 to 34 from the same character; with flush
		// false, no key is drawn here.
		for ( int i=0; i < ltrs.length; ++i )
		{
			k = (TextButton)this.mControls[ this.mLettersStartIndex + i ];
			k.setText( String.valueOf( ltrs[i] ) );
			k.setAction( ltrs[i] );
			if ( flush )
				this.renderButton( k );
		}

		// flushDirtyRects is called once, after all keys have been rendered, rather than once per
		// key.
		if ( flush )
			mRenderer.flushDirtyRects();
	}

	/**
	 * Clears the key's area, paints the normal background over a rect that starts 5 pixels left of
	 * the key and ends at its right edge, then draws the key; for example, drawRect x 100 and
	 * width 60 fill x 95 to 160.
	 */
	public void renderButton( TextButton k )
	{
		mRenderer.clearAndRecord( k );
		mRenderer.getSceneGraphics().setColor( this.mNormalBackgroundColor );
		mRenderer.getSceneGraphics().fillRect( k.drawRect.x - 5, k.drawRect.y, k.drawRect.width + 5, k.drawRect.height );
		mRenderer.renderAndRecord( k );
	}
}
