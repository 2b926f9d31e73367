// Stand-in for the maker's common library (com.forlink.common) DisposeDataListener: request callback.
package com.forlink.common.okhttp;

public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
