/*
 * Parses an order-detail reply. When result equals "ok", the constructor reads card flags from
 * "data", the delivery address from "data.receive", and the order amounts, pharmacy and dates from
 * "data.taMedicineOrder", whose "taMedicineDetailsList" array becomes OrderInfoEntityList items.
 * Several fields are normalized while parsing when a value is read as the text "null": amounts and
 * dates become "0", address id, mobile and street become "", and name and province become a
 * placeholder text. Fields from a missing section keep their initial values, so every getter can
 * be read without checking which parts of the reply were present.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoEntity {
	private String result,success,ddzfje,ypzcybbx,nkbxfy,ybqf,nybx,bxsx,nyffy,bcypfy,gwybx,medicne_orderState;// (抬头)返回状态 提交是否成功 基本医疗进入门槛 自费部分费用个人支付 退休人员补助个人支付 生育保险个人支付 个人承担费用 商业保险赔付费用 个人自费部分 商品状态
	private String medicine_discount_price,pharmacy_name,pharmacy_phone;// 药品优惠价格 药店名称 药店电话
	/**
	 * These initial values survive only when "receive" is absent. When it is present, a missing
	 * key reads as "" instead of the placeholder.
	 */
	private String addressId = "",user_name = "数据加载中...",user_mobile = "",province = "数据加载中...",user_addr = "";// 收货地址信息
	private String user_mbcard,user_ybcard;//是否是门帮卡  是否是烟湖医保卡
	private String orderId,medicine_oldPrice,medicine_sign_date,medicne_orderNum,pharmacy_id,medicine_payType,sfsmb;//订单id 药品原价 签收时间 订单号 药店id 药品支付类型 是否是门帮会员
	private String medicne_payAmount,medicne_newPrice,medicne_freight,medicare_payments,deduction_integral,subsidy_payments;// 药品实际支付价格  支付价格  邮费   抵扣积分     补贴支出
	/**
	 * Both dates start at "0", the same value used below for a missing or "null" date.
	 */
	private String medicne_pay_date = "0",medicne_delivery_date = "0";//支付成功时间  发货时间
	private LinkedList<OrderInfoEntityList> orderInfoEntityLists = new LinkedList<OrderInfoEntityList>();
	/**
	 * Expects a non-null JSONObject. result and success are read before the "ok" check, so they
	 * are set for every reply, while all other fields depend on that check.
	 */
	public OrderInfoEntity(JSONObject json) {
		super();
		this.result = json.optString("result");
		this.success = json.optString("success");
		if("ok".equals(result)){
			JSONObject optJSONObject = json.optJSONObject("data");
			if(optJSONObject != null){
				// Either section may be missing on its own, and each is handled in its own
				// null-guarded block.
				JSONObject receive = optJSONObject.optJSONObject("receive");
				JSONObject taMedicineOrder = optJSONObject.optJSONObject("taMedicineOrder");
				this.user_mbcard = optJSONObject.optString("user_mbcard");
				this.user_ybcard = optJSONObject.optString("user_ybcard");
				if(receive != null){
					this.addressId = receive.optString("id");
					// Each address field is replaced right after reading when it came back as the
					// text "null". Name and province get the same placeholder as their initial
					// values, and the others get an empty string.
					if("null".equals(addressId))this.addressId = "";
					this.user_name = receive.optString("user_name");
					if("null".equals(user_name))this.user_name = "数据加载中...";
					this.user_mobile = receive.optString("user_mobile");
					if("null".equals(user_mobile))this.user_mobile = "";
					this.province = receive.optString("province");
					if("null".equals(province))this.province = "数据加载中...";
					this.user_addr = receive.optString("user_addr");
					if("null".equals(user_addr))this.user_addr = "";
				}
				if(taMedicineOrder != null){
					this.ddzfje = taMedicineOrder.optString("ddzfje");
					this.ypzcybbx = taMedicineOrder.optString("ypzcybbx");
					this.nkbxfy = taMedicineOrder.optString("nkbxfy");
					this.ybqf = taMedicineOrder.optString("ybqf");
					this.bxsx = taMedicineOrder.optString("bxsx");
					this.nyffy = taMedicineOrder.optString("nyffy");
					this.bcypfy = taMedicineOrder.optString("bcypfy");
					this.gwybx = taMedicineOrder.optString("gwybx");
					this.nybx = taMedicineOrder.optString("nybx");
					this.orderId = taMedicineOrder.optString("id");
					this.medicine_oldPrice = taMedicineOrder.optString("medicine_oldPrice");
					// Read without a default, so a missing key gives "" rather than the "0" that
					// the pay and delivery dates get.
					this.medicine_sign_date = taMedicineOrder.optString("medicine_sign_date");
					this.medicne_orderNum = taMedicineOrder.optString("medicine_orderNum");// 订单编号
					this.medicne_orderState = taMedicineOrder.optString("medicine_orderState");//商品状态
					this.pharmacy_id = taMedicineOrder.optString("pharmacy_id");
					this.medicne_pay_date = taMedicineOrder.optString("medicine_pay_date", "0");// 支付成功时间
					this.medicne_delivery_date = taMedicineOrder.optString("medicine_delivery_date", "0");// 发货时间
					this.pharmacy_name = taMedicineOrder.optString("pharmacy_name");// 药房名称
					// The phone is read from the key "pharmacy_fixed_telephone".
					this.pharmacy_phone = taMedicineOrder.optString("pharmacy_fixed_telephone");// 药房电话
					this.medicine_discount_price = taMedicineOrder.optString("medicine_discount_price");// 优惠价格
					this.sfsmb = taMedicineOrder.optString("sfsmb");// 是否是门帮会员
					// The payment type is read from the key "medicine_payTypeString".
					this.medicine_payType = taMedicineOrder.optString("medicine_payTypeString");// 支付方式
					// These replacements run after both dates were read with a "0" default, so a
					// missing key and a "null" text both end up as "0". For example, a pay date
					// read as "null" becomes "0".
					if("null".equals(medicne_delivery_date))this.medicne_delivery_date = "0";// 发货时间
					if("null".equals(medicne_pay_date))this.medicne_pay_date = "0";// 支付成功时间
					this.medicne_payAmount = taMedicineOrder.optString("medicine_payAmount");// 药品实际支付价格
					this.medicne_newPrice = taMedicineOrder.optString("medicine_newPrice");// 药品原价格
					// medicne_newPrice, medicne_freight, medicare_payments and deduction_integral
					// are each set to "0" when read as "null". medicne_payAmount and
					// subsidy_payments keep the text as read.
					if("null".equals(medicne_newPrice))this.medicne_newPrice = "0";// 药品原价格
					this.medicne_freight = taMedicineOrder.optString("medicine_freight"); //邮费
					if("null".equals(medicne_freight))this.medicne_freight = "0";
					this.medicare_payments = taMedicineOrder.optString("medicare_payments"); //个人自付费用
					if("null".equals(medicare_payments))this.medicare_payments = "0";
					this.deduction_integral = taMedicineOrder.optString("deduction_integral"); //公司抵扣部分
					if("null".equals(deduction_integral))this.deduction_integral = "0";
					this.subsidy_payments = taMedicineOrder.optString("subsidy_payments"); //补贴支出
					JSONArray optJSONArray = taMedicineOrder.optJSONArray("taMedicineDetailsList");
					if(optJSONArray != null){
						for (int i = 0; i < optJSONArray.length(); i++) {
							// Elements that are not objects become entries with all fields unset,
							// because OrderInfoEntityList accepts null.
							orderInfoEntityLists.add(new OrderInfoEntityList(optJSONArray.optJSONObject(i)));
						}
					}

				}
			}
		}
	}
	public String getMedicine_payType() {return medicine_payType;}
	public String getSfsmb() {return sfsmb;}
	public String getMedicine_sign_date() {
		return medicine_sign_date;
	}
	public String getUser_mbcard() {
		return user_mbcard;
	}
	public String getUser_ybcard() {
		return user_ybcard;
	}
	public String getDdzfje() {
		return ddzfje;
	}
	public String getYpzcybbx() {
		return ypzcybbx;
	}
	public String getNkbxfy() {
		return nkbxfy;
	}
	public String getYbqf() {
		return ybqf;
	}
	public String getNybx() {
		return nybx;
	}
	public String getBxsx() {
		return bxsx;
	}
	public String getNyffy() {
		return nyffy;
	}
	public String getBcypfy() {
		return bcypfy;
	}
	public String getGwybx() {
		return gwybx;
	}
	public String getMedicine_discount_price() {
		return medicine_discount_price;
	}
	public String getPharmacy_name() {
		return pharmacy_name;
	}
	public String getPharmacy_phone() {
		return pharmacy_phone;
	}
	public String getMedicine_oldPrice() {
		return medicine_oldPrice;
	}
	public String getResult() {
		return result;
	}
	public String getSuccess() {
		return success;
	}
	public String getAddressId() {
		return addressId;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getUser_addr() {
		return user_addr;
	}

	/**
	 * Returns the internal list itself. It is empty unless result was "ok" and the order carried a
	 * detail array.
	 */
	public LinkedList<OrderInfoEntityList> getOrderInfoEntityLists() {
		return orderInfoEntityLists;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMedicne_orderNum() {
		return medicne_orderNum;
	}
	public String getMedicne_orderState() {
		return medicne_orderState;
	}

	public String getPharmacy_id() {
		return pharmacy_id;
	}

	public String getMedicne_pay_date() {
		return medicne_pay_date;
	}

	public String getMedicne_delivery_date() {
		return medicne_delivery_date;
	}
	public String getMedicne_payAmount() {
		return medicne_payAmount;
	}
	public String getMedicne_newPrice() {
		return medicne_newPrice;
	}

	public String getMedicne_freight() {
		return medicne_freight;
	}

	public String getMedicare_payments() {
		return medicare_payments;
	}

	public String getDeduction_integral() {
		return deduction_integral;
	}

	public String getSubsidy_payments() {
		return subsidy_payments;
	}

	/**
	 * Holds one medicine line of the order detail, including its reimbursement values and a
	 * percentage text derived from the ratio.
	 */
	public static class OrderInfoEntityList {
		private String medicne_count,medicine_name,id,medicine_specification,medicine_pic,medicine_newPrice,bxlx,bxje,zfze,scale;// 药品数量  药品名字  备注 药品用法 药品图片  药品原价格  报销类型 报销金额 自费比例
		/**
		 * Read with optInt, so a missing or non-numeric value gives 0, which takes the branch that
		 * fills scale.
		 */
		private int medicine_iszf;// 是否是自费药品
		public OrderInfoEntityList(JSONObject json) {
			super();
			if(json != null){
				this.medicne_count = json.optString("medicine_count");
				this.medicine_name = json.optString("medicine_name");
				this.id = json.optString("id");
				// The specification comes from the key "medicine_gg" and is turned into "" when
				// read as "null".
				this.medicine_specification = json.optString("medicine_gg");
				if("null".equals(medicine_specification))this.medicine_specification = "";
				this.medicine_pic = json.optString("medicine_img");
				this.medicine_newPrice = json.optString("medicine_newPrice");
				this.bxlx = json.optString("bxlx");
				this.bxje = json.optString("bxje");
				this.zfze = json.optString("zfze");
				// scale stays "" whenever medicine_iszf is non-zero, so only entries where it is 0
				// carry a percentage.
				this.scale = "";
				this.medicine_iszf = json.optInt("medicine_iszf");
				if(medicine_iszf == 0){
					// The ratio is multiplied by 100 and rounded to a whole number. For example,
					// 0.125 gives 12.5, which rounds to 13 and is shown as "13%"; a missing ratio
					// gives "0%".
					this.scale = Math.round(json.optDouble("medicine_reimbursement_ratio", 0)*100)+"%";
				}
				
			}
		}
		public int getMedicine_iszf() {
			return medicine_iszf;
		}
		public String getBxlx() {
			return bxlx;
		}
		public String getBxje() {
			return bxje;
		}
		public String getZfze() {
			return zfze;
		}
		public String getScale() {
			return scale;
		}
		public String getMedicine_newPrice() {
			return medicine_newPrice;
		}
		public String getMedicne_count() {
			return medicne_count;
		}
		public String getMedicine_name() {
			return medicine_name;
		}
		public String getId() {
			return id;
		}
		public String getMedicine_specification() {
			return medicine_specification;
		}
		public String getMedicine_pic() {
			return medicine_pic;
		}
	}
}
