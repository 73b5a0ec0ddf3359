/*
 * Holds the string fields of an order response, copied by name from a Gson JsonObject. A null
 * object leaves every field null; otherwise each of the thirteen keys is read with getAsString,
 * and toString lists them all.
 */
package com.vellarex.tqkt.obj;

import com.google.gson.JsonObject;

public class OrderResponseObj {
    public String sign;
    public String result_code;
    public String mch_id;
    public String err_code;
    public String return_msg;
    public String prepay_id;
    public String err_code_des;
    public String appid;
    public String code_url;
    public String return_code;
    public String nonce_str;
    public String device_info;
    public String trade_type;

    /**
     * Each key must be present and non-null: a missing key makes get return null, so getAsString
     * throws NullPointerException, and a JSON null throws UnsupportedOperationException. A number
     * such as 42 is read as the string "42".
     */
    public OrderResponseObj(JsonObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        sign = jsonObject.get("sign").getAsString();
        result_code = jsonObject.get("result_code").getAsString();
        mch_id = jsonObject.get("mch_id").getAsString();
        err_code = jsonObject.get("err_code").getAsString();
        return_msg = jsonObject.get("return_msg").getAsString();
        prepay_id = jsonObject.get("prepay_id").getAsString();
        err_code_des = jsonObject.get("err_code_des").getAsString();
        appid = jsonObject.get("appid").getAsString();
        code_url = jsonObject.get("code_url").getAsString();
        return_code = jsonObject.get("return_code").getAsString();
        nonce_str = jsonObject.get("nonce_str").getAsString();
        device_info = jsonObject.get("device_info").getAsString();
        trade_type = jsonObject.get("trade_type").getAsString();
    }

    @Override
    public String toString() {
        // err_code is printed without the quotes the other fields get.
        return "OrderResponseObj{" +
                "sign='" + sign + '\'' +
                ", result_code='" + result_code + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", err_code=" + err_code +
                ", return_msg='" + return_msg + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", err_code_des='" + err_code_des + '\'' +
                ", appid='" + appid + '\'' +
                ", code_url='" + code_url + '\'' +
                ", return_code='" + return_code + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", device_info='" + device_info + '\'' +
                ", trade_type='" + trade_type + '\'' +
                '}';
    }
}
