/*
 * Lists doctor-team members in a ListView-style adapter, filling type, name, title, duty and brief
 * from each DoctorTeamModel and loading the doctor's picture from the image host. Each row has an
 * expand/collapse control whose shown state comes from the model's open flag. Tapping it does not
 * change the model; it flips the arrow and reports the position and the requested state to the
 * registered Open callback. The brief and the label change only once the model's flag changes and
 * getView runs again, for example after setList.
 */
package com.welriren.taianuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.entity.DoctorTeamModel;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public  class MyDoctorTemAdapter extends BaseAdapter{
	/**
	 * Null until setList is called, and getCount then reports 0, so no rows are built.
	 */
	List<DoctorTeamModel>  list;
	private Context context;
	public MyDoctorTemAdapter(Context context){
		this.context = context;
	}
	/**
	 * Keeps the caller's list reference rather than copying it and redraws, so later changes to
	 * that list appear on the next redraw.
	 */
	public void setList(List<DoctorTeamModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are inflated and cached in a ViewHolder tag only for fresh rows; recycled
		// rows reuse the tag, so every field below must be reset on each call.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_my_doctor_team, null);
			viewHolder.tv_doctor_type = (TextView)convertView.findViewById(R.id.tv_doctor_type);
			viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.tv_zhizhe = (TextView)convertView.findViewById(R.id.tv_zhizhe);
			viewHolder.tv_zhicheng = (TextView)convertView.findViewById(R.id.tv_zhicheng);
			viewHolder.tv_jianjie = (TextView)convertView.findViewById(R.id.tv_jianjie);
			viewHolder.img_user_logo = (ImageView)convertView.findViewById(R.id.img_user_logo);
			viewHolder.ll_zhankai = (LinearLayout)convertView.findViewById(R.id.ll_zhankai);
			viewHolder.tv_zhankai = (TextView)convertView.findViewById(R.id.tv_zhankai);
			viewHolder.custom_pointer = (CustomCheckImage)convertView.findViewById(R.id.custom_pointer);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads list directly, relying on getCount having been non-zero, which means the list is
		// non-null.
		final DoctorTeamModel dtm=list.get(position);
		viewHolder.tv_doctor_type.setText(dtm.getDoctor_type());
		viewHolder.tv_name.setText("姓名："+dtm.getRealname());
		viewHolder.tv_zhicheng.setText("职称："+dtm.getDoctor_titleString());
		viewHolder.tv_zhizhe.setText("职责："+dtm.getZwzzString());
		viewHolder.tv_jianjie.setText(dtm.getDoctor_brief());


		// A new listener is attached on each bind so that it captures this row's position and
		// model; nothing happens if no Open callback is set.
		viewHolder.ll_zhankai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open!=null){
					viewHolder.custom_pointer.toggle();//切换指示箭头状态
					// Passes the opposite of the current flag, e.g. a collapsed row (false)
					// reports true; the arrow toggles at once while the brief waits for the model
					// update.
					open.open(position,!dtm.isIsopen());
				}

			}
		});
		// Visibility, label and arrow are all reset from the model here so that a recycled row
		// never keeps another doctor's expanded state.
		viewHolder.tv_jianjie.setVisibility(dtm.isIsopen()?View.VISIBLE:View.GONE);
		viewHolder.tv_zhankai.setText(dtm.isIsopen()?"收起":"展开");
		viewHolder.custom_pointer.setChecked(dtm.isIsopen());
		ImageLoadUtil.getImageLoadUtil().loadImage(context,"http://image.example/"+dtm.getUser_picture(),viewHolder.img_user_logo,R.drawable.icon_def_head_doctor);
		return convertView;
	}

	public class ViewHolder{
		TextView tv_doctor_type;
		TextView tv_name;
		TextView tv_zhizhe;
		TextView tv_zhicheng;
		TextView tv_jianjie;
		ImageView img_user_logo;
		LinearLayout ll_zhankai;
		TextView tv_zhankai;
		CustomCheckImage custom_pointer;
	}

	private Open open ;

	public void setOpen(Open open){
		this.open=open;
	}

	/**
	 * Callback receiving the tapped row position and the requested expanded state.
	 */
	public interface Open{
		void open(int position,boolean isopen);
	}

}
