// Stand-in for the maker's common library (com.forlink.common) OkHttpException: failure of a request.
package com.forlink.common;

public class OkHttpException extends Exception {
    private final String ecode;
    private final String emsg;

    public OkHttpException(String ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
