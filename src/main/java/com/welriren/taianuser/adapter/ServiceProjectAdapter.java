/*
 * Feeds an ExpandableListView with service groups, each holding a list of sub-items read through
 * getUsisList. setList swaps in the data and triggers a redraw. setShow_type picks one of two
 * display modes that change how group and child counts are labelled. It only takes effect on the
 * next redraw, so call it before setList or refresh afterwards. Group and child rows reuse
 * recycled views through holders kept in each view's tag.
 */
package com.welriren.taianuser.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.entity.ServiceProjectPartentModel;

import java.util.List;

/**
 * 服务项目可展开列表Adapter
 */

public class ServiceProjectAdapter extends BaseExpandableListAdapter {
    /**
     * Show modes for show_type: TYPE_SUM puts the group's count inside its name, while TYPE_YY
     * shows it in a separate label and shows each child's yycs count.
     */
    public static final int TYPE_SUM = 0;//总服务次数
    public static final int TYPE_YY = 1;//已应服务次数
    private List<ServiceProjectPartentModel> list;
    private boolean open_all_state = false;
    /**
     * Defaults to 0, so TYPE_SUM applies until setShow_type is called.
     */
    private int show_type;

    public ServiceProjectAdapter() {
    }


    /**
     * Replaces the backing list without copying it and redraws all rows; null is allowed and
     * yields zero groups.
     */
    public void setList(List<ServiceProjectPartentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry counts as zero children; otherwise the size of its usis list is
        // returned.
        return list.get(groupPosition) == null ? 0 : list.get(groupPosition).getUsisList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list == null ? null : list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition) == null ? null : list.get(groupPosition).getUsisList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setOpenAllState(boolean open_all_state) {
        this.open_all_state = open_all_state;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates the row and caches its views on first use; recycled rows fetch the same holder
        // from the tag instead of calling findViewById again.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_project_partent, parent, false);
            holder = new GroupViewHolder();
            holder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
            holder.div_solid = convertView.findViewById(R.id.div_solid);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.tv_zgcs = (TextView) convertView.findViewById(R.id.tv_zgcs);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Shows a 1-based ordinal, e.g. group 0 shows "1".
        holder.tv_sort.setText((groupPosition + 1) + "");
        // In TYPE_YY mode the count sits in tv_zgcs, which is hidden for the "签约家庭医生团队" group; the
        // name is shown alone.
        if (show_type == TYPE_YY) {
            holder.tv_zgcs.setVisibility("签约家庭医生团队".equals(list.get(groupPosition).getItems_name()) ? View.GONE : View.VISIBLE);
            holder.tv_zgcs.setText("应服务" + list.get(groupPosition).getSumFWCS() + "次");
            holder.tvname.setText(list.get(groupPosition).getItems_name());
        } else {
            // In other modes tv_zgcs is hidden and the count is appended to the name. For example,
            // name "A" with getSumFWCS 4 shows "A（应服务4次）". The team group is the exception and
            // shows its name only.
            holder.tv_zgcs.setVisibility(View.GONE);
            if ("签约家庭医生团队".equals(list.get(groupPosition).getItems_name()))
                holder.tvname.setText("签约家庭医生团队");
            else
                holder.tvname.setText(list.get(groupPosition).getItems_name() + "（应服务" + list.get(groupPosition).getSumFWCS() + "次" + "）");
        }

        // Both branches set the icon and divider, so a recycled row never keeps the previous
        // group's expanded look.
        if (isExpanded) {
            holder.iv_state.setImageResource(R.drawable.icon_group_down);
            holder.div_solid.setVisibility(View.VISIBLE);
        } else {
            holder.iv_state.setImageResource(R.drawable.icon_right);
            holder.div_solid.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_project_child,
                    parent, false);
            holder = new ChildViewHolder();
            holder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        String name = list.get(groupPosition).getUsisList().get(childPosition).getItems_subset_name();

        holder.tvname.setText(name);
        // The label depends on sign_type. Empty or "0" gives getRs plus "人". "1" gives a "次" count
        // in TYPE_YY and an empty string otherwise. Any other value gives getZgcs plus "元", e.g.
        // zgcs "50" shows "50元".
        String value = "";
        if (TextUtils.isEmpty(list.get(groupPosition).getUsisList().get(childPosition).getSign_type()) || list.get(groupPosition).getUsisList().get(childPosition).getSign_type().equals("0")) {
            value = list.get(groupPosition).getUsisList().get(childPosition).getRs() + "人";
        } else if (list.get(groupPosition).getUsisList().get(childPosition).getSign_type().equals("1")) {
            if(show_type == TYPE_YY){
                String yycs = list.get(groupPosition).getUsisList().get(childPosition).getYycs();
                // A missing yycs, or the literal text "null", is shown as zero, giving "0次", which
                // the check below then hides.
                if (TextUtils.isEmpty(yycs) || "null".equals(yycs)) {
                    value = "0";
                } else {
                    value = yycs;
                }
                value = value + "次";
            }else {
                String zgcs = list.get(groupPosition).getUsisList().get(childPosition).getZgcs();
                if (TextUtils.isEmpty(zgcs) || "null".equals(zgcs)) {

                } else {
                }
                value = "";
            }

        } else {
            value = list.get(groupPosition).getUsisList().get(childPosition).getZgcs() + "元";
        }
        // Rows whose zgcs is "99999" or whose name is "社区卫生服务中心" never show a number.
        if ("99999".equals(list.get(groupPosition).getUsisList().get(childPosition).getZgcs())
                || name.equals("社区卫生服务中心")) {
            holder.tv_number.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_number.setVisibility(View.VISIBLE);
        }
        // This check always sets the visibility last and keeps a number hidden by the check above
        // hidden. "0次", or "null元" from a null zgcs, also hides the number; anything else is
        // shown. For example, yycs "3" shows "3次".
        if (holder.tv_number.getVisibility() == View.INVISIBLE || "0次".equals(value) || "null元".equals(value))
            holder.tv_number.setVisibility(View.INVISIBLE);
        else {
            // Text is written only when the label is visible; a hidden label keeps whatever text
            // its recycled view had.
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(value);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views and is stored as the row's tag.
     */
    static class GroupViewHolder {
        TextView tvname, tv_zgcs, tv_sort;
        ImageView iv_state;
        View div_solid;
        LinearLayout ll_item;
    }

    /**
     * Caches the child row's name and number labels and is stored as the row's tag.
     */
    static class ChildViewHolder {
        TextView tvname, tv_number;
    }


}
