/*
 * Lists the attachments for the value in the "code" extra and opens one when tapped. onCreate
 * shows a loading dialog before init, and initdata sends a GET_ATTACH request with that code.
 * handleUiData receives the attachment list, keeps it in attachInfos and shows only the names. A
 * tap builds a VIEW intent from the matching entry's path.
 */
package com.miterel.fortrts.ui.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.AttachInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表（extra "code"）：按名称列出，点击打开文件
 */
public class FileCodeActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.file_list)
    private ListView file_list;
    private List<AttachInfo> attachInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_code);
        ViewUtils.inject(this);
        initTitile("附件", titleLayout, 3);
        file_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are built from attachInfos in the same order, so position picks the same
                // AttachInfo whose name is shown. The path is appended straight after FILE_URL
                // with no separator added.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.FILE_URL + attachInfos.get(position).path)));
            }
        });
        UIHelper.showLoadingDialog(context);
        init();
    }

    @Override
    protected void initdata() {
        baseApplication.sendRequest(this, "GET_ATTACH", getIntent().getStringExtra("code"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleUiData(Object tag, Object result) {
        // The names list keeps the order of attachInfos, so the click handler can index
        // attachInfos by row position.
        attachInfos = (List<AttachInfo>) result;
        List<String> names = new ArrayList<String>();
        for (AttachInfo info : attachInfos) {
            names.add(info.name);
        }
        // With an empty result the list has no rows, so the file_empty view is shown in its place.
        file_list.setEmptyView(findViewById(R.id.file_empty));
        file_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
    }
}
