package unnamed;

/**
 * Text box for entering a captcha. Input is locked
 * when RegistrationForm.lockCaptcha is true.
 */
public class CaptchaTextField extends TextBox2 {
	//------------- data -------------------------
	private ScalableImage mCaptchaRegion;
        //----------- constructors -----------------
        public CaptchaTextField() {}
        public CaptchaTextField(int x,int y,int w, int h, String _imageName) 
                         {super(x,y,w,h, _imageName);} 
        /**
         * create and display the virtual keyboard
         */
        public boolean edit() { 
	  // A locked captcha returns false without opening the editor.
	  if (RegistrationForm.lockCaptcha) return false;
            // Upper case, caps, numbers and symbols are switched off before every activation, so
            // the editor starts from this state each time.
            setCursorCleared(); 
            mTEditor.setUpperCase(false);
            mTEditor.setCapsEnabled(false);
            mTEditor.setNumbersEnabled(false);
            mTEditor.setSymbolsEnabled(false);
            // The text is replaced only when activation succeeds, but edit still returns true.
            if(mTEditor.activate(getText(), mLinesManager.isPassword(), mIsMultilined, mMaxNoChars, -1, mCaptchaRegion))
                    setText(mTEditor.getResultText());
            return true;
	}
	public ScalableImage getCaptchaRegion() { return mCaptchaRegion; }
	public void setCaptchaRegion(ScalableImage captchaRegion) { 
	   // copy the input image to preserve it from the changes
	   ScalableImage scaleImage = new ScalableImage(captchaRegion); 
	   // Only the copy is moved to the origin, so the caller's image keeps its position.
	   scaleImage.setX(0);
           scaleImage.setY(0);
           mCaptchaRegion = scaleImage;
        }
}
