package cn.jalrivia.exception;

/**
 * 
 * HttpPostException<br>
 * 
 */
public class HttpPostException extends HttpException {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -938834492921185844L;

}
