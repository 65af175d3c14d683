/*
 * Holds a file's folder, id and name; equality and hashing use only the id, so refs with equal
 * ids, or both null, match in hash-based collections.
 */
package unnamed;

/**
 * tiny record for storing a file id and its location
 */
public class FileRef implements FileRecord
{
	public String folder;
	public String fileid;
	public String filename;

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null id gives 31 * 1 + 0 = 31.
		result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FileRef))
			return false;
		FileRef other = (FileRef) obj;
		if (fileid == null)
		{
			if (other.fileid != null)
				return false;
		}
		else if (!fileid.equals(other.fileid))
			return false;
		return true;
	}
}
