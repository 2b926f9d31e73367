// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) OnDownloadResultListener: result of getInvoices.
package com.alct.mdp.callback;

public interface OnDownloadResultListener {
    void onSuccess(Object result);

    void onFailure(String errorCode, String errorMessage);
}
