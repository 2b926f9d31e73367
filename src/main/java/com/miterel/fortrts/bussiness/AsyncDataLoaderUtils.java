/*
 * Runs one DAQByHttp request on a background thread and hands the result back to the screen that
 * asked for it. The first value passed to execute is the tag, a service name string, and the rest
 * are request arguments. doInBackground stores the tag and any error message in fields.
 * onPostExecute reads those fields on the UI thread, closes the loading dialog and calls
 * handleUiData or handleError on whichever of the three target kinds was given.
 */
package com.miterel.fortrts.bussiness;

import android.os.AsyncTask;
import android.util.Log;

import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.BaseFragment;

import java.util.Arrays;

/**
 * 后台执行请求（参数[0]为 tag，其余为请求参数），完成后关闭加载框并把结果交回界面
 */
public class AsyncDataLoaderUtils extends AsyncTask<Object, Void, Object> {

    // AsyncDataActivity、ui.BaseFragment 或 mylib.ui.BaseFragment
    private final Object target;
    private final DAQByHttp daqByHttp;
    private Object tag;
    private String error;

    public AsyncDataLoaderUtils(AsyncDataActivity activity, DAQByHttp daqByHttp) {
        this((Object) activity, daqByHttp);
    }

    public AsyncDataLoaderUtils(BaseFragment fragment, DAQByHttp daqByHttp) {
        this((Object) fragment, daqByHttp);
    }

    public AsyncDataLoaderUtils(com.miterel.fortrts.mylib.ui.BaseFragment fragment, DAQByHttp daqByHttp) {
        this((Object) fragment, daqByHttp);
    }

    /**
     * The public constructors fix which target types are accepted; storing the target as Object
     * lets onPostExecute choose between them by instanceof.
     */
    private AsyncDataLoaderUtils(Object target, DAQByHttp daqByHttp) {
        this.target = target;
        this.daqByHttp = daqByHttp;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The tag is saved before the request so onPostExecute can still report it when the
        // request throws.
        tag = params[0];
        try {
            // The tag is left out of the arguments: execute("X", a, b) calls request("X", a, b).
            return daqByHttp.request((String) tag, Arrays.copyOfRange(params, 1, params.length));
        } catch (Exception e) {
            Log.e("AsyncDataLoaderUtils", tag + " 请求失败", e);
            // Some exceptions carry no message; falling back to toString keeps error non-null, and
            // a non-null error is what makes onPostExecute take the failure path.
            error = e.getMessage() != null ? e.getMessage() : e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is closed before dispatch, on success and on failure alike.
        UIHelper.closeLoadingDialog();
        if (target instanceof AsyncDataActivity) {
            AsyncDataActivity activity = (AsyncDataActivity) target;
            if (error == null) {
                activity.handleUiData(tag, result);
            } else {
                activity.handleError(tag, error);
            }
        } else if (target instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) target;
            if (error == null) {
                fragment.handleUiData(tag, result);
            } else {
                fragment.handleError(tag, error);
            }
        } else {
            // Any target that is neither of the first two types is the mylib BaseFragment, the
            // only other type the constructors accept.
            com.miterel.fortrts.mylib.ui.BaseFragment fragment = (com.miterel.fortrts.mylib.ui.BaseFragment) target;
            if (error == null) {
                fragment.handleUiData(tag, result);
            } else {
                fragment.handleError(tag, error);
            }
        }
    }
}
