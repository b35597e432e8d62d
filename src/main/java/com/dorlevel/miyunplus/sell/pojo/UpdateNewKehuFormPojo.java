/*
 * Form values for adding or changing a record, all kept as strings, including longitude and
 * latitude.
 */
package com.dorlevel.miyunplus.sell.pojo;

/**
 * 修改或者增加一个新客户 提交的POJO
 * 
 */
public class UpdateNewKehuFormPojo {
    public String user_id = "";
    public String name = "";
    public String address = "";
    public String longitude = "";
    public String latitude = "";
    public String company_id = "";
    public String customer_id = "";


    public UpdateNewKehuFormPojo() {
    }

    /**
     * Assigns all seven fields in declaration order; the no-argument constructor instead leaves
     * each one as an empty string.
     */
    public UpdateNewKehuFormPojo(String user_id, String name, String address, String longitude, String latitude, String company_id, String customer_id) {
        this.user_id = user_id;
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.company_id = company_id;
        this.customer_id = customer_id;
    }
}
