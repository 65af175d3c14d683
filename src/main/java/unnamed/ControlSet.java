package unnamed;

/**
 * Control set for language files.
 */
public class ControlSet implements FileRecord
{
  /** Text */
  public FittedText text;

  /** Hypertext link. */
  public LinkText hyperlink;

  /** Text editor. */
  public TextEditor linesmanager;

  /** Normal button. */
  public TextButton button;

  /** Menu control. */
  public ListBox2 listbox;

  /** Double buffered list. */
  public ListBox doublebufferedlistbox;

  /** Checkbox. */
  public CheckBoxControl checkbox;

  /** Meter control. */
  public PopularityMeter meter;

  /** Progress bar. */
  public ProgressBar progressbar;

  /** Value item. */
  public ValueItem listitem;

  /** Wizard control. */
  public MenuNavigator wizardcontrol;

  /** Control for multiline text display. */
  public TextBox2 textbox;

  /** Control for short text input. */
  public TextInputItem labeledtextbox;

  /** Control for captcha input. */
  public CaptchaTextField captchatextbox;

  /** Text button. */
  public TextButton textbutton;

  /** Slider. */
  public TimeCursor slider;

  /** Rating control. */
  public StarRating rating;

  /** Waiter. */
  public WaitMessage note;

  /** Image region. */
  public LayeredImage multilayeredimageregion;

  /** Image region. */
  public ShapeComponent graphicsimageregion;

  /** Image region. */
  public SliceStrip slicedimageregion;

  /** Image region. */
  public ScalableImage imageregion;

  /** Image region. */
  public ScaledGraphic dummyimageregion;

  /** Image region. */
  public ImageSprite mologobjectimageregion;

  /** Image region. */
  public ShiftedDrawable shiftedimageregion;

  /** Image region. */
  public ScaledSprite scaledimageregion;

  /** Image region. */
  public TextLabel textimageregion;

  /** Blinking text cursor. */
  public BlinkingCursor textcursor;
}
