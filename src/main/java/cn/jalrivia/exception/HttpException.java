/*
 * Runtime exception that carries an error code and message beside the standard message. Any
 * constructor argument left out falls back to ERROR_CODE or ERROR_MSG. The setters change only
 * these two fields, so getMessage() keeps the text given to the constructor.
 */
package cn.jalrivia.exception;

/**
 * 
 * HttpException<br>
 * 
 */
public class HttpException extends RuntimeException{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -5749120854522685626L;
	
	public static final String ERROR_CODE = "200001"; 
	public static final String ERROR_MSG = "目标方超时";
	
	private String iErrCode = "";
	private String iErrMessage = "";
	
	public HttpException(String iErrCode, String iErrMessage){
		super(iErrMessage);
		this.iErrCode = iErrCode;
		this.iErrMessage = iErrMessage;
	}
	
	/**
	 * A message alone still gets ERROR_CODE as its code.
	 */
	public HttpException(String iErrMessage){
		super(iErrMessage);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = iErrMessage;
	}
	
	public HttpException(){
		super(ERROR_MSG);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = ERROR_MSG;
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
