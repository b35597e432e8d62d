package com.dorlevel.util.myutils;

import com.dorlevel.util.Constant;

import java.io.File;

public interface Const {
    public static String t_goods = Constant.micloud_sqlite_offline_zipfile_folder + File.separator + "t_goods.txt";
    public static String t_goodstype = Constant.micloud_sqlite_offline_zipfile_folder + File.separator + "t_goodstype.txt";


    public static final int RESULTCORRECT = 0;

    public static long serviceId = 119148;
    public static boolean firstoffline = false;
    public static String WEB_URL = Constant.interfaceurl;
    public static boolean isoffline = false;
    public static int traceType = 2;
    public static int API_VER = 1;   //接口版本号

    public static boolean isOpenOrder = true; //是否开启下单功能
    public static String PERMIS = "permis";
    public static String NEWPERMIS = "new_permis";
    public static String COMPANY = "company";
    public static String AVATARURL = "avatar_url";
    public static String NAME = "name";
    public static String NUMB = "numb";
    public static String ID = "id";
    public static String COMPANYID = "company_id";

    public static String WHID = "wh_id";

    public static String DEALERSID = "dealers_id";
    public static String LOCALKUHU = "localcustom";
    public static String KEY = "YOUR_3DES_KEY_24_CHARS__";   //秘钥
    public static String txt_separator = "\u0003";  //txt文件分隔符
    public static String Stterm_type1 = "";
    public static String LOCALHOUSEID = "localhouseid";
    public static String LOCALHOUSE = "localhouse";
    public static String POINTNAME = "point_name";
    public static int PAGESIZE = 30;
    public static String ISANTO = "isanto";
    public static String NOTDELIVERY = "notdelivery";//保存未提交在数据表零售单主表id
    public static String NOTORDER = "notorder";//保存未提交在数据表po订单主表id

    public static String OFFICEID = "office_id";

    public static String NOTDATA = "暂无";//数据为空提示
    public static int NOTNET = 999;

    public static final String BACKUPTABLE = "_temp";
    public static final String BOUNDARY = "##-JINSHAHE-CLIENT-##";
}
