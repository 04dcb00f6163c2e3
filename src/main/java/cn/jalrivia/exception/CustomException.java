/*
 * Unchecked exception that carries only a message; the static create factory allows the form throw
 * CustomException.create(msg).
 */
package cn.jalrivia.exception;

/**
 * 
 * CustomException<br>
 * 
 */
public class CustomException extends RuntimeException {

	private static final long serialVersionUID = 3585217375436720215L;

	public CustomException(String msg) {
		super(msg);
	}

	public static CustomException create(String msg) {
		return new CustomException(msg);
	}

}
