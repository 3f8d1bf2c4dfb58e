/*
 * A checked exception that carries a message, a cause or both. Its four constructors pass straight
 * through to Exception, and JsonMananger declares it on each of its methods.
 */
package com.valtatix.module.rongim;

public class HttpException extends Exception {

    private static final long serialVersionUID = 4010634120321127684L;


    public HttpException() {
        super();
    }


    public HttpException(String message, Throwable throwable) {
        super(message, throwable);
    }


    public HttpException(String message) {
        super(message);
    }


    public HttpException(Throwable throwable) {
        super(throwable);
    }

}
