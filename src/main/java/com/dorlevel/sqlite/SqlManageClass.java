package com.dorlevel.sqlite;

import android.support.annotation.Nullable;

import com.dorlevel.util.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SqlManageClass extends AbstractSQLManager {
    public static String insert_t_kehu_column="id,name,spellname,type_id,region_id,photo,address,has_unbalance,belong_userid,longitude,latitude";
    public static String insert_t_kehulianxiren_column="kehu_id,cust_master_id,name,mobile,photo,master_type,number,is_wechat_order_open";
    /*储存客户表*/
    public static String sql_create_t_kehu ="CREATE table t_kehu(unique_id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "                    id text,\n" +
            "                    name text,\n" +
            "                    spellname text,\n" +
            "                    type_id text,\n" +
            "                    region_id text,\n" +
            "                    photo text,\n" +
            "                    address text,\n" +
            "                    has_unbalance integer,\n" +
            "                    belong_userid text,\n" +
            "                    longitude real,\n" +
            "                    latitude real,\n" +
            "                    update_state integer default 0);\n" +
            "create INDEX t_kehu_unique_id on t_kehu(unique_id);\n" +
            "create INDEX t_kehu_id on t_kehu(id);\n" +
            "create INDEX t_kehu_type_id on t_kehu(type_id);\n" +
            "create INDEX t_kehu_region_id on t_kehu(region_id);\n" +
            "create INDEX t_kehu_spellname on t_kehu(spellname);\n" +
            "create INDEX t_kehu_name on t_kehu(name);";
    /*创建客户联系人表*/
    public static String sql_create_t_kehulianxiren="CREATE table t_kehulianxiren(unique_id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "                    kehu_id text,\n" +
            "                    cust_master_id text,\n" +
            "                    name text,\n" +
            "                    mobile text,\n" +
            "                    photo text,\n" +
            "                    master_type integer,\n" +
            "                    number integer,\n" +
            "                    is_wechat_order_open integer,\n" +
            "                    update_state integer default 0);\n" +
            "create INDEX t_kehulianxiren_unique_id on t_kehulianxiren(unique_id);\n" +
            "create INDEX t_kehulianxiren_kehu_id on t_kehulianxiren(kehu_id);\n" +
            "create INDEX t_kehulianxiren_cust_master_id on t_kehulianxiren(cust_master_id);";

    /*创建客户临时表*/
    public static String sql_create_t_kehu_temp ="CREATE table t_kehu_temp(unique_id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "                    id text,\n" +
            "                    name text,\n" +
            "                    spellname text,\n" +
            "                    type_id text,\n" +
            "                    region_id text,\n" +
            "                    photo text,\n" +
            "                    address text,\n" +
            "                    has_unbalance integer,\n" +
            "                    belong_userid text,\n" +
            "                    longitude real,\n" +
            "                    latitude real,\n" +
            "                    update_state integer default 0);\n" +
            "create INDEX t_kehu_temp_unique_id on t_kehu_temp(unique_id);\n" +
            "create INDEX t_kehu_temp_id on t_kehu_temp(id);\n" +
            "create INDEX t_kehu_temp_type_id on t_kehu_temp(type_id);\n" +
            "create INDEX t_kehu_temp_region_id on t_kehu_temp(region_id);\n" +
            "create INDEX t_kehu_temp_spellname on t_kehu_temp(spellname);\n" +
            "create INDEX t_kehu_temp_name on t_kehu_temp(name);";

    /*创建客户联系人临时表*/
    public static String sql_create_t_kehulianxiren_temp="CREATE table t_kehulianxiren_temp(unique_id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "                    kehu_id text,\n" +
            "                    cust_master_id text,\n" +
            "                    name text,\n" +
            "                    mobile text,\n" +
            "                    photo text,\n" +
            "                    master_type integer,\n" +
            "                    number integer,\n" +
            "                    is_wechat_order_open integer,\n" +
            "                    update_state integer default 0);\n" +
            "create INDEX t_kehulianxiren_temp_unique_id on t_kehulianxiren_temp(unique_id);\n" +
            "create INDEX t_kehulianxiren_temp_kehu_id on t_kehulianxiren_temp(kehu_id);\n" +
            "create INDEX t_kehulianxiren_temp_cust_master_id on t_kehulianxiren_temp(cust_master_id);";

    public static String rename_t_kehu_temp="alter table t_kehu_temp RENAME TO t_kehu;";

    public static String rename_t_kehulianxiren_temp="alter table t_kehulianxiren_temp RENAME TO t_kehulianxiren;";

    /*数据库简单操作语句*/
    /*创建表，添加索引*/
    public static void executeSQL(SQLiteDatabase sqLiteDatabase,ArrayList<String> sql_list){
        try{
            for (int i =0;i<sql_list.size();i++){
                Constant.print(sql_list.get(i));
                for (String statement : sql_list.get(i).split(";\n")) {
                    if (statement.trim().length() == 0) {
                        continue;
                    }
                    try {
                        sqLiteDatabase.execSQL(statement);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }catch (Exception  e){
            e.printStackTrace();
        }
    }
    /*删除表*/
    public static void dropTable(SQLiteDatabase sqLiteDatabase,ArrayList<String> sql_list){
        for (int i =0;i<sql_list.size();i++){
            /*执行删除表*/
            String sql ="select count(*) as c from sqlite_master  where type ='table' and name =?;";
            Constant.print(sql);
                Cursor cursor = sqLiteDatabase.rawQuery(sql,new String[]{sql_list.get(i)});
                while (cursor.moveToNext()){
                    if (cursor.getInt(cursor.getColumnIndex("c"))>0){
                        String d="drop table "+sql_list.get(i) +";";
                        Constant.print(d);
                        sqLiteDatabase.execSQL(d);
                    }else {
                        Constant.print(sql_list.get(i)+"表不存在");
                    }
                }
                cursor.close();
        }
    }
    /*批量添加用开启事务*/
    public static void insertInfoFromFile(SQLiteDatabase sqLiteDatabase,String table_name,String  insert_column_name,File file){
        if(sqLiteDatabase==null){
            Constant.print("SQLiteDatabase对象为空");
            return;
        }
        if(table_name==null||table_name.equals("")){
            Constant.print("表名为空");
            return;
        }
        if(insert_column_name==null||insert_column_name.equals("")){
            Constant.print("字段为空");
            return;
        }
        if(!file.exists()||!file.isFile()){
            Constant.print("文件不存在或文件对象可能是目录");
            return;
        }
        /*看表存在*/
        String sql ="select count(*) as c from sqlite_master  where type ='table' and name =?;";
        Constant.print(sql);
        Cursor cursor = sqLiteDatabase.rawQuery(sql,new String[]{table_name});
        while (cursor.moveToNext()){
            if (cursor.getInt(cursor.getColumnIndex("c"))<1){
                Constant.print(table_name+"表不存在");
                cursor.close();
                return;
            }
        }
        cursor.close();

        FileInputStream stream = null;
        sqLiteDatabase.beginTransaction();
        try{

            stream = new FileInputStream(file);
            UnicodeReader reader =new UnicodeReader(stream,"UTF-8");
            BufferedReader bufferedReader=new BufferedReader(reader);
            String str;
            int index=0;
            while ((str=bufferedReader.readLine())!=null){
                String start_sql="";
                String next_sql="";
                /*每行字段以\u0003分隔*/
                String []values=str.split("\u0003",11);
                Constant.print("拆出"+values.length+"字段");
                Object[] bindArgs=new Object[values.length];
                /*拼接成类sql语句*/
                for (int i=0;i<values.length;i++) {
                    next_sql+= "?";
                    next_sql+=i==values.length-1?"":",";
                    bindArgs[i]=values[i].trim();
                }
                /*执行添加*/
                start_sql="insert into "+table_name +"("+insert_column_name+")" +
                        "VALUES("+next_sql+");";
                Constant.print(start_sql);
                sqLiteDatabase.execSQL(start_sql,bindArgs);
                index++;
            }
            sqLiteDatabase.setTransactionSuccessful();
            bufferedReader.close();
            reader.close();
            stream.close();
            Constant.print(table_name+"表数据插入"+index+"行");
        }catch (Exception e){
            Constant.print("sql语句有误请检查");
            e.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /*批量添加用开启事务*/
    public static void insertInfoFromValues(SQLiteDatabase sqLiteDatabase,String table_name,String  insert_column_name,ArrayList<String> values){
        if(sqLiteDatabase==null){
            Constant.print("SQLiteDatabase对象为空");
            return;
        }
        if(table_name==null||table_name.equals("")){
            Constant.print("表名为空");
            return;
        }
        if(insert_column_name==null||insert_column_name.equals("")){
            Constant.print("字段为空");
            return;
        }
        if(values==null||values.size()<1){
            Constant.print("插入表中的值不能为空");
            return;
        }
        /*看表存在*/
        String sql ="select count(*) as c from sqlite_master  where type ='table' and name =?;";
        Constant.print(sql);
        Cursor cursor = sqLiteDatabase.rawQuery(sql,new String[]{table_name});
        while (cursor.moveToNext()){
            if (cursor.getInt(cursor.getColumnIndex("c"))<1){
                Constant.print(table_name+"表不存在");
                cursor.close();
                return;
            }
        }
        cursor.close();

        try{
            String start_sql;
            sqLiteDatabase.beginTransaction();
            for (int i=0;i<values.size();i++){
                /*执行添加*/
                start_sql="insert into "+table_name +"("+insert_column_name+")" +
                        "VALUES("+values.get(i)+");";

                Constant.print(start_sql);
                sqLiteDatabase.execSQL(start_sql);
            }
            sqLiteDatabase.setTransactionSuccessful();
            Constant.print(table_name+"表数据插入"+values.size()+"行");
        }catch (Exception e){
            Constant.print("sql语句有误请检查");
            e.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
        }

    }

    @Nullable
    public static Cursor queryDate(SQLiteDatabase sqLiteDatabase,
                               String table_name,
                               String query_column,
                               ArrayList<String> query_condition,
                                   String group_language,String order_condition){
        if(sqLiteDatabase==null){
            Constant.print("SQLiteDatabase对象为空");
            return null;
        }
        if(table_name==null||table_name.equals("")){
            Constant.print("表名为空");
            return null;
        }

        /*看表存在*/
        String sql ="select count(*) as c from sqlite_master  where type ='table' and name =?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql,new String[]{table_name});
        while (cursor.moveToNext()){
            if (cursor.getInt(cursor.getColumnIndex("c"))<1){
                cursor.close();
                return null;
            }
        }
        cursor.close();
        /*字段必须填*/
        if(query_column==null||query_column.equals("")){
            Constant.print("检索字段为空");
            return null;
        }
        if(query_column==null||query_column.equals("")){
            Constant.print("检索字段为空");
            return null;
        }
        try{
            String next_sql="";
            /*拼接成类sql语句*/

            if (query_condition != null) {
                for (int i=0;i<query_condition.size();i++) {
                    next_sql+= " and "+query_condition.get(i);
                }
            }

            sql="select "+query_column+" from "+table_name +" " +
                    "where 1=1 "+next_sql+(group_language==null?"":group_language)+" "
                    +(order_condition==null?"":order_condition)+";";
            return sqLiteDatabase. rawQuery(sql,null);

        }catch (Exception e){
            Constant.print("sql语句有误");
            e.printStackTrace();
            return null;
        }

    }
}
