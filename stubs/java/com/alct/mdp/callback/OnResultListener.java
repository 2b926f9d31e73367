// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) OnResultListener: result of register/confirm.
package com.alct.mdp.callback;

public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
