/*
 * Binds a list of Invoice objects to item_anlian rows, showing each bill number. A tap on the
 * row's choose view is forwarded to the base adapter's itemBtnClickListener with that row's
 * invoice.
 */
package com.miterel.fortrts.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.baseclass.ViewHolder;
import com.alct.mdp.model.Invoice;
import com.miterel.fortrts.R;

import java.util.List;

/**   
 * @Description: 运单适配器
 */
public class AnlianTicketAdapter extends MyBaseAdapter {

    public AnlianTicketAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /** 加载item布局*/
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anlian, null);
        }
        //运单号
        TextView tv_ticket = ViewHolder.get(convertView, R.id.anlian_number);
        TextView tv_choose = ViewHolder.get(convertView, R.id.anlian_choose);
        // Every list item must be an Invoice, or this cast fails.
        final Invoice invoice = (Invoice) data.get(position);
        tv_ticket.setText(invoice.getBillNo());

        // The listener is replaced on each bind, so a recycled row reports its current invoice
        // rather than the one it showed earlier.
        tv_choose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                itemBtnClickListener.itemBtnClick(invoice);
            }
        });
        return convertView;
    }

}
