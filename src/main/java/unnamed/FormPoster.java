package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

/**
 * Methods used for general posting operations
 */
public abstract class FormPoster {

	/**
	 * Posts the specified form data to the server
	 * 
	 * @param szURL		a designated url the data should be sent to
	 * @param formData	the form containing parameter keys and values to be sent to the URL
	 * @throws IOException
	 */
	public static String postForm(String szURL, Map formData) throws IOException {
		URL url = new URL(szURL);

		HttpURLConnection huc = (HttpURLConnection) url.openConnection();
	
		// Runs on the caller's thread and blocks until the whole response has been read.
		return sendPost(formData, huc);
	}
	
	/**
	 * Posts the specified form data to the server in a separate thread
	 * 
	 * @param szURL		a designated url the data should be sent to
	 * @param formData	the form containing parameter keys and values to be sent to the URL
	 * @throws IOException
	 */
	public static HttpPostTask postFormAsync(String szURL, Map formData, 
			OutputStream threadSafeOut, String szLoadingKey) throws IOException, NoSuchAlgorithmException {
		
		// The connection is opened here on the caller's thread. The request itself runs on a new
		// thread, and the task is returned at once.
		URL url = new URL(szURL);

		HttpURLConnection huc = (HttpURLConnection) url.openConnection();

		HttpPostTask task = new HttpPostTask(formData, huc, threadSafeOut, szLoadingKey);
		new Thread(task).start();
		return task;
	}

	/**
	 * Helper function for submitting key values back to the server
	 * 
	 * @param formData	form containing keys and values
	 * @param con		requested connection
	 * @return			the String representation of the server output
	 * 
	 * @throws ProtocolException
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	private static String sendPost(Map formData, HttpURLConnection con)
	throws ProtocolException, IOException, UnsupportedEncodingException {
		// set to post request
		StringBuffer readBuffer = new StringBuffer();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setAllowUserInteraction(false);
	
		//write to output and then read the response
		DataOutputStream dos = null;
		DataInputStream dis = null;
		try {
		dos = new DataOutputStream(con.getOutputStream());
		StringBuffer buffer = new StringBuffer();
		
		// Keys are written unencoded and must already be URL-safe. writeBytes keeps only the low
		// byte of each char, so the body has to be ASCII, which URLEncoder output is.
		encodeParams(formData, buffer);

		dos.writeBytes(buffer.toString());
		dos.flush();
		dos.close();
		dos = null;
		
		// Reading the response starts only after the output stream is closed.
		dis = new DataInputStream(con.getInputStream());

		ByteArrayOutputStream received = new ByteArrayOutputStream();
		byte[] t = new byte[1024];
		int bytes = dis.read(t);
		while (bytes >= 0) {
			received.write(t, 0, bytes);
			bytes = dis.read(t);
		}
		readBuffer.append(received.toString("UTF-8"));
		
		dis.close();
		dis = null;
		con.disconnect(); 
		con = null;
		} finally {
			if (dos != null) dos.close();
			if (dis != null) dis.close();
			if (con != null) con.disconnect();
		}
	
		// The whole response is URL-decoded before it is returned.
		String result = URLDecoder.decode(readBuffer.toString());
		
		return result;
	}

	/**
	 * Appends key=value pairs joined by "&" in the map's iteration order. Values are URL-encoded
	 * and keys are not. For example, {a="x y", b="1"} gives "a=x+y&b=1". A null map adds nothing.
	 * A null value fails on toString.
	 */
	public static void encodeParams(Map formData, StringBuffer buffer) 
	{
		if(formData != null) 
		{
			Iterator it = formData.entrySet().iterator();
			Map.Entry entry;

			if (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				buffer.append(new StringBuffer().append(entry.getKey().toString())
				.append("=")
				.append(URLEncoder.encode(entry.getValue().toString())).toString());
			}

			while (it.hasNext()) 
			{
				entry = (Map.Entry)it.next();
				buffer.append(new StringBuffer("&").append(entry.getKey().toString())
				.append("=")
				.append(URLEncoder.encode(entry.getValue().toString())).toString());
			}

		}
	}

}
