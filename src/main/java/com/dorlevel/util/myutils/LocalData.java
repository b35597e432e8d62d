/*
 * Persists the signed-in user and two queues of unsubmitted records through ShareData.
 * saveUserInfo writes each user field under its Const key, storing the permission lists as Gson
 * JSON. getUserInfo reads a subset of those fields back into a new USERPojo. The delivery and
 * order queues each live in one string, in which every key is wrapped as ';key;' and appended in
 * insertion order. Insert, count, first and delete all work by matching or splitting on that
 * wrapper, so the delivery and order methods behave the same on their two separate preference
 * keys.
 */
package com.dorlevel.util.myutils;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.util.Constant;
import com.dorlevel.util.USERPojo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LocalData {

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(final USERPojo userInfo, final boolean isAnto) {
        ShareData.setShareStringData(Const.ID, userInfo.id);
        ShareData.setShareStringData(Const.NAME, userInfo.name);
        ShareData.setShareStringData(Const.COMPANY, userInfo.company);
        // The mobile number goes under the NUMB key; getUserInfo fills both numb and mobile from
        // it.
        ShareData.setShareStringData(Const.NUMB, userInfo.mobile);
        ShareData.setShareStringData(Const.AVATARURL, userInfo.avatar_url);
        ShareData.setShareStringData(Const.PERMIS, Constant.g.toJson(userInfo.permis));
        ShareData.setShareStringData(Const.NEWPERMIS, Constant.g.toJson(userInfo.userPermission));
        ShareData.setShareStringData(Const.WHID, userInfo.wh_id);
        ShareData.setShareStringData(Const.COMPANYID, userInfo.company_id);
        ShareData.setShareStringData(Const.OFFICEID, userInfo.office_id);
        // ISANTO, DEALERSID, POINTNAME and NEWPERMIS are written here, but getUserInfo does not
        // read them back.
        ShareData.setShareBooleanData(Const.ISANTO, isAnto);
        ShareData.setShareStringData(Const.DEALERSID, userInfo.dealers_id);
        ShareData.setShareStringData(Const.POINTNAME, userInfo.unit_name);
        Constant.print(Constant.g.toJson(userInfo.permis));
    }

    /**
     * 获取用户信息，未保存时返回null
     */
    public static USERPojo getUserInfo() {
        USERPojo userInfo = new USERPojo();
        // The anonymous subclass captures the generic type ArrayList<String> so Gson can rebuild
        // the list.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        userInfo.id = ShareData.getShareStringData(Const.ID);
        userInfo.name = ShareData.getShareStringData(Const.NAME);
        userInfo.company = ShareData.getShareStringData(Const.COMPANY);
        userInfo.company_id = ShareData.getShareStringData(Const.COMPANYID);
        userInfo.wh_id = ShareData.getShareStringData(Const.WHID);
        userInfo.avatar_url = ShareData.getShareStringData(Const.AVATARURL);
        userInfo.numb = ShareData.getShareStringData(Const.NUMB);
        userInfo.mobile = ShareData.getShareStringData(Const.NUMB);
        userInfo.office_id = ShareData.getShareStringData(Const.OFFICEID);
        // ShareData returns '[]' for PERMIS when nothing is stored, so this yields an empty list
        // rather than failing.
        userInfo.permis = Constant.g.fromJson(ShareData.getShareStringData(Const.PERMIS), type);
        // An empty id means no user has been saved or ShareData was never initialised, so null is
        // returned.
        if (userInfo.id.equals(""))
            return null;
        else
            return userInfo;
    }

    public static void insertDelivery(String key) {
        String delivery = ShareData.getShareStringData(Const.NOTDELIVERY);
        // Matching the full ';key;' wrapper rejects duplicates without false hits on keys that
        // only contain this one: 12 is not found in ';123;'.
        if (delivery.contains(";" + key + ";"))
            return;
        // Keys sit back to back, so inserting a and then b gives ';a;;b;'.
        ShareData.setShareStringData(Const.NOTDELIVERY, delivery + ";" + key + ";");
    }

    public static int getDeliveryCount() {
        String str = ShareData.getShareStringData(Const.NOTDELIVERY);
        if (CommonUtils.isBlank(str))
            return 0;
        // With limit -1 the empty pieces are kept: ';a;;b;' splits into '', 'a', '', 'b', '', and
        // skipping the blanks gives a count of 2.
        String[] arr = str.split(";", -1);
        int count = 0;
        for (String temp : arr) {
            if (CommonUtils.isBlank(temp))
                continue;
            count++;
        }
        return count;
    }

    public static String getFirstDelivery() {
        String delivery = ShareData.getShareStringData(Const.NOTDELIVERY);
        String[] arr = delivery.split(";", -1);
        for (String temp : arr) {
            if (CommonUtils.isBlank(temp))
                continue;
            // The first non-blank piece is the oldest queued key; an empty queue returns an empty
            // string.
            return temp;
        }
        return "";
    }

    public static void deleteDelivery(String key) {
        String delivery = ShareData.getShareStringData(Const.NOTDELIVERY);
        // Removes the wrapped key wherever it occurs; a key that is not present leaves the string
        // unchanged.
        delivery = delivery.replace(";" + key + ";", "");
        ShareData.setShareStringData(Const.NOTDELIVERY, delivery);
    }

    /**
     * Uses the same ';key;' scheme as insertDelivery, applied to the NOTORDER string.
     */
    public static void insertOrder(String key) {
        String delivery = ShareData.getShareStringData(Const.NOTORDER);
        if (delivery.contains(";" + key + ";"))
            return;
        ShareData.setShareStringData(Const.NOTORDER, delivery + ";" + key + ";");
    }

    public static int getOrderCount() {
        String str = ShareData.getShareStringData(Const.NOTORDER);
        if (CommonUtils.isBlank(str))
            return 0;
        String[] arr = str.split(";", -1);
        int count = 0;
        for (String temp : arr) {
            if (CommonUtils.isBlank(temp))
                continue;
            count++;
        }
        return count;
    }

    public static String getFirstOrder() {
        String delivery = ShareData.getShareStringData(Const.NOTORDER);
        String[] arr = delivery.split(";", -1);
        for (String temp : arr) {
            if (CommonUtils.isBlank(temp))
                continue;
            return temp;
        }
        return "";
    }

    public static void deleteOrder(String key) {
        String delivery = ShareData.getShareStringData(Const.NOTORDER);
        delivery = delivery.replace(";" + key + ";", "");
        ShareData.setShareStringData(Const.NOTORDER, delivery);
    }

}
