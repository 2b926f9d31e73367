// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) Identity: enterprise and driver identity (sent as JSON).
package com.alct.mdp.model;

public class Identity {
    private String enterpriseCode;
    private String appIdentity;
    private String appKey;
    private String driverIdentity;

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public void setAppIdentity(String appIdentity) {
        this.appIdentity = appIdentity;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    public String getDriverIdentity() {
        return driverIdentity;
    }
}
