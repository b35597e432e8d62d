/*
 * Record with id, name, address, location, distance, route and region strings plus a list of
 * KehuLianXiRenPojo entries. That list is private and served by two getter/setter pairs that read
 * and write the same field.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;
import com.dorlevel.util.Location;

import java.io.Serializable;
import java.util.ArrayList;

public class KehuPojo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Expose
	public String id = "";//客户ID

	@Expose
	public String photo = "";

	@Expose
	public String name = "";//客户名称

	@Expose
	public String address = "";//地址

	@Expose
	public String belong_userid;//客户所属人

	@Expose
	public Location location = new Location();//经纬度

	/**
	 * 距离
	 */
	@Expose
	public String distance = "";

	@Expose
	public String routeId = "";

	@Expose
	public String routeName = "";

	@Expose
	public String region_name = "";

	public int update_state = 0;
	public int unique_id = 0;
	@Expose
	private ArrayList<KehuLianXiRenPojo> master = new ArrayList<KehuLianXiRenPojo>(3);
	public ArrayList<KehuLianXiRenPojo> getMaster() {
		// Gson or setMaster can leave master null, so this getter recreates an empty list;
		// getLianxiren returns the field without this guard and can give null.
		if (master == null) {
			master = new ArrayList<KehuLianXiRenPojo>(3);
		}
		return master;
	}
	public void setMaster(ArrayList<KehuLianXiRenPojo> master) {
		this.master = master;
	}

	@Expose
	private String repayment;
	
	public ArrayList<KehuLianXiRenPojo> getLianxiren() {
		return master;
	}
	public void setLianxiren(ArrayList<KehuLianXiRenPojo> master) {
		this.master = master;
	}
	
	
}
