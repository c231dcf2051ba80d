/*
 * Shows a list of FamilyMember names, read from the arguments under LIST, in a full-screen dialog
 * with no title. initView builds the RecyclerView and its adapter around the list field, then
 * initData copies the passed members into that same list and refreshes the adapter. Tapping a row
 * hands that member to the OnPeopleClickListener without closing the dialog. Tapping the ll_bg
 * background closes it.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class SelectPeopleNameDialog extends DialogFragment {
    private RecyclerView rv_list;
    View view;
    private PeopleListAdapter adapter;
    /**
     * Shared with the adapter as its data, so the rows change whenever this list does and
     * notifyDataSetChanged is called.
     */
    private List<FamilyMember> list = new ArrayList<>();
    /**
     * Argument key for the Serializable list of FamilyMember that initData reads.
     */
    public static final String LIST = "list";
    private LinearLayout ll_bg;
    private OnPeopleClickListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_select_people_name,container,false);
        initView();
        initData();
        return view;
    }

    private void initData(){
        // The list is read unchecked as List<FamilyMember>; no arguments, or no list under LIST,
        // makes this line or the addAll below throw.
        List<FamilyMember> familyMembers = (List<FamilyMember>) getArguments().getSerializable(LIST);
        // Appends the passed members to list, the same object the adapter holds, so
        // notifyDataSetChanged is needed for the new rows to show.
        list.addAll(familyMembers);
        adapter.notifyDataSetChanged();
    }

    public void setOnPeopleClickListener(OnPeopleClickListener listener){
        this.listener = listener;
    }

    private void initView(){
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        adapter = new PeopleListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        // Tapping a row passes list.get(position) to the listener, which must be set before any
        // tap; the dialog stays open afterwards.
        adapter.setOnItemClickListener((adapter, view, position) -> listener.getPeopleName(list.get(position)));
        // ll_bg receives taps on the background, and a tap there is the dialog's own way to close.
        ll_bg.setOnClickListener(view -> dismiss());
    }

    private class PeopleListAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder>{

        public PeopleListAdapter(@Nullable List<FamilyMember> data) {
            super(R.layout.item_people_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FamilyMember item) {
            // Each row shows only the member's name.
            helper.setText(R.id.tv_people_name,item.getName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        // The window is stretched to both edges and top to bottom, so ll_bg can catch taps across
        // the whole screen.
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface OnPeopleClickListener{
        void getPeopleName(FamilyMember familyMember);
    }
}
