/*
 * Builds a 51-key on-screen keyboard in one array of controls and wires the neighbour each key
 * moves focus to in each direction. initKeyButtons fills mControls in a fixed order: five
 * navigation and backspace keys, 30 letter keys in rows of ten, Caps, Cancel, Space, OK and Enter,
 * ten digits in rows of three, and a symbols toggle. populateAdjacencies relies on exactly those
 * indices, so the two methods must change together. The 30 letter keys are relabelled in place for
 * upper case, lower case or symbols by updateLettersButtons, which capsPressed and symbolsPressed
 * call with painting on. The enable setters show or hide index ranges recorded while building.
 */
package unnamed;

public final class VirtualKeyboard2 extends VirtualKeyboard
{
   /**
    * Range [start, end) of the ten digit keys; initKeyButtons sets it to 40 and 50.
    */
   public int mNumbersStartIndex;
   public int mNumbersEndIndex;
   /**
    * Range [start, end) of the 30 letter keys, 5 and 35 after initKeyButtons; updateLettersButtons
    * writes from the start index onward.
    */
   public int mLettersStartIndex = 0;
   public int mLettersEndIndex = 0;
   /**
    * Exactly 30 characters, one per letter key, ten per row; it must match mSymbols in length
    * because both fill the same keys.
    */
   public static final String mLetters = "QWERTYUIOPASDFGHJKL@ZXCVBNM.,?";
   /**
    * Also 30 characters; the doubled backslash and the escaped quotes each count as one character.
    */
   public static final String mSymbols = "!@#$%^&*()-=_+[]{}\\\'\";:/?.,~><";
   /**
    * The Caps key, index 35.
    */
   public TextButton mCAPS;
   /**
    * The symbols toggle, index 50, placed right after the digit '0'.
    */
   public TextButton mBtnSymbols;
   
   /**
    * Neighbours can only be linked once every control exists, so the keys are built first.
    */
   public VirtualKeyboard2()
   {
      super();
      initKeyButtons();
      populateAdjacencies();
   }
   
