package unnamed;

/**
 * A binary server reply (HttpFormClient.fetchBinary): its bytes, the bytes as an image (the
 * captcha) and the server's session id (PHPSESSID cookie), which register.php gets back.
 */
public class BinaryResponse {
	private byte[] bytes;
	private String responseId;

	public BinaryResponse(byte[] bytes, String responseId) {
		this.bytes = bytes;
		this.responseId = responseId;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public Object getContent() {
		return ImageLoader.createFromBytes(bytes);
	}

	public String getResponseId() {
		return responseId;
	}
}
