/*
 * A navigable button that draws a background image with optional text on top and switches both
 * between normal, selected, activated and disabled looks. Constructors either look up images by
 * button type through initButton and build three text variants through initText, or take
 * ready-made images and have no text. setSelected, setActivated and setDeActivated keep mBGImage
 * and mText pointing at the pair for the current state, and render draws them, clipping text to
 * the background's drawn bounds, and returns the area to repaint. Reported width and height follow
 * the selection state and scale.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TextButton extends NavigableControl {
	
	// button types
	public static final int ACTION = 1;
	/**
	 * Button kinds stored in type; type is only read and written through its accessors here, not
	 * used in drawing.
	 */
	public static final int INPUT = 2;
	public static final int NONE = 3;
	
	/**
	 * The variant currently drawn: one of mText_N, mText_S or mText_Disabled, chosen by the state
	 * setters.
	 */
	public FittedText mText = null;
	public FittedText mText_N = null;
	public FittedText mText_S = null;
	
	public FittedText mText_Disabled = null;
    /**
     * Largest width and height assigned; the image setters only ever raise maxWidth.
     */
    public int maxWidth;
    public int maxHeight;
	public int action = 0;
	/**
	 * scale sizes the background; textScale sizes text when not fitting to the button; setScale
	 * sets both.
	 */
	public float scale = 1;
    public float textScale = 1;
	public int type = ACTION;
	
	public ScalableImage btnNormalImg = null;
	public ScalableImage btnSelectedImg = null;
	public ScalableImage btnActiveImg = null;
	public ScalableImage btnDisabledImgNormal = null;
	public ScalableImage btnDisabledImgSelected = null;
	
    public boolean fitTextToButton = false;
	public boolean drawText = true;  
    /**
     * When true, each render posts the control description while the button is selected.
     */
    public boolean refreshDescOnRender = true;
	
	public boolean isDrawText() {
		return drawText;
	}

	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
	
	public TextButton() {}
	
	public TextButton(int x, int y, int action, int btnType) {
		initButton(x, y, action, btnType);		
	}
	
	/**
	 * Text is set up before initButton assigns xPos and yPos; drawing later places it by drawRect.
	 */
	public TextButton(int x, int y, String text, int action, int btnType) {
		initText(text);
		initButton(x, y, action, btnType);
	}
	
	public TextButton(int x, int y, String text, int action, int btnType, float scl, float tScl) {
		this.scale = scl;
        this.textScale = tScl;
		initText(text);
		initButton(x, y, action, btnType);
	}
    
    public TextButton(int x, int y, String text, int action, int btnType, float scl, FontKerningTable font, FontKerningTable selectedFont) {
        this.scale = scl;
        initText(text, font, selectedFont);
        initButton(x, y, action, btnType);
    }
    
    /**
     * Image-only buttons have no text and leave width and height unset; maxWidth takes the wider
     * image, e.g. 120 and 130 pixels give 130.
     */
    public TextButton(int x, int y, int action, ScalableImage img_N, ScalableImage img_S) {
        this.xPos = x;
        this.yPos = y;
        this.action = action;
        this.btnNormalImg = img_N;
        this.btnSelectedImg = img_S;     
        this.mBGImage = btnNormalImg;
        this.maxWidth = Math.max(btnNormalImg.getWidth(), btnSelectedImg.getWidth());
        this.maxHeight = Math.max(btnNormalImg.getHeight(), btnSelectedImg.getHeight());
    }
    
    public TextButton(int x, int y, int action, ScalableImage img_N, ScalableImage img_S, ScalableImage img_A) {
        this.xPos = x;
        this.yPos = y;
        this.action = action;
        this.btnNormalImg = img_N;
        this.btnSelectedImg = img_S;
        this.btnActiveImg = img_A;
        this.mBGImage = btnNormalImg;
        this.maxWidth = Math.max(btnNormalImg.getWidth(), btnSelectedImg.getWidth());
        this.maxHeight = Math.max(btnNormalImg.getHeight(), btnSelectedImg.getHeight());
    }

    /**
     * A btnType equal to the char 'm' uses the generated backgrounds and no disabled images; any
     * other value looks up all four images by type. width and height are the normal image's
     * unscaled size.
     */
    private void initButton(int x, int y, int action, int btnType) {
        this.xPos = x;
        this.yPos = y;
        this.action = action;
        
        switch(btnType) {    
            case 'm':
            	btnNormalImg = UiImages.createButtonNormalBg();
            	btnSelectedImg = UiImages.createButtonSelectedBg();
              break;
            default:
                btnNormalImg = UiImages.getNormalButtonImage(btnType);
                btnSelectedImg = UiImages.getSelectedButtonImage(btnType);
                btnDisabledImgNormal = UiImages.getDisabledButtonImage(btnType);
                btnDisabledImgSelected = UiImages.getDisabledKeyboardButtonImage(btnType);
        }      
        
        mBGImage = btnNormalImg;
        width = mBGImage.getWidth();
        height = mBGImage.getHeight();
        maxWidth = width;
        maxHeight = height;
    }
    
	/**
	 * The initial text variant follows the current selection; the font overload below always
	 * starts with the normal variant.
	 */
	private void initText(String text) {
		mText_N = new FittedText(text, AppConfig.resourceRepo.getFont("BigWhiteFont"));
		mText_S = new FittedText(text, AppConfig.resourceRepo.getFont("BigBlackFont"));
		mText_Disabled = new FittedText(text, AppConfig.resourceRepo.getFont("BigGrayFont"));
		mText_N.setX(xPos);
		mText_N.setY(yPos);
		mText_S.setX(xPos);
		mText_S.setY(yPos);
		mText_Disabled.setX(xPos);
		mText_Disabled.setY(yPos);
		if(isSelected) {
			this.mText = mText_S;
		}
		else {
			this.mText = mText_N;
		}
	}
    
    private void initText(String text, FontKerningTable mFont, FontKerningTable mFontS) {
        mText_N = new FittedText(text, mFont);
        mText_S = new FittedText(text, mFontS);
        mText_Disabled = new FittedText(text, AppConfig.resourceRepo.getFont("BigGrayFont"));
        mText_N.setX(xPos);
        mText_N.setY(yPos);
        mText_S.setX(xPos);
        mText_S.setY(yPos);
        mText_Disabled.setX(xPos);
        mText_Disabled.setY(yPos);
        this.mText = mText_N;
    }
	
    /**
     * this method to draw the button on graphics had been passed 
     */
	public Rectangle render(Graphics2D graphics) {
		drawBtnBG(graphics);
		
		//Draw text with clipping
		Rectangle oldClip = graphics.getClipBounds();	
		graphics.setClip(drawRect);
		if(mText != null && drawText) {
			drawText(graphics);
		}			
		graphics.setClip(oldClip);
		
		if (refreshDescOnRender) {
			refreshDescription();
		}
		
		Rectangle result = drawRect.union(getClearRect());
		// Updating clear rect
		clearRect.setBounds(drawRect);		
		
		return result;
	}
    
    public void refreshDescription() {
        // Posts notification 4013 only while selected and only for a non-blank description.
        if ((mControlDescription != null) && !mControlDescription.trim().isEmpty() && isSelected) {
            NotificationController.getInstance().dispatchEvent(4013, mControlDescription);
        }
    }
	
    public void drawBtnBG(Graphics2D graphics){
        Composite oldAlpha = graphics.getComposite();
        
        // The image's own alpha is applied, and the previous composite is restored afterwards.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mBGImage.getAlpha()));
        drawRect.setBounds(mBGImage.draw(graphics, xPos, yPos, scale));
        
        graphics.setComposite(oldAlpha);
    }
    
	public void drawText(Graphics2D graphics) {  
        if (fitTextToButton) {
            // Fitting insets the text 30 pixels on each side and 20 on top and bottom, e.g. a 200
            // by 80 drawRect gives a 140 by 40 area starting at x+30, y+20.
            mText.setFitToAreaWidth(drawRect.width - 60);
            mText.setFitToAreaHeight(drawRect.height - 40);
            mText.setFitToArea(true);
            
            mText.drawToFit(graphics, drawRect.x + 30, drawRect.y + 20, 1.0f);
        }
        else {
            mText.draw(graphics, drawRect, textScale);
        }
	}
	
	
	/***************************************************************************
	*                      Getters And Setters                                *
	***************************************************************************/
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public ScalableImage getBtnNormalImg() {
		return btnNormalImg;
	}

	public void setBtnNormalImg(ScalableImage img_N) {
		this.btnNormalImg = img_N;
        maxWidth = Math.max(maxWidth, btnNormalImg.getWidth());     
		this.setSelected(this.isSelected);
	}
	
	public void setBtnActivateImg(ScalableImage img_A) {
		this.btnActiveImg = img_A;
        maxWidth = Math.max(maxWidth, btnActiveImg.getWidth());
		this.setSelected(this.isSelected);
	}

	public ScalableImage getBtnSelectedImg() {
		return btnSelectedImg;
	}

	public void setBtnSelectedImg(ScalableImage img_S) {
		this.btnSelectedImg = img_S;
        maxWidth = Math.max(maxWidth, btnSelectedImg.getWidth());
        this.setSelected(this.isSelected);
	}
	
	public void setBtnDisabledImgNormal(ScalableImage disabledBgImage) {
		this.btnDisabledImgNormal = disabledBgImage;
	}
    
	/**
	 * Invisible buttons override the normal choice: the gray text is always used, and the disabled
	 * backgrounds replace the image only when btnDisabledImgNormal is set, picking
	 * btnDisabledImgSelected when selected.
	 */
	public void setSelected(boolean isSelected) {
		super.setSelected(isSelected);
		
		if(this.isSelected) {
			this.mBGImage = btnSelectedImg;
			this.mText = mText_S;
		
		}
        else {
			this.mBGImage = btnNormalImg;
			this.mText = mText_N;
		}
		
		if(!this.isVisible) {
			this.mText = mText_Disabled;
			
			if(btnDisabledImgNormal != null) {
				if(this.isSelected){
					this.mBGImage = btnDisabledImgSelected;
				} 
				else {
					this.mBGImage = btnDisabledImgNormal;
				}
			}
		}
        
	}
	
	/**
	 * With an active image the superclass setter is used so this class's image swap does not
	 * overwrite it; without one the button just shows its selected look.
	 */
	public void setActivated() {
		if(this.btnActiveImg != null) {
			super.setSelected(true);
			this.mBGImage = btnActiveImg;
			this.mText = mText_S;
		}
        else {
			this.setSelected(true);
		}
	}
	
	/**
	 * Restores the normal or selected look only; disabled overrides are not applied here.
	 */
	public void setDeActivated() {
		super.setSelected(this.isSelected);
		if(this.isSelected) {
			this.mBGImage = btnSelectedImg;
			this.mText = mText_S;
		}
        else {
			this.mBGImage = btnNormalImg;
			this.mText = mText_N;
		}
	}
	
	public String getText() {
		return String.valueOf(mText);
	}

	/**
	 * Creates all three text variants on first use; later calls change the text of each and keep
	 * their fonts.
	 */
	public void setText(String text) {
		if(this.mText == null) {
			initText(text);
		}
        else {
		this.mText_N.changeText(text);
		this.mText_S.changeText(text);
		this.mText_Disabled.changeText(text);
		}
	}
    
    public void setText(String text, FontKerningTable font) {
        if(this.mText == null) {
            // The one font is used for both normal and selected text.
            initText(text, font, font);
        }
        else {
            this.mText_N.changeText(text);
            this.mText_S.changeText(text);
            this.mText_Disabled.changeText(text);
        }
    }

	public float getScale() {
		return scale;
	}
	
	/**
	 * Resets clearRect to the current scaled size at the button position.
	 */
	public void updateClearRect() {
		if(clearRect != null) {
			clearRect.setBounds(xPos, yPos, getWidth(), getHeight());
		}
	}
	
	public void setScale(float scale) {
		this.scale = scale;
        this.textScale = scale;
	}
	
	public void setVisible(boolean vis) {
		super.setVisible(vis);
		// Reapplies the state so the disabled look appears or disappears with visibility.
		this.setSelected(this.isSelected);
	}
	
	public int getUnscaledHeight() {
		return height;
	}

	public int getUnscaledWidth() {
		return width;
	}
	
	/**
	 * Size of the image for the current state times scale, truncated, e.g. 100 pixels at scale 1.5
	 * gives 150.
	 */
	public int getHeight() {
		if(isSelected) {
			return (int) (btnSelectedImg.getHeight() * scale);
		}
		else {
			return (int) (btnNormalImg.getHeight() * scale);
		}
	}

	public int getWidth() {
		if(isSelected) {
			return (int) (btnSelectedImg.getWidth() * scale);
		}
        else {
			return (int) (btnNormalImg.getWidth() * scale);
		}
	}
    
    public float getTextScale() {
        return textScale;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }
    
    public boolean isFitTextToButton() {
        return fitTextToButton;
    }

    public void setFitTextToButton(boolean fitTextToButton) {
        this.fitTextToButton = fitTextToButton;
    }
    
    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public boolean isRefreshDescOnRender() {
        return refreshDescOnRender;
    }

    public void setRefreshDescOnRender(boolean refreshDescOnRender) {
        this.refreshDescOnRender = refreshDescOnRender;
    }

	public void setBtnDisabledImgSelected(ScalableImage btnDisabledImgSelected) {
		this.btnDisabledImgSelected = btnDisabledImgSelected;
	}

	/**
	 * Only the normal-state text changes font; selected and disabled text keep theirs.
	 */
	public void setHighlighted(boolean highlighted) {
		if(highlighted) {
			mText_N.changeFont(AppConfig.resourceRepo.getFont("BigWhiteFont"));
		}
        else {
			mText_N.changeFont(AppConfig.resourceRepo.getFont("BigBlackFont"));
		}
		
	}
	
	

}
