/*
 * Holds a baseUrl and content pair; both start as empty strings, so reading them never returns
 * null unless something assigns null.
 */
package com.miterel.fortrts.entity;

public class Explain {
    public String baseUrl="";
    public String content="";
}
