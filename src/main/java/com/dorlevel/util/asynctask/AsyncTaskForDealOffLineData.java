/*
 * Loads offline base data into the local SQLCipher database on a background thread. doInBackground
 * first rebuilds the customer and contact tables from text files, then imports goods and goods
 * types line by line. onPostExecute puts the returned 0 in m.obj, not m.arg1, and sends the
 * message. Failures inside read are printed and swallowed, so a missing or bad goods file does not
 * stop the other import.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.Const;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class AsyncTaskForDealOffLineData extends AsyncTask<Integer, Integer, Integer> {

	private Message m;

	public AsyncTaskForDealOffLineData(Message m) {
		this.m = m;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		kehudata();
		readTxtFile();
		Constant.print("基础数据处理完毕");
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.obj = result;
		m.sendToTarget();
	}

	private void readTxtFile() {
		read(Const.t_goods, 1);
		read(Const.t_goodstype, 2);
	}

	/**
	 * type selects the table: 1 is t_allgood and 2 is t_goodstype. createTable runs before the
	 * file is opened, and deleteTable runs only after every line was read, so an exception while
	 * opening or reading the file skips the deleteTable step.
	 */
	private void read(String fileName, int type) {
		try {
			String tempString;
			InputStream is = null;
			BufferedReader reader;
			switch (type) {
			case 1:
				SqlManageClass.createTable("t_allgood");
				break;
			case 2:
				SqlManageClass.createTable("t_goodstype");
				break;
			default:
				break;
			}
			is = new FileInputStream(fileName);
			reader = new BufferedReader(new InputStreamReader(is));
			while ((tempString = reader.readLine()) != null) {
				// Each line is trimmed and inserted on its own; a failing line is printed and the
				// loop goes on to the next.
				tempString = tempString.trim();
				switch (type) {
				case 1:
					try {
						SqlManageClass.insertAllGoodInfo(tempString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						SqlManageClass.insertGoodsTypeInfo(tempString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
			is.close();
			switch (type) {
			case 1:
				SqlManageClass.deleteTable("t_allgood");
				Constant.print("t_allgood添加完成");
				break;
			case 2:
				SqlManageClass.deleteTable("t_goodstype");
				Constant.print("t_goodstype添加完成");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each file that exists, the rows are loaded into a freshly dropped and recreated temp
	 * table before the live table is dropped and the rename_ statement runs. The live table is
	 * therefore dropped only after the file has been read in. A missing file leaves both tables as
	 * they were. listsql is reused and cleared before each call.
	 */
	public void kehudata() {
		File file = new File(Constant.micloud_sqlite_offline_zipfile_folder + File.separator + "t_kehu.txt");
		SQLiteDatabase db = MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
		ArrayList<String> listsql = new ArrayList<>();
		if (file.exists()) {
			// 创建一个t_kehu_temp表，先删掉原本就有的，再创建一个新的
			listsql.add("t_kehu_temp");
			SqlManageClass.dropTable(db, listsql);
			listsql.clear();
			listsql.add(SqlManageClass.sql_create_t_kehu_temp);
			SqlManageClass.executeSQL(db, listsql);
			SqlManageClass.insertInfoFromFile(db, "t_kehu_temp", SqlManageClass.insert_t_kehu_column, file);
			// 把t_kehu表删掉
			listsql.clear();
			listsql.add("t_kehu");
			SqlManageClass.dropTable(db, listsql);
			listsql.clear();
			listsql.add(SqlManageClass.rename_t_kehu_temp);
			SqlManageClass.executeSQL(db, listsql);
		}

		File filelianxiren = new File(Constant.micloud_sqlite_offline_zipfile_folder + File.separator + "t_kehulianxiren.txt");
		if (filelianxiren.exists()) {
			// 创建一个t_kehulianxiren_temp表，先删掉原本就有的，再创建一个新的
			listsql.clear();
			listsql.add("t_kehulianxiren_temp");
			SqlManageClass.dropTable(db, listsql);
			listsql.clear();
			listsql.add(SqlManageClass.sql_create_t_kehulianxiren_temp);
			SqlManageClass.executeSQL(db, listsql);
			SqlManageClass.insertInfoFromFile(db, "t_kehulianxiren_temp", SqlManageClass.insert_t_kehulianxiren_column, filelianxiren);
			// 把t_kehulianxiren表删掉
			listsql.clear();
			listsql.add("t_kehulianxiren");
			SqlManageClass.dropTable(db, listsql);
			listsql.clear();
			listsql.add(SqlManageClass.rename_t_kehulianxiren_temp);
			SqlManageClass.executeSQL(db, listsql);
		}
	}
}
