/*
 * Represents one entity as a DataSource: either inline text held in content, or an external
 * resource named by system and public ids, optionally marked unparsed by an NDATA type. open
 * chooses an input through the owner's resolver, and close drops it again; the stream-backed
 * accessors return values only while an input is set. Internal entities never open a stream and
 * are read through getReader from the stored characters.
 */
package unnamed;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

public final class ExternalEntity implements DataSource {
    public String publicId;
    public String systemId;
    public String ndataType;
    public TokenReader input;
    public boolean standalone;
    public boolean isOpen;
    public final EntityManager owner;
    public char[] content;
    
    public ExternalEntity(EntityManager owner, String content) {
        this.owner = owner;
        this.isOpen = false;
        this.input = null;
        this.standalone = false;
        this.ndataType = null;
        this.systemId = null;
        this.publicId = null;
        // Internal entities leave systemId null, which is what isEof tests to tell them apart from
        // external ones.
        this.content = content.toCharArray();
    }

    public ExternalEntity(EntityManager owner,  String publicId, String systemId) {
        this(owner, publicId, systemId, null);
    }
    
    public ExternalEntity(EntityManager owner, String publicId, String systemId, String ndata) {
        this.owner = owner;
        this.isOpen = false;
        this.input = null;
        this.standalone = false;
        this.publicId = publicId;
        this.systemId = systemId;
        this.ndataType = ndata;
    }

    public void open() throws ConfigurationException, NestedException, IOException {
        InputSource inputSource;
        
        // Unparsed entities may be declared but never read, so opening one always fails.
        if (ndataType != null) {
            throw (new ConfigException("Cannot reference entity; unknown NDATA type '" + 
                                       ndataType + "'"));
        }
        if (isOpen)
            throw (new ConfigurationException());
        // Only external entities get an input; for an internal entity open just marks it open.
        if (!isEof()) {
            // Input is chosen in this order: with no resolver, or a null answer from it, the
            // system id URL is opened directly; otherwise the resolver's Reader is used, then its
            // InputStream with its encoding, then a fresh stream from its system id.
            if (EntityManager.resolverOf(owner) == null) {
                input = new EncodingReader(new URL(systemId).openStream(), true);
            } else {
                inputSource = EntityManager.resolverOf(owner).resolveEntity(publicId, systemId);
                if (inputSource == null) {
                    input = new EncodingReader((new URL(systemId).openStream()), true);
                } else {
                    Reader reader = inputSource.getReader();
                    if (reader != null) {
                        input = new ReaderSource(reader, true);
                    } else {
                        InputStream stream = inputSource.getInputStream();
                        if (stream != null) 
                            input = new EncodingReader(stream, 
                                                       inputSource.getEncoding(), true);
                        else
                            input = new EncodingReader((new URL(inputSource.getSystemId()).openStream()),
                                    inputSource.getEncoding(), true);
                    }
                }
            }
            // This value from the input is what isReady later reports, unless setBuffered
            // overrides it.
            standalone = input.isEscaped();
        }
        isOpen = true;
    }
    
    public boolean isOpen() {
        return (isOpen);
    }

    public void close() {
        isOpen = false;
        // Dropping input makes getEncoding, isSeekable and getUrl return null or false until the
        // next open.
        input = null;
    }

    public String getDescription() {
        return (systemId);
    }
    
    public String getTitle() {
        return (publicId);
    }
    
    public boolean isReady() {
        return (standalone);
    }
    
    public void setBuffered(boolean buffered) {
        standalone = buffered;
    }
    
    public boolean isEof() {
        return (systemId == null);
    }
    
    public boolean isClosed() {
        return (ndataType == null);
    }

    public String getEncoding() {
        return (input != null ? input.getRawValue() : null);
    }

    public boolean isSeekable() {
        return (input != null ? input.isTerminated() : false);
    }

    public String getUrl() {
        return (input != null ? input.getToken() : null);
    }
    
    public Reader getReader() {
        // Internal entities get a new CharArrayReader on each call, so every caller reads from the
        // start; external ones share the single open input, which is null before open.
        return (isEof() ? (Reader)new CharArrayReader(content) : (Reader)input);
    }

    public String getMimeType() {
        return (new String(content));
    }

    public char[] readChars() {
        return content;
    }
}
