/*
 * Parses an order-list server reply into nested objects. The OrderEntity constructor reads the
 * status, message and page count, and only when result equals "ok" turns each element of the
 * "data" array into an OrderEntityList. Each OrderEntityList in turn turns each element of its
 * "taMedicineDetailsList" array into an OrderMedicineList. All parsing happens in constructors, so
 * a built object already holds the full tree, which the classes expose through getters and one
 * setter on the innermost class.
 */
package com.welriren.taianuser.entity;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderEntity {
	/**
	 * Filled in place and returned as is by the getter, so callers see and can change this same
	 * list. It stays empty when result is not "ok" or "data" is missing.
	 */
	private LinkedList<OrderEntityList> mOrderEntityLists = new LinkedList<OrderEntityList>();
	private String content,result;
	private int pagecount;
	/**
	 * Expects a non-null JSONObject, since a null argument throws at the first optString call.
	 * Missing keys give "" for the strings and 0 for pagecount.
	 */
	public OrderEntity(JSONObject json) {
		super();
		this.result = json.optString("result");
		this.content = json.optString("content");
		this.pagecount = json.optInt("pagecount");
		// A reply whose result is anything other than "ok", including a missing key that reads as
		// "", still sets content and pagecount but leaves the order list empty.
		if("ok".equals(result)){
			JSONArray optJSONArray = json.optJSONArray("data");
			if(optJSONArray != null){
				for (int i = 0; i < optJSONArray.length(); i++) {
					// optJSONObject returns null for an element that is not an object, and
					// OrderEntityList accepts null, so such an element still adds an entry whose
					// fields keep their initial values.
					mOrderEntityLists.add(new OrderEntityList(optJSONArray.optJSONObject(i)));
				}
			}
		}
	}
	public int getPagecount() {
		return pagecount;
	}
	public String getResult() {
		return result;
	}
	public String getContent() {
		return content;
	}
	public LinkedList<OrderEntityList> getmOrderEntityLists() {
		return mOrderEntityLists;
	}
	public static class OrderEntityList {
		/**
		 * medicne_count starts at "0" so an entry built from null still reports a count. The JSON
		 * keys are spelled "medicine_" while the fields keep "medicne_".
		 */
		private String id, medicne_orderNum, medicne_count = "0",
				medicne_remark, pharmacy_name, medicne_newPrice,
				medicne_payAmount,medicne_freight;// 订单编号 药品数量 药品备注信息  药房名称 药品原价格 药品实际支付价格
		private ArrayList<OrderMedicineList> mOrderMedicineLists = new ArrayList<OrderMedicineList>();
		/**
		 * These three also start at "0", which gives a null-built entry the same value that a
		 * missing or "null" timestamp gets in the constructor.
		 */
		private String medicne_pay_date = "0",medicne_delivery_date = "0",medicne_sign_date = "0"; //支付成功时间  发货时间  签收时间
		public OrderEntityList(JSONObject json) {
			super();
			if(json != null){
				this.id = json.optString("id");
				this.medicne_orderNum = json.optString("medicine_orderNum");// 订单编号
				this.medicne_count = json.optString("medicine_count", "0");// 药品数量
				this.medicne_remark = json.optString("medicine_remark");// 药品备注信息
				this.pharmacy_name = json.optString("pharmacy_name");// 药房名称
				this.medicne_newPrice = json.optString("medicine_newPrice");// 药品原价格
				this.medicne_payAmount = json.optString("medicine_payAmount");// 药品实际支付价格
				this.medicne_freight = json.optString("medicine_freight");// 邮费
				// The "0" default covers a missing key, and the next line covers a value that
				// comes back as the text "null", so callers only have to test for "0".
				this.medicne_pay_date = json.optString("medicine_pay_date", "0");// 支付成功时间
				if("null".equals(medicne_pay_date))this.medicne_pay_date = "0";// 支付成功时间
				this.medicne_delivery_date = json.optString("medicine_delivery_date", "0");// 发货时间
				if("null".equals(medicne_delivery_date))this.medicne_delivery_date = "0";// 发货时间
				this.medicne_sign_date = json.optString("medicine_sign_date", "0"); //签收时间
				if("null".equals(medicne_sign_date))this.medicne_sign_date = "0"; //签收时间
				// Detail elements are parsed in array order, and a missing array leaves the list
				// empty.
				JSONArray optJSONArray = json
						.optJSONArray("taMedicineDetailsList");
				if (optJSONArray != null) {
					for (int i = 0; i < optJSONArray.length(); i++) {
						mOrderMedicineLists.add(new OrderMedicineList(
								optJSONArray.optJSONObject(i)));
					}
				}
			}
		}
		public String getMedicne_freight() {
			return medicne_freight;
		}
		public String getMedicne_sign_date() {
			return medicne_sign_date;
		}
		public ArrayList<OrderMedicineList> getmOrderMedicineLists() {
			return mOrderMedicineLists;
		}
		public String getId() {
			return id;
		}
		public String getMedicne_pay_date() {
			return medicne_pay_date;
		}
		public String getMedicne_delivery_date() {
			return medicne_delivery_date;
		}
		public String getMedicne_orderNum() {
			return medicne_orderNum;
		}
		public String getMedicne_count() {
			return medicne_count;
		}
		public String getMedicne_remark() {
			return medicne_remark;
		}
		public String getPharmacy_name() {
			return pharmacy_name;
		}
		public String getMedicne_newPrice() {
			return medicne_newPrice;
		}
		public String getMedicne_payAmount() {
			return medicne_payAmount;
		}
		
		
		/**
		 * Holds one medicine line of an order. Note that the "medicine_img" key is read into
		 * medicine_pic.
		 */
		public static class OrderMedicineList {
			private String id, medicine_brand, medicine_name,
					medicine_specification, medicine_newPrice, medicine_pic,identifying;

			public OrderMedicineList(JSONObject json) {
				super();
				if(json != null){
					this.id = json.optString("id");
					if (json != null) {
						this.medicine_brand = json.optString("medicine_brand"); // 生产厂家
						this.medicine_name = json.optString("medicine_name");// 药品名字
						this.medicine_specification = json
								.optString("medicine_specification"); // 药品用法用量
						this.medicine_newPrice = json
								.optString("medicine_newPrice");// 药品价格
						this.medicine_pic = json
								.optString("medicine_img");// 药品图片地址
						this.identifying = json
								.optString("identifying");
					}
				}
				
			}

			
			public String getIdentifying() {
				return identifying;
			}


			/**
			 * identifying is the one field in this class with a setter, so it can be changed after
			 * parsing.
			 */
			public void setIdentifying(String identifying) {
				this.identifying = identifying;
			}


			public String getId() {
				return id;
			}


			public String getMedicine_brand() {
				return medicine_brand;
			}

			public String getMedicine_name() {
				return medicine_name;
			}

			public String getMedicine_specification() {
				return medicine_specification;
			}

			public String getMedicine_newPrice() {
				return medicine_newPrice;
			}

			public String getMedicine_pic() {
				return medicine_pic;
			}
		}
		
	}
}
