/*
 * Displays ServiceProjectPartentModel groups in an expandable list through ServiceProjectAdapter.
 * The list comes only from the PARAM_DATA argument read in initSet. initAdapter and initView both
 * read the list field, so initSet has to run before them, and initAdapter also needs
 * elv_service_project from initView.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.ServiceProjectAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.MyExpandableListView;
import com.welriren.taianuser.entity.ServiceProjectPartentModel;

import java.util.List;

public class ServiceProjectFragment extends BaseFragment {
    ServiceProjectAdapter adapter;
    MyExpandableListView elv_service_project;
    private int type;
    List<ServiceProjectPartentModel> list;
    public static final String PARAM_DATA = "data";

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_service_project,container,false);
    }

    @Override
    protected void initView(View view) {
        elv_service_project = (MyExpandableListView) view.findViewById(R.id.elv_service_project);
        // When type is 1, group clicks are consumed by returning true, so tapping a header neither
        // collapses nor expands it. Every group is then opened through openList.
        if(type==1){
            elv_service_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            openList(list);
        }
    }

    @Override
    protected void initSet() {
        // getArguments is null if the fragment was created without arguments, and then this line
        // throws. ServiceProjectActivity sets the bundle before adding the fragment. The cast is
        // unchecked, so a wrong element type only fails later, when an element is read.
        list = (List<ServiceProjectPartentModel>) getArguments().getSerializable(PARAM_DATA);
    }

    @Override
    protected void initAdapter() {
        adapter=new ServiceProjectAdapter();
        adapter.setList(list);
        elv_service_project.setAdapter(adapter);
    }

    /**
     * Expands each group index from 0 to size minus 1, and a null list expands nothing. With three
     * groups it calls expandGroup for 0, 1 and 2.
     */
    private void openList(List<ServiceProjectPartentModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                elv_service_project.expandGroup(i);
            }
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }



}
