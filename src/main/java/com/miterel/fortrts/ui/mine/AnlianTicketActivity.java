/*
 * Lists invoices fetched through MDPLocationCollectionManager and lets the driver confirm one.
 * Control runs from onCreate to setList to registerDriver, which registers the driver's identity
 * with that manager; only its success callback calls initdata to fetch a page of invoices. Pages
 * are chosen by the inherited pageNow: pull-to-refresh resets it to 0, load-more increments it,
 * and confirming an invoice reloads page 0. All loaded pages accumulate in one invoices list that
 * the adapter shares.
 */
package com.miterel.fortrts.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Identity;
import com.alct.mdp.model.Invoice;
import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.entity.DriverLoginReceive;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.mine.adapter.AnlianTicketAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：安联开票
 *
 */
public class AnlianTicketActivity extends BaseActivity implements XListView.IXListViewListener,MyBaseAdapter.OnItemBtnClickListener {

    @ViewInject(R.id.anlian_list)
    private XListView anlian_list;
    private AnlianTicketAdapter anlianTicketAdapter;
    /**
     * Owned by this activity and handed to the adapter once; later pages change this same list, so
     * notifyDataSetChanged is enough to show them.
     */
    private List<Object> invoices = new ArrayList<>();
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    private DriverLoginReceive driverLoginReceive = null;

    /**
     * These three values, together with the driver's ID card number, make up the Identity used for
     * registration.
     */
    private String enterpriseCode = "YOUR_ENTERPRISE_CODE";
    private  String enterpriseIdentity = "YOUR_APP_IDENTITY";
    private  String enterpriseKey = "YOUR_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_anlianticket);
        ViewUtils.inject(this);
        initTitile("同意开票",title_layout,3);
        anlian_list.setXListViewListener(this);
        // The list shows this no-data layout while it has no items, which includes the time before
        // registration finishes.
        View view = LayoutInflater.from(this).inflate(R.layout.load_nodatalayout, null);
        anlian_list.setEmptyView(view);
        setList();

    }

    private void setList() {
        registerDriver();
    }

    /**
     * If registration fails, the error is shown and the list is never loaded.
     */
    private void registerDriver() {
         // Requires a logged-in driver: BaseApplication.driverLoginReceive and its driver must
         // already be set, or reading idCard fails.
         driverLoginReceive  = BaseApplication.driverLoginReceive;
      

        String idcard = driverLoginReceive.driver.idCard;
        Identity identity = new Identity();
        identity.setEnterpriseCode(enterpriseCode);
        identity.setAppIdentity(enterpriseIdentity);
        identity.setAppKey(enterpriseKey);
        identity.setDriverIdentity(idcard);

        //车货位置
        MDPLocationCollectionManager.register(context, identity, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d("AnlianTicketActivity","注册成功");
                initdata();

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.i("flag",errorCode+"---------------------"+errorMessage);
                UIHelper.ToastMessage(context, errorMessage);
            }
        });

    }

    @Override
    protected void initdata() {
        // Each call asks for 20 invoices of page pageNow; for example, a load-more from page 0
        // requests page 1 and appends its rows.
        int pageSize =20;
        MDPLocationCollectionManager.getInvoices(context, pageSize, pageNow, new OnDownloadResultListener() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failures are only logged, so the list keeps its current contents.
                Log.i("flag",errorCode+"---------------------"+errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                // 第 0 页替换列表，之后的页接在后面
                if (pageNow == 0) {
                    invoices.clear();
                }
                // The cast expects the downloaded object to be a List; its items are what the
                // adapter later passes back to itemBtnClick.
                invoices.addAll((List<?>) o);
                // The adapter is built on the first successful page only and is reused after that.
                if (anlianTicketAdapter == null) {
                    anlianTicketAdapter = new AnlianTicketAdapter(context, invoices);
                    anlianTicketAdapter.setItemBtnClickListener(AnlianTicketActivity.this);
                    anlian_list.setAdapter(anlianTicketAdapter);
                }
                anlianTicketAdapter.notifyDataSetChanged();
                // Both indicators are stopped on every success because this one callback serves
                // both refresh and load-more.
                anlian_list.stopRefresh();
                anlian_list.stopLoadMore();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next success clear the list before adding, so old rows
        // disappear.
        pageNow =0;
        initdata();
    }

    @Override
    public void onLoadMore() {
        pageNow ++;
        initdata();
    }

    @Override
    public void itemBtnClick(Object object) {
        // The clicked item is cast to Invoice, and only its bill number is sent for confirmation.
        String billNo = ((Invoice) object).getBillNo();
        MDPLocationCollectionManager.confirmInvoice(context, billNo, new OnResultListener() {
            @Override
            public void onSuccess() {
                UIHelper.ToastMessage(context, "开票成功");
                // After a confirmation the list is reloaded from page 0 so that it shows the
                // server's current state.
                pageNow = 0;
                initdata();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                UIHelper.ToastMessage(context, errorMessage);
            }
        });
    }

    @Override
    public void itemBtnClick(Object o, Object o2) {

    }

}
