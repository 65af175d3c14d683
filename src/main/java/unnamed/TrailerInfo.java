/*
 * Holds one trailer's record, parsed from and written back to a comma-separated line, and builds
 * the names and paths of the trailer's files. The constructor reads seven fields and derives six
 * file names from baseName. The path getters place each file under the trailers directory, in a
 * folder named after baseName. Records compare and hash by trailerId alone.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * This class contains "metadata" for a trailer, parsed from a comma-separated
 * line. It links all of the trailer's file parts on disk.
 */
public class TrailerInfo
{


	/**
	 * Fields in order are id, baseName, index, unescaped title, watched (nonzero for true),
	 * lastModified and featured (nonzero for true). For example, "7,intro,2,Intro,1,1000,0" yields
	 * intro.m2ts, intro.jpg and so on. Missing fields throw NoSuchElementException and non-numbers
	 * throw NumberFormatException. StringTokenizer skips empty fields, so ",," shifts the fields
	 * after it.
	 */
	public TrailerInfo(String line)
	{
		StringTokenizer tok = new StringTokenizer(line, ",");
		trailerId		= Integer.parseInt(tok.nextToken());
		baseName 		= tok.nextToken();
		index			= Integer.parseInt(tok.nextToken());
		title 			= SceneDecoder.unescape(tok.nextToken());
		watched			= Integer.parseInt(tok.nextToken()) != 0;
		lastModified	= Long.parseLong(tok.nextToken());
		featured		= Integer.parseInt(tok.nextToken()) != 0;

		bumfFilename = baseName + ".bumf";
		busfFilename = baseName + ".busf";
		m2tsFilename = baseName + ".m2ts";
		clpiFilename = baseName + ".clpi";
		mplsFilename = baseName + ".mpls";
		jpgFilename = baseName + ".jpg";
	}

	public int trailerId;
	public int index;
	public String bumfFilename;
	public String busfFilename;
	public String m2tsFilename;
	public String clpiFilename;
	public String mplsFilename;
	public String jpgFilename;
	public String title;
	public boolean watched;
	public boolean featured;

	public String baseName;
	public long lastModified;

	/**
	 * Uses only trailerId, matching equals, so id 7 hashes to 31 + 7 = 38 whatever the other
	 * fields hold.
	 */
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + trailerId;
		return result;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof TrailerInfo))
			return false;
		TrailerInfo other = (TrailerInfo)obj;
		if (trailerId != other.trailerId)
			return false;
		return true;
	}

	public int getTrailerId() {
		return trailerId;
	}

	public void setTrailerId(final int trailerId) {
		this.trailerId = trailerId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	/**
	 * Built as base path + trailers directory + "/" + baseName + "/" + file name, the same shape
	 * as the other file path getters.
	 */
	public String getBumfPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + bumfFilename;
	}

	public String getBusfPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + busfFilename;
	}

	public String getM2tsPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + m2tsFilename;
	}

	public String getClpiPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + clpiFilename;
	}

	public String getMplsPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + mplsFilename;
	}

	public String getJpgPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + jpgFilename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String Title) {
		this.title = Title;
	}

	public boolean isWatched() {
		return watched;
	}

	public void setWatched(boolean watched) {
		this.watched = watched;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(final long lastModified) {
		this.lastModified = lastModified;
	}

	public String getBumfFilename()
	{
		return bumfFilename;
	}

	public String getBusfFilename()
	{
		return busfFilename;
	}

	public String getM2tsFilename()
	{
		return m2tsFilename;
	}

	public String getClpiFilename()
	{
		return clpiFilename;
	}

	public String getMplsFilename()
	{
		return mplsFilename;
	}

	public String getJpgFilename()
	{
		return jpgFilename;
	}

	public String getBaseName()
	{
		return baseName;
	}

	/**
	 * Same folder, but a fixed file name from AppConfig rather than one derived from baseName.
	 */
	public String getBindXmlPath() {
		return ServerConfig.getBasePath() + AppConfig.TRAILERSDIRECTORY + "/" + baseName + "/" + AppConfig.BINDXML_FILENAME;
	}

	/**
	 * Writes the fields in the order the constructor reads them, escaping the title and writing
	 * the two booleans as 1 or 0.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(trailerId);
		buf.append(",");
		buf.append(baseName);
		buf.append(",");
		buf.append(index);
		buf.append(",");
		buf.append(ScriptExporter.escapeField(title));
		buf.append(",");
		buf.append(watched ? 1 : 0);
		buf.append(",");
		buf.append(lastModified);
		buf.append(",");
		buf.append(featured ? 1 : 0);
		return buf.toString();
	}

	public boolean isFeatured() {
		return featured;
	}

}
