package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSuccessPojo;

/**
 * 调整配送点后重组的装车单（LoadingApp/restructureZcOrderno）：回复和建装车单相同，res 为新的装车单 id 和单号
 */
public class ZhuangCheRAPojo extends DiaoduSuccessPojo {
}
