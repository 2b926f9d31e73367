// Stand-in for the maker's common library entity: the driver login reply.
package com.forlink.common.entity;

import java.io.Serializable;

public class DriverLoginReceive implements Serializable {
    public String sessionid;
    public String car_no;
    public String num3_value;
    public Driver driver;

    public static class Driver implements Serializable {
        public String id;
        public String name;
        public String phone;
        public String idCard;
        public String str1;
        public String str4;
    }
}
