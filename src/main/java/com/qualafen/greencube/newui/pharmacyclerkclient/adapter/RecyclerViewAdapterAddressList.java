/*
 * Supplies a RecyclerView with rows inflated from the address-list item layout. Each row gets a
 * holder that looks up its image and five text views once. The list passed to the constructor or
 * to setmList is stored, but the counting and binding methods shown do not read it.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.medicinestore.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapterAddressList extends RecyclerView.Adapter<RecyclerViewAdapterAddressList.MyHolder> {

    private Context mContext;
    private List mList;

    public RecyclerViewAdapterAddressList(Context mContext, ArrayList mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false sizes the row with the RecyclerView's layout
        // params but leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_addresslist, parent, false);
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return holder;
    }

    /**
     * Only the stored reference is swapped and no notify call follows, so the visible rows do not
     * refresh from this call alone.
     */
    public void setmList(List mList) {
        this.mList = mList;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three and does not depend on mList, so every list, even an empty
        // one, shows three rows.
        return 3;
    }

    //拿到item控件
    class MyHolder extends RecyclerView.ViewHolder {
        TextView iraNameTv;
        TextView iraBingzhongTv;
        TextView iraBingzhongTv2;
        TextView iraServiceTv1;
        TextView iraServiceTv2;
        ImageView iraImag;

        /**
         * The lookups run once per holder, so a recycled row reuses these cached views instead of
         * searching the tree again.
         */
        public MyHolder(View view) {
            super(view);
            iraImag = view.findViewById(R.id.ira_iv);
            iraNameTv = view.findViewById(R.id.ira_name_tv);
            iraBingzhongTv = view.findViewById(R.id.ira_bingzhong_tv1);
            iraBingzhongTv2 = view.findViewById(R.id.ira_bingzhong_tv2);
            iraServiceTv1 = view.findViewById(R.id.ira_service_tv1);
            iraServiceTv2 = view.findViewById(R.id.ira_service_tv2);

        }
    }
}
