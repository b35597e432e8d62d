package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路列表 ("route/list"): the whole reply, code and msg included, res holding the routes.
 */
public class LuXianPojo {
	@Expose
	public int code = -1;

	@Expose
	public String msg;

	@Expose
	public List<Res> res = new ArrayList<>();

	public List<Res> getRes() {
		return res;
	}

	public static class Res {
		@Expose
		public String routeId;

		@Expose
		public String routeName;
	}
}
