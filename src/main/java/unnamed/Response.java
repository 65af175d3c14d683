package unnamed;

import java.io.StringReader;
import java.util.HashMap;

/**
 * Simple result code / message tuple to track the results of server requests
 */
public class Response
{
	/**
	 * Defaults stand for a failed request until the fields are set.
	 */
	public int resultCode = 0;
	public String message = "Server Error";
	public String body = null;
	
	public Response() {}
	
	public Response(int resultCode, String message) {
		this.resultCode = resultCode;
		this.message = message;
	}
	
	/**
	 * body must be set first, because StringReader throws NullPointerException on null.
	 */
	public HashMap toMap() {
		return SceneDecoder.parseMap(new StringReader(body));
	}
}
