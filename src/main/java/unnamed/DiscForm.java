package unnamed;

import java.util.HashMap;

/**
 * The "Subscribe to Discs..." form of SubscriptionForm: a checkbox per disc (checked = e-mails
 * for that disc's new entries), Ok and Cancel. activate shows it and returns 0, or -1 when
 * cancelled; getResult then holds the discs whose choice changed, name to 1 or 0.
 */
public class DiscForm extends LoginForm {
	/**
	 * Changes made the last time, shown instead of the stored choices.
	 */
	private static HashMap changedDiscNames;
	private HashMap discNames;
	private String[] keys;
	private HashMap result;

	public DiscForm() {
		super("", "");
	}

	public static void setChangedDiscNames(HashMap changed) {
		changedDiscNames = changed;
	}

	/**
	 * Builds the form once the discs are known (activate); the constructor's call does nothing.
	 */
	public void initForm(String title) {
		if (discNames == null) {
			return;
		}
		mNormalBackgroundColor = null;
		keys = (String[]) discNames.keySet().toArray(new String[discNames.size()]);
		mControls = new NavigableControl[keys.length + 2];
		xPos = 1307;
		yPos = 260;
		int y = yPos;
		for (int i = 0; i < keys.length; i++) {
			Object value = discNames.get(keys[i]);
			if (changedDiscNames != null && changedDiscNames.containsKey(keys[i])) {
				value = changedDiscNames.get(keys[i]);
			}
			mControls[i] = new CheckBoxControl(xPos, y, 1.0f, ((Integer) value).intValue() == 1,
					keys[i], true, 10);
			y += mControls[i].getHeight() + 15;
		}
		mControls[keys.length] = new TextButton(xPos, y, "Ok", 0, 102);
		mControls[keys.length + 1] = new TextButton(xPos + 210, y, "Cancel", 1, 102);

		// Navigation wraps as a ring, as in the other forms.
		for (int i = 0; i < mControls.length; i++) {
			NavigableControl next = mControls[(i + 1) % mControls.length];
			NavigableControl previous = mControls[(i + mControls.length - 1) % mControls.length];
			mControls[i].setBottomControl(next);
			mControls[i].setRightControl(next);
			mControls[i].setTopControl(previous);
			mControls[i].setLeftControl(previous);
		}
		mSelectedControl = mControls[0];
		mSelectedControl.setSelected(false);
		width = xPos + mControls[mControls.length - 1].getWidth();
		height = y + mControls[mControls.length - 1].getHeight();
		setDoubleBufferingEnabled(true);
		setControlDescription("-Choose the discs whose new entries you want to be e-mailed about");
	}

	public int activate(HashMap discs) {
		discNames = discs;
		initForm("");
		changedDiscNames = null;
		return show();
	}

	/**
	 * Ok: keeps the discs whose box differs from the stored choice.
	 */
	public void postForm() {
		result = new HashMap();
		for (int i = 0; i < keys.length; i++) {
			int checked = ((CheckBoxControl) mControls[i]).isChecked() ? 1 : 0;
			if (checked != ((Integer) discNames.get(keys[i])).intValue()) {
				result.put(keys[i], new Integer(checked));
			}
		}
		onExit();
	}

	public HashMap getResult() {
		return result;
	}
}
