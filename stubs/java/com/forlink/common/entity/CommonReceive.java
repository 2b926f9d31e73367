// Stand-in for the maker's common library entity: the common reply fields.
package com.forlink.common.entity;

public class CommonReceive {
    public String isSucc;
    public String errorDesc;
    public String sysTime;
}
