/*
 * Animation that listens for notification 9001 while active. It calls requestHide when the
 * notified object equals its subject and the subject's template matches templateId, where -1
 * accepts any template. Activation registers with the notification controller and deactivation
 * unregisters.
 */
package unnamed;

import java.util.HashMap;

public abstract class TemplateTrigger extends Animation implements
		NotificationListener {

	public int templateId = -1; // -1 == any template

	public TemplateTrigger() {
		super();
	}

	public TemplateTrigger(String scriptLine, HashMap idMap) {
		super(scriptLine, idMap);
		templateId = Integer.parseInt(tokenizer.nextToken());
	}

	@Override
	public void deactivate() {
		NotificationController.getInstance().unregisterListener(this);
	}

	@Override
	public void activate() {
		super.activate();
		NotificationController.getInstance().registerListener(this);
	}

	@Override
	public int[] listeningOn() {
		return new int[] { 9001 };
	}

	@Override
	public boolean receive(int action, Object object) {
		if (object.equals(subject)) {
			if (templateId == -1
					|| templateId == ((AnimatedTemplateObject) subject)
							.getTemplate())
				requestHide();
		}
		// Returns true whether or not the object matched.
		return true;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public StringBuffer appendState() {
		// Appends templateId and a comma, so subclasses add their own fields after it.
		return super.appendState().append(templateId).append(",");
	}
}
