// Stand-in for SoulPermission's GoAppDetailCallBack.
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
