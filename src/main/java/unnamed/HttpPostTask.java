package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class HttpPostTask implements Runnable {
	
	
	private Map params;
	private HttpURLConnection connection;
	private OutputStream output;
	private long byteCount;
	private boolean finished;
	private boolean succeeded;
	private String errorMessage;
	private MessageDigest digest;
	/**
	 * Shared by every instance and summed across all runs until resetTotalBytes is called.
	 */
	private static long totalBytes;

	public HttpPostTask(Map params, HttpURLConnection connection,
			OutputStream output, String digestAlgorithm) throws NoSuchAlgorithmException {
		this.params = params;
		this.connection = connection;
		this.output = output;
		this.byteCount = 0;
		this.finished = false;
		this.succeeded = false;
		// A null or blank algorithm name turns digesting off; an unknown name throws
		// NoSuchAlgorithmException here rather than later in run.
		if ((digestAlgorithm == null) || digestAlgorithm.trim().equals("")) {
			digest = null;
		} else {
			digest = MessageDigest.getInstance(digestAlgorithm);
		}
	}
	
	public void run() {
		// send a POST with the given parameters
		// and stream the results to the given
		// output stream, optionally generating
		// a message digest while streaming
		DataOutputStream printout = null;
		DataInputStream input = null;
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setAllowUserInteraction(false);

			printout = new DataOutputStream(connection
					.getOutputStream());
			// send the parameters
			StringBuffer buf = new StringBuffer();
			FormPoster.encodeParams(params, buf);
			// writeBytes keeps only the low eight bits of each char, so the encoded parameters
			// must be single-byte text.
			printout.writeBytes(buf.toString());
			printout.flush();
			// The request body is sent and closed before getInputStream, which is what reads the
			// response.
			printout.close();
			printout = null;
			input = new DataInputStream(connection
					.getInputStream());
			byte [] bytes = new byte[1024];
			int len = input.read(bytes);
			// read returns -1 only at end of stream, so every chunk of up to 1024 bytes is
			// written, hashed and counted.
			while (len >= 0) {
				// stream the output
				output.write(bytes, 0, len);
				// update the digest, if present
				if (digest != null) {
					digest.update(bytes, 0, len);
				}
				// update my byte count
				byteCount += len;
				totalBytes += len;
				len = input.read(bytes);
			}
			output.flush();
			output.close();
			input.close();
			input = null;
			// shutdown the connection
			connection.disconnect();
			connection = null;
			// indicate success!
			succeeded = true;
		} catch (ProtocolException e) {
			errorMessage = e.getMessage();
		} catch (UnsupportedEncodingException e) {
			errorMessage = e.getMessage();
		} catch (IOException e) {
			errorMessage = e.getMessage();
		} finally {
			// Set after success and after any caught failure alike; errorMessage is only set for
			// IOExceptions.
			if (!succeeded) {
				closeQuietly(printout);
				closeQuietly(input);
				closeQuietly(output);
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
			finished = true;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	public String getDigestHex() {
		if (digest != null) {
			// digest() also resets the digest, so a second call gives the hash of no input.
			// BigInteger drops leading zeros: a digest starting with byte 0x0a prints as "a..."
			// and the loop puts the "0" back, up to two hex digits per digest byte.
			int hexLength = digest.getDigestLength() * 2;
			BigInteger bint = new BigInteger(1, digest.digest());
			String hex = bint.toString(16);
			while (hex.length() < hexLength) {
				hex = "0" + hex;
			}
			return hex;
		}
		// With no digest the result is empty rather than a hash.
		return "";
	}

	public long getByteCount() {
		return byteCount;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isSucceeded() {
		return succeeded;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	public static void resetTotalBytes() {
		totalBytes = 0;
	}

	public static long getTotalBytes() {
		return totalBytes;
	}
}
