package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Client of the community web server. Paths are relative to the server chosen by
 * AppConfig.defaultActiveServer: HTTPServers for plain posts and binary fetches, HTTPSServers for
 * secure posts. Form posts go through FormPoster, so replies come back URL-decoded.
 */
public class HttpFormClient {
	private static HttpFormClient instance = new HttpFormClient();

	public static HttpFormClient getInstance() {
		return instance;
	}

	public static String postForm(String path, HashMap formData) throws IOException {
		return FormPoster.postForm(AppConfig.HTTPServers[AppConfig.defaultActiveServer] + path, formData);
	}

	public static String postFormSecure(String path, HashMap formData) throws IOException, HttpsException {
		try {
			return FormPoster.postForm(AppConfig.HTTPSServers[AppConfig.defaultActiveServer] + path, formData);
		} catch (SSLException e) {
			throw new HttpsException(e);
		}
	}

	/**
	 * Posts the form (null posts nothing) and returns the reply's bytes with the PHPSESSID cookie
	 * the server set, if any. The session exceptions are those of the session-wrapped calls that
	 * callers handle alike.
	 */
	public BinaryResponse fetchBinary(String path, Map formData) throws IOException,
			SessionExpiredException, RequestLimitException, ClientOutdatedException {
		HttpURLConnection con = (HttpURLConnection) new URL(
				AppConfig.HTTPServers[AppConfig.defaultActiveServer] + path).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		StringBuffer buffer = new StringBuffer();
		FormPoster.encodeParams(formData, buffer);
		OutputStream out = con.getOutputStream();
		out.write(buffer.toString().getBytes());
		out.close();

		InputStream in = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String responseId = null;
		try {
			in = con.getInputStream();
			byte[] t = new byte[1024];
			int n;
			while ((n = in.read(t)) >= 0) {
				bytes.write(t, 0, n);
			}

			String cookie = con.getHeaderField("Set-Cookie");
			if (cookie != null && cookie.startsWith("PHPSESSID=")) {
				int end = cookie.indexOf(';');
				responseId = cookie.substring("PHPSESSID=".length(), end < 0 ? cookie.length() : end);
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				con.disconnect();
			}
		}
		return new BinaryResponse(bytes.toByteArray(), responseId);
	}
}
