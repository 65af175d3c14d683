/*
 * Contract for a character data source with an open and close lifecycle, state queries (ready, end
 * of file, closed, seekable), metadata such as title, encoding, URL and MIME type, and reading
 * through a Reader or as char arrays.
 */
package unnamed;

import java.io.Reader;

public interface DataSource {

  public abstract boolean isOpen();
  public abstract void open() throws java.io.IOException, NestedException, ConfigurationException;
  public abstract void close() throws java.io.IOException;
  public abstract String getTitle();
  public abstract String getDescription();
  public abstract boolean isReady();
  public abstract void setBuffered(boolean b);
  public abstract boolean isEof();
  public abstract boolean isClosed();
  public abstract String getEncoding();
  public abstract boolean isSeekable();
  public abstract String getUrl();
  public abstract Reader getReader();
  public abstract String getMimeType();
  public abstract char[] readChars();

}
