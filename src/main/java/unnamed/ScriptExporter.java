/*
 * Turns the editor's timeline into script text made of five sections: a METAINF header, object
 * definitions, actions, events and edit metadata. The one shared instance reuses five
 * StringBuffers and a sorted object set, all reset at the start of each buildScript call. The
 * sections are written into separate buffers in one order and joined in another. Objects are
 * written after actions and events because those passes collect the referenced objects into
 * sortedObjects.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public final class ScriptExporter {

	/**
	 * Timeline singleton captured at construction; writeHeader reads the first and last frame
	 * times from it.
	 */
	private TimelineManager session = TimelineManager.getInstance();

	private static ScriptExporter instance = new ScriptExporter();

	private StringBuffer actionsBuffer = new StringBuffer();

	private StringBuffer eventsBuffer = new StringBuffer();

	private StringBuffer headerBuffer = new StringBuffer();

	private StringBuffer objectsBuffer = new StringBuffer();

	private StringBuffer editMetaBuffer = new StringBuffer();

	/**
	 * Ordered by ObjectOrderComparator; a TreeSet treats comparator-equal elements as duplicates,
	 * so each object is listed once in DEFOBJECTS and in DEFEDITMETA.
	 */
	private TreeSet sortedObjects = new TreeSet(
			new ObjectOrderComparator());

	private ScriptExporter() {

	}

	public static ScriptExporter getInstance() {
		return instance;
	}

	/** Builds the script text from the editor entries; returns null when there are no actions. */
	public String buildScript() {

		// cleanup
		headerBuffer.setLength(0);
		actionsBuffer.setLength(0);
		objectsBuffer.setLength(0);
		eventsBuffer.setLength(0);
		editMetaBuffer.setLength(0);
		sortedObjects.clear();

		writeHeader();

		// When the diff is empty, null is returned even if event actions exist; the header already
		// written is simply reset on the next call.
		LinkedList toRender = FrameDiffer.getInstance().diffTimeline(true);
		LinkedList eventObjects = EventEditor.getInstance().getActions();

		if (toRender.size() <= 0) {
			return null;
		}

		/*
		 * generate the ACTIONS section of the script this includes all
		 * parent-child relations
		 */
		writeActions(toRender);

		// Runs after writeActions so that event targets join the set before writeObjectDefs reads
		// it.
		writeEvents(eventObjects);

		/* generate the object definitions */
		writeObjectDefs();

		writeEditMeta();

		// Final order: header, objects, actions, events, edit metadata.
		headerBuffer.append(objectsBuffer.toString()).append(actionsBuffer)
				.append(eventsBuffer).append(editMetaBuffer);

		return headerBuffer.toString();
	}

	/**
	 * Writes the collected objects in sorted order, then every group from GroupManager whether or
	 * not an action refers to it, one toString per line between DEFOBJECTS and ENDDEF.
	 */
	private void writeObjectDefs() {
		objectsBuffer.append("DEFOBJECTS").append("\n");

		// Add the collected objects to the buffer - Sorted
		Iterator i = sortedObjects.iterator();
		while (i.hasNext()) {
			GraphicObject element = (GraphicObject) i.next();
			objectsBuffer.append(element.toString()).append("\n");
		}

		// Add groups
		List groupList = GroupManager.getInstance().getGroups();
		for (Iterator it = groupList.iterator(); it.hasNext();) {
			GraphicObject groupElement = (GraphicObject) it.next();
			objectsBuffer.append(groupElement.toString()).append("\n");
		}

		objectsBuffer.append("ENDDEF").append("\n");
	}

	/**
	 * Writes one "index:name" line per collected object, with the name passed through escapeField
	 * so it cannot add separators to the line.
	 */
	private void writeEditMeta() {
		editMetaBuffer.append("DEFEDITMETA").append("\n");

		// Add the collected objects to the buffer - Sorted
		Iterator i = sortedObjects.iterator();
		while (i.hasNext()) {
			GraphicObject element = (GraphicObject) i.next();
			editMetaBuffer.append(element.getObjectIndex()).append(":")
					.append(escapeField(element.getDisplayName())).append(
							"\n");
		}

		editMetaBuffer.append("ENDEDITMETA").append("\n");
	}

	/**
	 * Each event's parent is collected; for an EventGroup, each child's parent is collected too.
	 * The event itself is written as one toString line.
	 */
	private void writeActions(LinkedList toRender) {
		actionsBuffer.append("STARTACTIONS").append("\n");
		for (Iterator i = toRender.listIterator(); i.hasNext();) {
			TimedEvent event = (TimedEvent) i.next();

			// add the parent object to the set
			addObject(event);
			if (event instanceof EventGroup) {
				// add children to the set
				Iterator childIterator = ((EventGroup) event).children.iterator();
				while (childIterator.hasNext()) {
					TimedEvent element = (TimedEvent) childIterator.next();
					addObject(element);
				}

			}
			actionsBuffer.append(event.toString()).append("\n");
		}
		actionsBuffer.append("ENDACTIONS").append("\n");
	}

	/**
	 * Each entry's target object is collected before its line is written.
	 */
	private void writeEvents(LinkedList events) {
		eventsBuffer.append("DEFEVENTS").append("\n");
		for (Iterator i = events.listIterator(); i.hasNext();) {
			Animation entry = (Animation) i.next();

			// add the event's object to the set
			addEventObject(entry);
			eventsBuffer.append(entry.toString()).append("\n");
		}
		eventsBuffer.append("ENDDEFEVENTS").append("\n");
	}

	private void addObject(TimedEvent event) {
		if (!sortedObjects.contains(event.getParent())) {
			sortedObjects.add(event.getParent());
		}
	}

	private void addEventObject(Animation event) {
		if (!sortedObjects.contains(event.getTarget())) {
			sortedObjects.add(event.getTarget());
		}
	}

	/**
	 * Key:value lines for the script version, encoding, start and end frame times and the playlist
	 * in playback, framed by METAINF and ENDMETA.
	 */
	private void writeHeader() {
		headerBuffer.append("METAINF").append("\n").append(
				"VERSION").append(":").append(
						AppConfig.SCRIPT_VERSION).append("\n").append("ENCODING").append(
						":").append("UTF8/PLAINTEXT").append("\n").append(
								"STIME").append(":").append(
								session.getFirstFrameTime()).append("\n").append("ETIME").append(
										":").append(session.getLastFrameTime())
										.append("\n").append("PLIST").append(":")
										.append(
												MoviePlayer.getInstance().getPlaylistInPlayback()).append("\n")
												.append("ENDMETA").append("\n");
	}

	/**
	 * Replaces the colon, comma and newline separators with bracketed tokens using
	 * MiscUtil.replaceLast, in that order.
	 */
	public static String escapeField(String field) {
		field = MiscUtil.replaceLast(field, ":", "[colon]");
		field = MiscUtil.replaceLast(field, ",", "[comma]");
		field = MiscUtil.replaceLast(field, "\n", "[newline]");
		return field;
	}
}
