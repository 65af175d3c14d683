package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Utility functions for copying files
 */
public class FileCopier
{
	/**
	 * Copy the contents of source to dest.
	 * @param source the file to read
	 * @param dest the file to write
	 * @throws Exception if an error occurs
	 */
	public static void copyFile(File source, File dest) throws Exception
	{
		// Opening the output creates the destination or truncates it.
		FileInputStream fis = new FileInputStream(source);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int count;
			// read returns -1 at end of stream. A read may fill less than 1024 bytes, so only
			// count bytes are written.
			while ((count = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (fis != null) fis.close();
			if (fos != null) fos.close();
		}
	}
}
