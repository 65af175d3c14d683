package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The BD-Live server client. Every call is a form POST to the server's action URL carrying the
 * protocol version and the disc's ids: ACTION=UPDATE asks for the latest update package (the reply
 * is XML read into an UpdatePackage), ACTION=GET with a fileid streams that file's bytes.
 */
public class BdLiveClient
{
	private String serverUrl;
	private Map params = new HashMap();

	public static BdLiveClient create(String serverUrl, int protocolVersion, String lookupId, Object unused1,
			String orgId, String discId, Object unused2)
	{
		BdLiveClient client = new BdLiveClient();
		client.serverUrl = serverUrl;
		client.params.put(ProtocolTokens.VERSION, String.valueOf(protocolVersion));
		client.params.put("LOOKUPID", lookupId);
		client.params.put(ProtocolTokens.ORG_ID, orgId);
		client.params.put(ProtocolTokens.DISC_ID, discId);
		return client;
	}

	public UpdatePackage checkUpdate(int deviceType, Object unused1, String languageCode, Object unused2)
			throws IOException, ConfigException
	{
		Map form = new HashMap(params);
		form.put(ProtocolTokens.ACTION, ProtocolTokens.UPDATE);
		form.put("DEVICETYPE", String.valueOf(deviceType));
		form.put("LANGUAGE", languageCode);
		UpdatePackage pkg = new UpdatePackage();
		XmlParser.parse(new InputSource(new StringReader(FormPoster.postForm(serverUrl, form))), pkg);
		return pkg;
	}

	/**
	 * Starts the download of one file and returns at once; the task tells when it has finished.
	 */
	public HttpPostTask download(String fileid, OutputStream out, String chksumType)
			throws IOException, NoSuchAlgorithmException
	{
		Map form = new HashMap(params);
		form.put(ProtocolTokens.ACTION, ProtocolTokens.GET);
		form.put("FILEID", fileid);
		return FormPoster.postFormAsync(serverUrl, form, out, chksumType);
	}

	/**
	 * Each request opens and closes its own connection, so only the request data is dropped.
	 */
	public void release()
	{
		params.clear();
	}
}
