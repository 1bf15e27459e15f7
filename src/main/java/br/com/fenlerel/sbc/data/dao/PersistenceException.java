/*
 * Checked exception for persistence failures that holds either a wrapped exception or a
 * PersistenceErrorCode. Different constructors set each one, so getErrorCode returns null unless
 * one of the two code-taking constructors was used.
 */
package br.com.fenlerel.sbc.data.dao;

public class PersistenceException extends Exception{

    private PersistenceErrorCode mErrorCode;
    private Exception innerException;

    public PersistenceException() {
        this("");
    }

    public PersistenceException(String message){
        super("Error instantiating a business class: " + message);
    }

    public PersistenceException(String message, Exception ex){
        super("Error instantiating a business class: " + message);
        innerException = ex;
    }

    public Exception getInnerException() {
        return innerException;
    }

    public void setInnerException(Exception value) {
        innerException = value;
    }


    /**
     * Unlike the message-only constructors, this one passes the message through without the fixed
     * prefix.
     */
    public PersistenceException(String message, PersistenceErrorCode code) {
        super(message);
        this.mErrorCode = code;
    }

    public PersistenceException(PersistenceErrorCode code) {
        // The message becomes the constant's name, for example USER_NOT_FOUND.
        super(code.name());
        this.mErrorCode = code;
    }

    public PersistenceErrorCode getErrorCode() {
        return mErrorCode;
    }

    public enum PersistenceErrorCode {
        GENERIC_ERROR,
        USER_NOT_FOUND,
        USER_ALREADY_REGISTERED
    }

}
