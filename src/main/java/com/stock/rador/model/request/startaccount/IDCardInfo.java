package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.JsonBean;

@JsonBean
public class IDCardInfo {

    public String client_name; //姓名
    public String client_gender; //性别
    public String id_no; //证件号
    public String id_begindate; //证件开始时间
    public String id_enddate; //证件结束时间
    public String issued_depart; //签发机关
    public String id_address; //证件居住地址
    public String code; //错误状态码

    public String birthday; // 出生日期
    public String zipcode; //邮编
}
