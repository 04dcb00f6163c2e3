/*
 * Runtime exception that carries an error code and message beside the standard message, with a
 * default code and a timeout code/message pair. The setters change only the two fields, never
 * getMessage().
 */
package cn.jalrivia.exception;

/**
 * 
 * SocketException<br>
 * 
 */
public class SocketException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public static final String
	ERROR_CODE = "9999" ;    				// 服务器错误 
	public static final String 
	ERROR_MSG = "系统异常";
	public static final String
	ERROR_CODE_SOCKET_TIMEOUT = "2222" ;
	public static final String 
	ERROR_MSG_SOCKET_TIMEOUT = "超时";
	
	private String iErrCode = "";
	private String iErrMessage = "";
	
	public SocketException(String iErrCode, String iErrMessage){
		super(iErrMessage);
		this.iErrCode = iErrCode;
		this.iErrMessage = iErrMessage;
	}
	
	/**
	 * With no code given, iErrCode falls back to ERROR_CODE.
	 */
	public SocketException(String iErrMessage){
		super(iErrMessage);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = iErrMessage;
	}

	public String getiErrCode() {
		return iErrCode;
	}

	public void setiErrCode(String iErrCode) {
		this.iErrCode = iErrCode;
	}

	public String getiErrMessage() {
		return iErrMessage;
	}

	public void setiErrMessage(String iErrMessage) {
		this.iErrMessage = iErrMessage;
	}
	
}
