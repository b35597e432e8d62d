/*
 * Reads one page of customer records from the local t_kehu table, attaches each customer's
 * contacts from t_kehulianxiren, and hands the KehuList to the caller's Message. A count query
 * sets the totals. A second query fetches up to 30 rows for the page. For each row, a third query
 * loads that customer's contacts.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.SqlManageClass;

import java.util.ArrayList;

import net.sqlcipher.Cursor;

public class AsyncTaskForQueryKehuDataFromSqlite extends AsyncTask<Integer, Integer, Integer> {
	/**
	 * Filter conditions for t_kehu. The same list is cleared and refilled with contact conditions
	 * while rows are read, so afterwards the caller's list holds the last customer's filters.
	 */
	ArrayList<String> where = null;
	/**
	 * Page number starting at 1, with 30 rows per page.
	 */
	int pagenum;

	public AsyncTaskForQueryKehuDataFromSqlite(int pagenum, ArrayList<String> where, Message replyMessage) {
		this.replyMessage = replyMessage;
		this.where = where;
		this.pagenum = pagenum;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {

		KehuList kehulist = new KehuList();
		Cursor cursor = SqlManageClass.queryDate(MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance()), "t_kehu", "count(*) as c", where, null, null);
		if (cursor == null) {
			kehulist.count = 0;
		} else {
			cursor.moveToNext();
			kehulist.count = cursor.getInt(cursor.getColumnIndex("c"));
			cursor.close();
		}
		// 查询当前页的客户记录

		cursor = SqlManageClass.queryDate(MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance()), "t_kehu", "*", where, " order by unique_id desc ", "limit " + (pagenum - 1) * 30 + ",30");
		if (cursor == null) {

			return -1;
		}

		// Page count rounds up. A count of 61 gives 61/30 = 2 with remainder 1, so 3 pages. The
		// page query's offset (pagenum - 1) * 30 makes page 3 start at row 60.
		kehulist.pages = kehulist.count % 30 == 0 ? kehulist.count / 30 : kehulist.count / 30 + 1;
		kehulist.list = new ArrayList<KehuPojo>();
		while (cursor.moveToNext()) {

			KehuPojo temp = new KehuPojo();
			// Rows without a server id fall back to their unique_id as text, and this id keys the
			// contact lookup below.
			temp.id = cursor.getString(cursor.getColumnIndex("id")) == null ? ("" + cursor.getInt(cursor.getColumnIndex("unique_id"))) : cursor.getString(cursor.getColumnIndex("id"));
			temp.name = cursor.getString(cursor.getColumnIndex("name"));
			temp.address = cursor.getString(cursor.getColumnIndex("address"));
			temp.belong_userid = cursor.getString(cursor.getColumnIndex("belong_userid"));
			temp.photo = cursor.getString(cursor.getColumnIndex("photo"));
			temp.location.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
			temp.location.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
			temp.update_state = cursor.getInt(cursor.getColumnIndex("update_state"));
			temp.unique_id = cursor.getInt(cursor.getColumnIndex("unique_id"));
			kehulist.list.add(temp);
			where.clear();
			where.add("kehu_id ='" + temp.id + "'");
			where.add("update_state <> 3");
			// Matches contacts by customer id and skips those with update_state 3. The page cursor
			// is already open, so rewriting where does not change it.
			Cursor cursor1 = SqlManageClass.queryDate(MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance()), "t_kehulianxiren", "*", where, null, null);

			if (cursor1 == null) {
				continue;
			}
			if (cursor1.getCount() == 0) {
				cursor1.close();
				continue;
			}
			while (cursor1.moveToNext()) {
				KehuLianXiRenPojo temp1 = new KehuLianXiRenPojo();
				temp1.cust_master_id = cursor1.getString(cursor1.getColumnIndex("cust_master_id"));
				temp1.is_wechat_order_open = cursor1.getInt(cursor1.getColumnIndex("is_wechat_order_open")) == 0 ? false : true;
				temp1.master_type = cursor1.getInt(cursor1.getColumnIndex("master_type"));
				temp1.mobile = cursor1.getString(cursor1.getColumnIndex("mobile"));
				temp1.name = cursor1.getString(cursor1.getColumnIndex("name"));
				temp1.photo = cursor1.getString(cursor1.getColumnIndex("photo"));
				temp1.number = cursor1.getInt(cursor1.getColumnIndex("number"));
				temp1.update_state = cursor1.getInt(cursor1.getColumnIndex("update_state"));
				temp1.unique_id = cursor1.getInt(cursor1.getColumnIndex("unique_id"));
				temp.getMaster().add(temp1);
			}
			cursor1.close();
		}
		cursor.close();
		replyMessage.obj = kehulist;
		return 0;
	}

	Message replyMessage;

	@Override
	protected void onPostExecute(Integer result) {
		// arg1 is 0 on success. It is -1 when the page query gave no cursor, and then obj is not
		// set.
		replyMessage.arg1 = result;
		replyMessage.sendToTarget();
	}
}