   private void initKeyButtons()
   {
      TextButton mBtnTxt = null;

      // All positions are offsets from the keyboard origin; rows start 15 px in, and the first row
      // sits 15 px below the text box.
      int _xPos = xPos + 15;
      int _yPos = yPos + 15;

      String lettersString = mLetters.toLowerCase();
      char[] lettersArray = lettersString.toCharArray();

      // line 1
      mBtnTxt = null;
      _yPos += mTextBox.getHeight() + 15;
      int i = 0;

      // Left at index 0; each key starts where the previous one ends, so button widths set the
      // spacing.
      mControls[i] = new TextButton(_xPos, _yPos, "Left", 4096, 102);
      _xPos += mControls[i].getWidth();
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "Right", 8192, 102);
      _xPos += mControls[i].getWidth();
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "Up", 1024, 102);
      _xPos += mControls[i].getWidth();
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "Down", 2048, 102);
      _xPos += mControls[i].getWidth();
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "BckSpc", 256, 102);

      // line 2
      _xPos = xPos + 15;
      // The row height is taken from BckSpc at index 4 before i moves on to the first letter at 5.
      _yPos += mControls[i].getHeight() + 15;
      i++;
      mLettersStartIndex = i;
      // j counts the keys placed, and after every tenth the row wraps. For example, the 11th
      // letter 'a' gets index 15 and starts the second row at xPos + 15.
      for (int count = 0, j = 0; count < lettersArray.length; count++)
      {
         mControls[i] = new TextButton(_xPos, _yPos, String.valueOf(lettersArray[count]), lettersArray[count], 101);
         ( (TextButton)mControls[i]).setType(2);
         i++;
         _xPos += mControls[i - 1].getWidth();
         j++;
         if (j % 10 == 0)
         {
            _yPos += mControls[i - 1].getHeight();
            _xPos = xPos + 15;
         }
      }
      // This is 35, one past the last letter; the 30th key also wrapped the row, so Caps starts a
      // fresh row.
      mLettersEndIndex = i;
      // Initial focus is the last letter key, index 34.
      mControls[i - 1].setSelected(true);
      mSelectedControl = mControls[i - 1];

      //CAPS
      mControls[i] = new TextButton(_xPos, _yPos, "Caps", 512, 102);
      _xPos += mControls[i].getWidth();
      mCAPS = (TextButton)mControls[i];

      //Cancel
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "Cancel", 64, 102);
      _xPos += mControls[i].getWidth();
      mBtnCancel = (TextButton)mControls[i];

      //Space
      i++;
      // Space at index 37, given the same button type as the letter keys.
      mControls[i] = new TextButton(_xPos, _yPos, " ", 32, 103);
      ((TextButton)mControls[i]).setType(2);
      _xPos += mControls[i].getWidth();

      //OK
      i++;
      mControls[i] = new TextButton(_xPos, _yPos, "OK", 32, 101);
      _xPos += mControls[i].getWidth();
      mBtnOK = (TextButton)mControls[i];

      //Enter
      i++;
      // Enter at index 39, built with a constructor that takes no label; setMultilined shows or
      // hides it.
      mControls[i] = new TextButton(_xPos, _yPos, 10, 130);
      ((TextButton)mControls[i]).setType(2);
      _xPos += mControls[i].getWidth();

      //line 3 - numbers
      _xPos = xPos + 980;

      // Digits form a separate block 980 px right of the origin, starting 40 px below the text box
      // rather than following the letter rows.
      _yPos = mTextBox.getY() + mTextBox.getHeight() + 40;
      lettersString = "1234567890";
      lettersArray = lettersString.toCharArray();

      i++;
      mNumbersStartIndex = i;
      // Wraps after every three digits: '1' '2' '3' at 40 to 42, '4' '5' '6' at 43 to 45, '7' '8'
      // '9' at 46 to 48, and '0' alone at 49.
      for (int count = 0, j = 0; count < lettersArray.length; count++)
      {
         mControls[i] = new TextButton(_xPos, _yPos, String.valueOf(lettersArray[count]), lettersArray[count], 101);
         ( (TextButton)mControls[i]).setType(2);
         i++;
         _xPos += mControls[i - 1].getWidth();
         j++;
         if (j % 3 == 0)
         {
            _yPos += mControls[i - 1].getHeight();
            _xPos = xPos + 980;
         }
      }
      mNumbersEndIndex = i;

      // No wrap follows the tenth digit, so the symbols toggle lands beside '0' at index 50.
      mControls[i] = new TextButton(_xPos, _yPos, "#&!..", 16384, 102);
      _xPos += mControls[i].getWidth();
      mBtnSymbols = (TextButton)mControls[i];

   }

   /**
    * Indices 2, 3 and 39 are Up, Down and Enter, shown only for multi-line input.
    */
   public void setMultilined(boolean multilined)
   {
      super.setMultilined(multilined);
      mControls[2].setVisible(multilined);
      mControls[3].setVisible(multilined);
      mControls[39].setVisible(multilined);
   }


   /**
    * Covers the keys 40 to 49 only; the symbols toggle at 50 is left as it is.
    */
   public void setNumbersEnabled(boolean numbersEnabled)
   {
      mNumbersEnabled = numbersEnabled;
      for (int i = mNumbersStartIndex; i < mNumbersEndIndex; i++)
      {
         mControls[i].setVisible(numbersEnabled);
      }
   }

   public void setLettersEnabled(boolean lettersEnabled)
   {
      mLettersEnabled = lettersEnabled;
      for (int i = mLettersStartIndex; i < mLettersEndIndex; i++)
      {
         (mControls[i]).setVisible(lettersEnabled);
      }
   }

   /**
    * Besides the toggle, this shows or hides the last four letter keys, indices 31 to 34, counted
    * back from mLettersEndIndex.
    */
   public void setSymbolsEnabled(boolean symbolsEnabled)
   {
      mSymbolsEnabled = symbolsEnabled;
      mBtnSymbols.setVisible(symbolsEnabled);
      for (int i = 0; i < 4; i++)
      {
         (mControls[ (mLettersEndIndex - i - 1)]).setVisible(symbolsEnabled);
      }
   }

   public void setCapsEnabled(boolean capsEnabled)
   {
      mCapsEnabled = capsEnabled;
      mCAPS.setVisible(capsEnabled);
   }

   /**
    * Clears the Caps highlight after the base class has drawn.
    */
   public void postRender()
   {
      super.postRender();
      mCAPS.setSelected(false);
   }

   /**
    * Marks Caps as selected once the base class has switched case.
    */
   public void enabledCaps()
   {
      super.enabledCaps();
      mCAPS.setSelected(true);
   }

   /**
    * Each key gets four neighbours by index, and the edges wrap. Up from the top row reaches the
    * Caps row, left from Left reaches the digit '3', and the outer ends of the letter rows lead
    * into the digit block.
    */
   public void populateAdjacencies()
   {

      // line 1
      mControls[0].setBottomControl(mControls[5]);
      mControls[0].setTopControl(mControls[35]);
      mControls[0].setRightControl(mControls[1]);
      // Left of Left wraps round to '3' at 42, whose right link points back here.
      mControls[0].setLeftControl(mControls[42]);

      mControls[1].setBottomControl(mControls[7]);
      mControls[1].setTopControl(mControls[36]);
      mControls[1].setRightControl(mControls[2]);
      mControls[1].setLeftControl(mControls[0]);

      mControls[2].setBottomControl(mControls[9]);
      mControls[2].setTopControl(mControls[37]);
      mControls[2].setRightControl(mControls[3]);
      mControls[2].setLeftControl(mControls[1]);

      mControls[3].setBottomControl(mControls[11]);
      mControls[3].setTopControl(mControls[37]);
      mControls[3].setRightControl(mControls[4]);
      mControls[3].setLeftControl(mControls[2]);

      mControls[4].setBottomControl(mControls[13]);
      mControls[4].setTopControl(mControls[38]);
      // Right of BckSpc jumps across to '1' at 40.
      mControls[4].setRightControl(mControls[40]);
      mControls[4].setLeftControl(mControls[3]);

      // letters
      mControls[5].setBottomControl(mControls[15]);
      mControls[5].setTopControl(mControls[0]);
      mControls[5].setRightControl(mControls[6]);
      // The first letter row wraps sideways into the digit block: left goes to '6' at 45, and the
      // row's right end, 14, goes to '4' at 43.
      mControls[5].setLeftControl(mControls[45]);

      mControls[6].setBottomControl(mControls[16]);
      mControls[6].setTopControl(mControls[0]);
      mControls[6].setRightControl(mControls[7]);
      mControls[6].setLeftControl(mControls[5]);

      mControls[7].setBottomControl(mControls[17]);
      mControls[7].setTopControl(mControls[1]);
      mControls[7].setRightControl(mControls[8]);
      mControls[7].setLeftControl(mControls[6]);

      mControls[8].setBottomControl(mControls[18]);
      mControls[8].setTopControl(mControls[1]);
      mControls[8].setRightControl(mControls[9]);
      mControls[8].setLeftControl(mControls[7]);

      mControls[9].setBottomControl(mControls[19]);
      mControls[9].setTopControl(mControls[2]);
      mControls[9].setRightControl(mControls[10]);
      mControls[9].setLeftControl(mControls[8]);

      mControls[10].setBottomControl(mControls[20]);
      mControls[10].setTopControl(mControls[2]);
      mControls[10].setRightControl(mControls[11]);
      mControls[10].setLeftControl(mControls[9]);

      mControls[11].setBottomControl(mControls[21]);
      mControls[11].setTopControl(mControls[3]);
      mControls[11].setRightControl(mControls[12]);
      mControls[11].setLeftControl(mControls[10]);

      mControls[12].setBottomControl(mControls[22]);
      mControls[12].setTopControl(mControls[3]);
      mControls[12].setRightControl(mControls[13]);
      mControls[12].setLeftControl(mControls[11]);

      mControls[13].setBottomControl(mControls[23]);
      mControls[13].setTopControl(mControls[4]);
      mControls[13].setRightControl(mControls[14]);
      mControls[13].setLeftControl(mControls[12]);

      mControls[14].setBottomControl(mControls[24]);
      mControls[14].setTopControl(mControls[4]);
      mControls[14].setRightControl(mControls[43]);
      mControls[14].setLeftControl(mControls[13]);

      mControls[15].setBottomControl(mControls[25]);
      mControls[15].setTopControl(mControls[5]);
      mControls[15].setRightControl(mControls[16]);
      // Second row: left of 15 is '9' at 48, and right of 24 is '7' at 46.
      mControls[15].setLeftControl(mControls[48]);

      mControls[16].setBottomControl(mControls[26]);
      mControls[16].setTopControl(mControls[6]);
      mControls[16].setRightControl(mControls[17]);
      mControls[16].setLeftControl(mControls[15]);

      mControls[17].setBottomControl(mControls[27]);
      mControls[17].setTopControl(mControls[7]);
      mControls[17].setRightControl(mControls[18]);
      mControls[17].setLeftControl(mControls[16]);

      mControls[18].setBottomControl(mControls[28]);
      mControls[18].setTopControl(mControls[8]);
      mControls[18].setRightControl(mControls[19]);
      mControls[18].setLeftControl(mControls[17]);

      mControls[19].setBottomControl(mControls[29]);
      mControls[19].setTopControl(mControls[9]);
      mControls[19].setRightControl(mControls[20]);
      mControls[19].setLeftControl(mControls[18]);

      mControls[20].setBottomControl(mControls[30]);
      mControls[20].setTopControl(mControls[10]);
      mControls[20].setRightControl(mControls[21]);
      mControls[20].setLeftControl(mControls[19]);

      mControls[21].setBottomControl(mControls[31]);
      mControls[21].setTopControl(mControls[11]);
      mControls[21].setRightControl(mControls[22]);
      mControls[21].setLeftControl(mControls[20]);

      mControls[22].setBottomControl(mControls[32]);
      mControls[22].setTopControl(mControls[12]);
      mControls[22].setRightControl(mControls[23]);
      mControls[22].setLeftControl(mControls[21]);

      mControls[23].setBottomControl(mControls[33]);
      mControls[23].setTopControl(mControls[13]);
      mControls[23].setRightControl(mControls[24]);
      mControls[23].setLeftControl(mControls[22]);

      mControls[24].setBottomControl(mControls[34]);
      mControls[24].setTopControl(mControls[14]);
      mControls[24].setRightControl(mControls[46]);
      mControls[24].setLeftControl(mControls[23]);

      mControls[25].setBottomControl(mControls[35]);
      mControls[25].setTopControl(mControls[15]);
      mControls[25].setRightControl(mControls[26]);
      // Third row: left of 25 is the symbols toggle at 50, and right of 34 is '0' at 49.
      mControls[25].setLeftControl(mControls[50]);

      // Ten letters share five bottom-row keys, so pairs such as 25 and 26 both go down to Caps at
      // 35, while 29 to 32 all go to Space at 37.
      mControls[26].setBottomControl(mControls[35]);
      mControls[26].setTopControl(mControls[16]);
      mControls[26].setRightControl(mControls[27]);
      mControls[26].setLeftControl(mControls[25]);

      mControls[27].setBottomControl(mControls[36]);
      mControls[27].setTopControl(mControls[17]);
      mControls[27].setRightControl(mControls[28]);
      mControls[27].setLeftControl(mControls[26]);

      mControls[28].setBottomControl(mControls[36]);
      mControls[28].setTopControl(mControls[18]);
      mControls[28].setRightControl(mControls[29]);
      mControls[28].setLeftControl(mControls[27]);

      mControls[29].setBottomControl(mControls[37]);
      mControls[29].setTopControl(mControls[19]);
      mControls[29].setRightControl(mControls[30]);
      mControls[29].setLeftControl(mControls[28]);

      mControls[30].setBottomControl(mControls[37]);
      mControls[30].setTopControl(mControls[20]);
      mControls[30].setRightControl(mControls[31]);
      mControls[30].setLeftControl(mControls[29]);

      mControls[31].setBottomControl(mControls[37]);
      mControls[31].setTopControl(mControls[21]);
      mControls[31].setRightControl(mControls[32]);
      mControls[31].setLeftControl(mControls[30]);

      mControls[32].setBottomControl(mControls[37]);
      mControls[32].setTopControl(mControls[22]);
      mControls[32].setRightControl(mControls[33]);
      mControls[32].setLeftControl(mControls[31]);

      mControls[33].setBottomControl(mControls[38]);
      mControls[33].setTopControl(mControls[23]);
      mControls[33].setRightControl(mControls[34]);
      mControls[33].setLeftControl(mControls[32]);

      mControls[34].setBottomControl(mControls[39]);
      mControls[34].setTopControl(mControls[24]);
      mControls[34].setRightControl(mControls[49]);
      mControls[34].setLeftControl(mControls[33]);

      //CAPS
      mControls[35].setBottomControl(mControls[0]);
      // The bottom row links down to the top row, closing the vertical loop; Caps goes down to
      // Left at 0 and up to 'z' at 25.
      mControls[35].setTopControl(mControls[25]);
      mControls[35].setRightControl(mControls[36]);
      mControls[35].setLeftControl(mControls[39]);

      //Cancel
      mControls[36].setBottomControl(mControls[1]);
      mControls[36].setTopControl(mControls[27]);
      mControls[36].setRightControl(mControls[37]);
      mControls[36].setLeftControl(mControls[35]);

      //Space
      mControls[37].setBottomControl(mControls[2]);
      mControls[37].setTopControl(mControls[29]);
      mControls[37].setRightControl(mControls[38]);
      mControls[37].setLeftControl(mControls[36]);

      //OK
      mControls[38].setBottomControl(mControls[4]);
      mControls[38].setTopControl(mControls[33]);
      mControls[38].setRightControl(mControls[39]);
      mControls[38].setLeftControl(mControls[37]);

      //Enter
      mControls[39].setBottomControl(mControls[4]);
      mControls[39].setTopControl(mControls[34]);
      // Right of Enter also leads to '0' at 49.
      mControls[39].setRightControl(mControls[49]);
      mControls[39].setLeftControl(mControls[38]);

      // Numbers

      mControls[40].setBottomControl(mControls[43]);
      // Up from '1' wraps to '0' at 49, and down from '0' returns to 40.
      mControls[40].setTopControl(mControls[49]);
      mControls[40].setRightControl(mControls[41]);
      mControls[40].setLeftControl(mControls[4]);

      mControls[41].setBottomControl(mControls[44]);
      mControls[41].setTopControl(mControls[50]);
      mControls[41].setRightControl(mControls[42]);
      mControls[41].setLeftControl(mControls[40]);

      mControls[42].setBottomControl(mControls[45]);
      mControls[42].setTopControl(mControls[50]);
      mControls[42].setRightControl(mControls[0]);
      // Right of '3' wraps to Left at 0.
      mControls[42].setLeftControl(mControls[41]);

      mControls[43].setBottomControl(mControls[46]);
      mControls[43].setTopControl(mControls[40]);
      mControls[43].setRightControl(mControls[44]);
      mControls[43].setLeftControl(mControls[14]);

      mControls[44].setBottomControl(mControls[47]);
      mControls[44].setTopControl(mControls[41]);
      mControls[44].setRightControl(mControls[45]);
      mControls[44].setLeftControl(mControls[43]);

      mControls[45].setBottomControl(mControls[48]);
      mControls[45].setTopControl(mControls[42]);
      mControls[45].setRightControl(mControls[5]);
      mControls[45].setLeftControl(mControls[44]);

      mControls[46].setBottomControl(mControls[49]);
      mControls[46].setTopControl(mControls[43]);
      mControls[46].setRightControl(mControls[47]);
      mControls[46].setLeftControl(mControls[24]);

      mControls[47].setBottomControl(mControls[50]);
      mControls[47].setTopControl(mControls[44]);
      mControls[47].setRightControl(mControls[48]);
      mControls[47].setLeftControl(mControls[46]);

      mControls[48].setBottomControl(mControls[50]);
      mControls[48].setTopControl(mControls[45]);
      mControls[48].setRightControl(mControls[15]);
      mControls[48].setLeftControl(mControls[47]);

      mControls[49].setBottomControl(mControls[40]);
      mControls[49].setTopControl(mControls[46]);
      mControls[49].setRightControl(mControls[50]);
      mControls[49].setLeftControl(mControls[34]);

      //Symbols

      mControls[50].setBottomControl(mControls[41]);
      mControls[50].setTopControl(mControls[47]);
      // Right of the toggle wraps to the start of the third letter row at 25; up leads to '8' at
      // 47.
      mControls[50].setRightControl(mControls[25]);
      mControls[50].setLeftControl(mControls[49]);

   } 

   /**
    * The focused key is unselected during relabelling, so renderButton draws it plain. It is then
    * reselected and repainted to show focus again.
    */
   public void capsPressed()
   {
      mUpperCase = !mUpperCase;
      mSelectedControl.setSelected(false);
      updateLettersButtons(true);
      mSelectedControl.setSelected(true);
      RenderContext.mRenderer.repaintControl(mSelectedControl);
   }

   /**
    * Restores letters without drawing anything; the current case in mUpperCase is kept.
    */
   public void resetKeyboardLetters()
   {
      mSymbolsActive = false;
      mBtnSymbols.setText("#&!..");
      updateLettersButtons(false);
   }

   /**
    * While symbols are showing, the toggle reads "ABC" as the way back to letters.
    */
   public void symbolsPressed()
   {
      mSymbolsActive = !mSymbolsActive;
      if (mSymbolsActive)
      {
         mBtnSymbols.setText("ABC");
      }
      else
      {
         mBtnSymbols.setText("#&!..");
      }

      mSelectedControl.setSelected(false);
      updateLettersButtons(true);
      mSelectedControl.setSelected(true);
      RenderContext.mRenderer.repaintControl(mSelectedControl);
   }

   /**
    * Rewrites the text and action of each of the 30 letter keys from the chosen string, and
    * symbols take priority over case. With paint false only the buttons' contents change; nothing
    * is drawn or flushed.
    */
   public void updateLettersButtons(boolean paint)
   {
      String lettersString = null;
      char[] lettersArray = null;
      
      if (mSymbolsActive)
      {
         lettersArray = mSymbols.toCharArray();
      }
      else
      {
         if (mUpperCase)
         {
            lettersString = mLetters.toUpperCase();
            lettersArray = lettersString.toCharArray();
         }
         else
         {
            lettersString = mLetters.toLowerCase();
            lettersArray = lettersString.toCharArray();
         }
      }
      if (paint)
      {
         // The Caps highlight follows mUpperCase even while symbols are showing.
         mCAPS.setSelected(mUpperCase);
         renderButton(mCAPS);
         renderButton(mBtnSymbols);
      }
      TextButton mBtn = null;
      // Writes lettersArray.length keys from mLettersStartIndex, so a string longer than 30 would
      // overwrite Caps and the keys after it.
      for (int i = 0; i < lettersArray.length; i++)
      {
         mBtn = ( (TextButton)mControls[ (mLettersStartIndex + i)]);
         mBtn.setText(String.valueOf(lettersArray[i]));
         mBtn.setAction(lettersArray[i]);
         if (paint)
         {
            renderButton(mBtn);
         }
      }
      if (paint)
      {
         // One flush after all the keys are drawn.
         RenderContext.mRenderer.flushGraphics();
      }
   }

   @Override
   public void renderButton(TextButton btn)
   {
      RenderContext.mRenderer.prepareButton(btn);
      RenderContext.mRenderer.getGraphics().setColor(mNormalBackgroundColor);
      // Clears a strip starting 5 px left of the button with the background colour before drawing;
      // for x 100 and width 60 it fills from 95 to 160.
      RenderContext.mRenderer.getGraphics().fillRect(btn.drawRect.x - 5, btn.drawRect.y, btn.drawRect.width + 5, btn.drawRect.height);
      RenderContext.mRenderer.drawButton(btn);
   }
}
