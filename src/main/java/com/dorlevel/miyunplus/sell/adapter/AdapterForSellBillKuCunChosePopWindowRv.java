/*
 * Drives a pop-up panel for choosing the sale quantity, unit, price and gift flag of the good at
 * cont.nowchoseposition in cont.goodlist. The RecyclerView always holds a single item.
 * onBindViewHolder fills that item from the good's units and any saved choice, and wires the
 * plus/minus buttons, the quantity and price boxes, the unit tags and the gift box. Clicks go
 * through InputClickListener to changeInputTv, which picks the active box, and then to
 * biangengShuliang, which updates the count stored under "car" in cache and the price. Every edit
 * ends in refreshByPriceMode, which recomputes the total. All methods share cache, sellprice,
 * selectUnit and chosemvh, so onBindViewHolder must run before any other method.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The gift check box is registered with this adapter in onBindViewHolder, so onCheckedChanged
 * tells its sources apart by view id.
 */
public class AdapterForSellBillKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CompoundButton.OnCheckedChangeListener {
    private AddSellBillNewActivity cont;
    private LayoutInflater lf;
    /**
     * The holder from the most recent bind. Every method after binding reads and writes the views
     * through it.
     */
    private MyViewHolder chosemvh;
    /**
     * Set from the clicked item's position by InputClickListener. With one item it is always 0.
     */
    public int choseposition;
    //记录点开的单位数量
    public HashMap<String, Integer> cache;
    //每个商品的换算单位
    private List<ComputeUnitInfo> compute_unit = new ArrayList<ComputeUnitInfo>();
    /**
     * All units of the current good, in the same order as the tags in flowLayout. onTagClick uses
     * the tag position to index into this list.
     */
    private List<UnitInfo> new_unit = new ArrayList<UnitInfo>();
    /**
     * Starts as empty placeholders. The constructor replaces goodInfo, and also mainUnit and
     * sellUnit when their ids match a unit in new_unit.
     */
    private SellGoodInfo goodInfo = new SellGoodInfo();
    private UnitInfo mainUnit = new UnitInfo();
    /**
     * The unit the count and price refer to. It is set on bind, from the sell unit or the saved
     * choice, and on every tag click.
     */
    public UnitInfo selectUnit = new UnitInfo();
    /**
     * Stays -1 until a tag is clicked, then holds that tag's index.
     */
    private int selectPosition = -1;
    private UnitInfo sellUnit = new UnitInfo();
    /**
     * Used to scroll the item to the top when the keypad opens.
     */
    private LinearLayoutManager llm;
    //价格
    private double sellprice = 0;
    //是否在输价格
    public boolean isinputprice = false;
    //手机键盘第一次输价格
    boolean reinputprice = true;

    //表示输单价还是输计量基金价格
    public boolean pricemodecache = true;


    //是否是赠品
    public boolean isgift = false;

    //实际售价
    public TextView shijishoujiaonpopwindow;

    /**
     * Reads cont.goodlist at cont.nowchoseposition, so the activity must set that index before
     * creating the adapter.
     */
    public AdapterForSellBillKuCunChosePopWindowRv(AddSellBillNewActivity cont, RecyclerView rv,
                                                   LinearLayoutManager ll, HashMap<String, Integer> cache, double sellprice,
                                                   boolean pricemodecache, TextView shijishoujiaonpopwindow) {
        super();
        this.cont = cont;
        this.llm = ll;
        this.lf = LayoutInflater.from(cont);
        this.sellprice = sellprice;
        //进入时默认为false
        this.pricemodecache = false;
        this.shijishoujiaonpopwindow = shijishoujiaonpopwindow;
        // The entries are copied into a new map, so counts changed here leave the caller's map
        // untouched. A null argument starts with an empty map.
        if (cache == null) {
            this.cache = new HashMap<String, Integer>();
        } else {
            this.cache = new HashMap<String, Integer>();
            this.cache.putAll(cache);
        }
        //换算单位
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        //总共单位
        new_unit = this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
        goodInfo = this.cont.goodlist.get(this.cont.nowchoseposition);
        //选出主单位
        for (UnitInfo unitInfo : new_unit) {
            if (goodInfo.main_id.equals(unitInfo.id)) {
                mainUnit = unitInfo;
                Constant.print("主" + Constant.g.toJson(mainUnit));
            }
            if (goodInfo.sell_id.equals(unitInfo.id)) {
                sellUnit = unitInfo;
                Constant.print("销" + Constant.g.toJson(unitInfo));
            }
        }
        // Hides the keypad when the user starts dragging the list.
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attach set to false because RecyclerView attaches the item view itself.
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillchosekucunpopwindow_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Must come first, because the tag adapter and the later helper methods reach the views
        // through chosemvh.
        MyViewHolder mvh = (MyViewHolder) viewHolder;
        chosemvh = mvh;
        //点击监听
        InputClickListener inputClickListener = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(inputClickListener);
        mvh.bigjianhao.setOnClickListener(inputClickListener);
        mvh.smallplus.setOnClickListener(inputClickListener);
        mvh.smalljianhao.setOnClickListener(inputClickListener);
        mvh.bigshuliang.setOnClickListener(inputClickListener);
        mvh.smallshuliang.setOnClickListener(inputClickListener);
        // Both quantity boxes start with the unselected background. changeInputTv later highlights
        // the active one.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                .getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                .getDrawable(R.drawable.kucunshuliangunchosebg));

        mvh.price.setOnClickListener(inputClickListener);
        mvh.isgift.setOnCheckedChangeListener(this);
        //设置开关样式
        mvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        mvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        mvh.sc.setShowText(true);
        //设置默认数量
        int bigcount = 0;
        // A missing "car" key means nothing is chosen yet, so the count shows 0.
        if (null == cache.get("car")) {
            bigcount = 0;
        } else {
            bigcount = cache.get("car");
        }
        // Only the big quantity row is shown on bind.
        mvh.smallshulianglayout.setVisibility(View.GONE);
        mvh.bigshuliang.setText(bigcount + "");
        //初始化数据
        mvh.flowLayout.setMaxSelectCount(1);
        mvh.flowLayout.setAdapter(new TagAdapter<UnitInfo>(new_unit) {
            @Override
            public View getView(FlowLayout parent, int position, UnitInfo s) {
                // chosemvh.flowLayout is the same view as mvh.flowLayout here, because chosemvh
                // was set at the top of this method.
                TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv, chosemvh.flowLayout, false);
                tv.setText(s.name);
                return tv;
            }
        });
        //还没有选过该商品
        if (cont.getChoise(cont.nowchoseposition) == null) {
            //默认第一次点开，是以销售单位
            mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});
            //销售单位
            selectUnit = sellUnit;
            // The conversion label appears only for a unit other than the main one. For example, a
            // unit with translate 12 shows "(1" + name + "包含12" + main name + ")", with the 12 in
            // red.
            if (!mainUnit.id.equals(selectUnit.id)) {
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" +
                        Constant.df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }
            //是否是赠品
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                // The price per selected unit is goodInfo.price times translate. For example, 2.5
                // × 12 shows 30.00 through df00. sellprice gets the same product on the next line.
                chosemvh.price.setText("" + Constant.df00.format(goodInfo.price * selectUnit.translate));
            }
            sellprice = goodInfo.price * selectUnit.translate;
            //选择的单位（保存数量单位）
            cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" +
                    Constant.df002.format((goodInfo.count / selectUnit.translate)) + "</big></font>" + selectUnit.name));
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        } else {
            SellGoodInfo sellGoodInfo = cont.getChoise(cont.nowchoseposition);
            if (sellGoodInfo == null) {
                return;
            }
            //设置单位选项
            for (UnitInfo unitInfo : new_unit) {
                if (unitInfo.id.equals(sellGoodInfo.selectUnit.id)) {
                    mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(unitInfo)});
                }
            }
            // Restores the unit saved with the earlier choice. The tag loop above selects the tag
            // whose id matches it.
            selectUnit = sellGoodInfo.selectUnit;
            if (!mainUnit.id.equals(selectUnit.id)) {
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" +
                        Constant.df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }
            //是否是赠品
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                // Shows the current sellprice rather than recomputing it, so a price typed earlier
                // is kept.
                chosemvh.price.setText("" + Constant.df00.format(sellprice));
            }
            //选择的单位（保存数量单位）
            cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" +
                    Constant.df002.format((goodInfo.count / selectUnit.translate)) + "</big></font>" + selectUnit.name));
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        }
        //标签监听
        mvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                chosemvh.bigshuliang.setText("0");
                chosemvh.hejiprice.setText("合计: 0.00元");
                cache.clear();
                selectPosition = position;
                //重新选择单位
                selectUnit = new_unit.get(position);
                // sellprice is computed here from the unit selected by this click.
                sellprice = goodInfo.price * selectUnit.translate;
                //选择的单位（保存数量单位）
                if (!mainUnit.id.equals(selectUnit.id)) {
                    chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" +
                            Constant.df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
                } else {
                    chosemvh.choose_unit.setText("");
                }
                if (isgift) {
                    chosemvh.price.setText("0");
                } else {
                    chosemvh.price.setText("" + Constant.df00.format(goodInfo.price * selectUnit.translate));
                }
                cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" +
                        Constant.df002.format((goodInfo.count / selectUnit.translate)) + "</big></font>" + selectUnit.name));
                chosemvh.bigshuliangtv.setText(selectUnit.name);
                //选中点击的单位
                chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});
                return true;
            }
        });

        mvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        //是否默认选量基价格
        refreshByPriceMode();
    }

    //切换当前输入框的选中状态
    public void changeInputTv(String tag) {
        // "price" only moves the highlight to the price box and leaves isinputprice to the caller.
        // Any other tag first sets isinputprice to false.
        if (tag.equals("price")) {
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                    .getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                    .getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        } else {
            //如果不是按价格输入，进入则是按数量输入
            isinputprice = false;
            //强制按大单位输入，销售单据的开关为真，等于在大单位输入
            if (cont.bigFlag) {
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                            .getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                            .getDrawable(R.drawable.kucunshuliangunchosebg));
                    // A gift's price box keeps the transparent background set in onCheckedChanged.
                    if (!chosemvh.isgift.isChecked()) {
                        chosemvh.price.setBackgroundDrawable(cont.getResources()
                                .getDrawable(R.drawable.kucunshuliangunchosebg));
                    }
                }
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                            .getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                            .getDrawable(R.drawable.kucunshuliangchosebg));
                }
                return;
            }

            //tag为“”时，为切换点击状态
            if (tag.equals("")) {
                //上一次点的是大单位
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    //当前点的是小单位
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                } else {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
            } else {
                if (tag.equals("big")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
                if (tag.equals("small")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                }
            }
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                        .getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                        .getDrawable(R.drawable.kucunshuliangunchosebg));
                if (!chosemvh.isgift.isChecked()) {
                    chosemvh.price.setBackgroundDrawable(cont.getResources()
                            .getDrawable(R.drawable.kucunshuliangunchosebg));
                }
            }

            // After all backgrounds are reset, exactly one quantity box is highlighted, chosen by
            // bianjishuliang.
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                //当前点的是大单位
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources()
                        .getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources()
                        .getDrawable(R.drawable.kucunshuliangchosebg));
            }
        }
    }

    //换单位的不同数量要转换，比如总共7，大单位为2，小单位为0的情况
    private int getNum(int num, int type) {
        if (type == 1) {
            return num * 1;
        } else {
            return (int) (num * compute_unit.get(type).changrate);
        }
    }

    //点击的是数量,手机键盘，num为-1 1
    public void biangengShuliang(String num, String type) {
        //触发数据改变事件做了缓存处理
        cont.ischanged = true;
        if (type.equals("single")) {
            //按单个大单进，大小由传入传进决定
            if (cont.bigFlag) {
                //最小单位是主单位
                if (null == cache.get("car")) {
                    //cache没有单位的时候，直接+1
                    if (Integer.parseInt(num) < 0) {
                        return;
                    }
                    if (Integer.parseInt(num) > (goodInfo.count / selectUnit.translate)) {
                        Constant.showToast(cont, "不能超过系统库存数量: " +
                                Constant.df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
                        return;
                    }
                    cache.put("car", Integer.parseInt(num));
                } else {
                    //cache有单位的时候，判断是否大于销售，或为负数
                    if (Integer.parseInt(num) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        if ((Integer.parseInt(num) + cache.get("car")) >
                                (goodInfo.count / selectUnit.translate)) {
                            Constant.showToast(cont, "不能超过系统库存数量: " +
                                    Constant.df002.format((goodInfo.count / selectUnit.translate)) +
                                    selectUnit.name);
                            return;
                        }
                        cache.put("car", Integer.parseInt(num) + cache.get("car"));
                    }
                }
                //缓存已改变，就要改变界面
                chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : cache.get("car")));
            } else {
                //当前选择大单位，按大单位走
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    //设置缓存
                    //最小单位是主单位
                    if (null == cache.get("car")) {
                        //cache没有单位的时候，直接+1
                        if (Integer.parseInt(num) < 0) {
                            return;
                        }
                        if (Integer.parseInt(num) >
                                (goodInfo.count / selectUnit.translate)) {
                            Constant.showToast(cont, "不能超过系统库存数量: " +
                                    Constant.df002.format((goodInfo.count / selectUnit.translate)) + selectUnit.name);
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(num), 0));
                    } else {
                        //cache有单位的时候，判断是否大于销售，或为负数
                        if ((getNum(Integer.parseInt(num), 0) + cache.get("car")) < 1) {
                            cache.remove("car");
                        } else {
                            if ((getNum(Integer.parseInt(num), 0) + cache.get("car")) >
                                    cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量: " +
                                        cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(num), 0) + cache.get("car"));
                        }
                    }
                } else {
                    //当前点的是小单位
                    //取最小单位
                    //设置缓存
                    //最小单位是主单位
                    if (null == cache.get("car")) {
                        //cache没有单位的时候，直接+1
                        if (Integer.parseInt(num) < 0) {
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(num), 1));
                    } else {
                        //cache有单位的时候，判断是否大于销售，或为负数
                        if ((getNum(Integer.parseInt(num), 1) + cache.get("car")) < 1) {
                            cache.remove("car");
                        } else {
                            // cache % changrate is the count of loose small units. For example, at
                            // rate 12 with cache 35 the remainder is 11, and +1 would reach 12, so
                            // it is refused to keep loose units below one big package.
                            if (cache.get("car") % compute_unit.get(0).changrate +
                                    getNum(Integer.parseInt(num), 1)
                                    >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量: " +
                                        (int) (compute_unit.get(0).changrate / 1) +
                                        compute_unit.get(1).name + "/" + compute_unit.get(0).name);
                                return;
                            }
                            if ((getNum(Integer.parseInt(num), 1) +
                                    cache.get("car")) >
                                    cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量: " +
                                        cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(num), 1) + cache.get("car"));
                        }
                    }
                }
            }
        } else {
            //判断输入是不是价格
            if (isinputprice) {
                if (num.equals("C")) {
                    //清空价格
                    reinputprice = false;
                    chosemvh.price.setText("0");
                } else if (num.equals(".")) {
                    //判断是否有.号
                    if (chosemvh.price.getText().toString().contains(".")) {
                        return;
                    } else {
                        chosemvh.price.setText(chosemvh.price.getText().toString() + num);
                    }
                } else if (chosemvh.price.getText().toString().equals("0")) {
                    //第一次的输入
                    reinputprice = false;
                    chosemvh.price.setText("" + num);
                } else if (reinputprice) {
                    reinputprice = false;
                    chosemvh.price.setText(num);
                } else {
                    chosemvh.price.setText(chosemvh.price.getText().toString() + num);
                }
            } else if (cont.bigFlag) {
                //强制按大单位输入
                //取消清空
                if (num.equals("C")) {
                    cache.remove("car");
                } else {
                    String nowinput = "";
                    if (chosemvh.bigshuliang.getText().equals("0")) {
                        nowinput = "";
                    } else {
                        nowinput = chosemvh.bigshuliang.getText().toString();
                    }
                    nowinput = nowinput + num;
                    if (Integer.parseInt(nowinput) == 0) {
                        return;
                    }
                    //判断是否超过库存
                    if ((Integer.parseInt(nowinput)) > (goodInfo.count / selectUnit.translate)) {
                        Constant.showToast(cont, "不能超过系统库存数量: " +
                                Constant.df002.format(goodInfo.count / selectUnit.translate) +
                                selectUnit.name);
                        return;
                    }
                    cache.put("car", Integer.parseInt(nowinput));
                }
                chosemvh.bigshuliang.setText(cache.get("car") == null ?
                        0 + "" : cache.get("car") + "");
            } else {
                if (num.equals("C")) {
                    //选择大单位清空
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get("car") == null) {
                            return;
                        }
                        int resnum = cache.get("car") - getNum((Integer.parseInt(chosemvh.bigshuliang.getText().toString())), 0);
                        if (resnum < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", resnum);
                        }
                    } else {
                        //选择小单位清空
                        if (cache.get("car") == null) {
                            return;
                        }
                        //判断是否小于1，是清空
                        int resnum = cache.get("car") -
                                getNum((Integer.parseInt(chosemvh.smallshuliang.getText().toString())), 1);
                        if (resnum < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", resnum);
                        }
                    }
                } else {
                    //不是清空,是加东西，当前点的是大还是小单位
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        String shuliangnum = "";
                        if (chosemvh.bigshuliang.getText().toString().equals("0")) {
                            shuliangnum = "";
                        } else {
                            shuliangnum = chosemvh.bigshuliang.getText().toString();
                        }
                        shuliangnum = shuliangnum + num;
                        // The total in base units is the new big digits times changrate plus the
                        // shown small count. For example, big "2" then "1" makes 21, plus small 3
                        // at rate 12 gives 255, checked against available_quantity.
                        int allcount = (getNum(Integer.parseInt(shuliangnum), 0) +
                                getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1));
                        if (allcount > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量: " +
                                    cont.goodlist.get(cont.nowchoseposition).qty);
                            return;
                        }
                        if (allcount < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", allcount);
                        }
                    } else {
                        //按小单位的数键
                        String smallinput = chosemvh.smallshuliang.getText().toString().equals("0") ?
                                "" : chosemvh.smallshuliang.getText().toString();
                        // The small part alone must stay below one big package: at rate 12, typing
                        // up to 12 is refused.
                        int onlysmallitem = getNum(Integer.parseInt(smallinput + num), 1);
                        if (onlysmallitem >= compute_unit.get(0).changrate) {
                            Constant.showToast(cont, "不能超过大包装数量: " +
                                    (int) (compute_unit.get(0).changrate / 1) +
                                    compute_unit.get(1).name + "/" + compute_unit.get(0).name);
                            return;
                        }
                        //判断是否大于库存数量
                        if ((getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) +
                                onlysmallitem) >
                                cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量: " +
                                    cont.goodlist.get(cont.nowchoseposition).qty);
                            return;
                        }
                        int allcount = (getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) +
                                onlysmallitem);
                        if (allcount < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", allcount);
                        }
                    }
                }
            }
        }
        //去掉价格末尾的小数点后更新单价
        String ostr = chosemvh.price.getText().toString();
        String proce = ostr.substring(ostr.length() - 1, ostr.toString().length()).equals(".") ?
                ostr.substring(0, ostr.length() - 1) : ostr;
        double insprice = Double.parseDouble(proce);
        // A gift leaves sellprice as it is, so unchecking the gift box restores the last real
        // price.
        if (isgift) {
            //不做处理
        } else {
            sellprice = insprice;
        }
        //是否默认选量基价格
        refreshByPriceMode();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //触发数据改变事件做了缓存处理
        cont.ischanged = true;
        // Checking the gift box hides the keypad, shows price 0 with a transparent background and
        // a 0 total. Unchecking it shows sellprice again and recomputes the total.
        if (compoundButton.getId() == R.id.isgift) {
            cont.popwindowjianpan.setVisibility(View.GONE);
            if (chosemvh.isgift.isChecked()) {
                //点击赠品时，价格处理
                isgift = true;
                chosemvh.price.setText("0");
                chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
                //合计价格
                chosemvh.hejiprice.setText("合计: 0元");
            } else {
                isgift = false;
                //不是赠品，获取原是价格
                chosemvh.price.setText("" + Constant.df0000.format(sellprice));
                chosemvh.price.setBackgroundDrawable(cont.getResources()
                        .getDrawable(R.drawable.kucunshuliangunchosebg));
                refreshByPriceMode();
            }
        }
        //是否默认选量基价格
        if (compoundButton.getId() == R.id.switchbutton) {
            pricemodecache = b;
            if (isgift) {
                return;
            }
            ChangeSellPriceBySwitchCompatChange();
            refreshByPriceMode();
        }
    }

    //数量切换时调用
    public boolean chagnge() {
        //第一行的大单位为0且不是散件，就切换散件
        if (cont.goodlist.get(cont.nowchoseposition).compute_unit.size() > 1 &&
                Integer.parseInt(chosemvh.bigshuliang.getText().toString().trim()) == 0 && !chosemvh.sc.isChecked()) {
            //触发切换键，变成散进
            chosemvh.sc.performClick();
            return true;
        } else {
            return false;
        }
    }

    //刷新状态
    public void refreshByPriceMode() {
        // With the switch on, without bigFlag and with at least two compute units, the price is
        // labelled per compute_unit.get(1). The total is sellprice times the cached amount.
        if (chosemvh.sc.isChecked() && !cont.bigFlag && compute_unit.size() > 1) {
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice()) + "元/" +
                    compute_unit.get(1).name);
            //是否是赠品
            if (isgift) {
                chosemvh.hejiprice.setText("合计: 0元");
            } else {
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice *
                        (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
            }
        } else if (isgift) {
            chosemvh.hejiprice.setText("合计: 0元");
        } else if (!cont.bigFlag) {
            // Without bigFlag the cache is in base units, so the unit price is sellprice /
            // changrate. For example, 30 / 12 = 2.5, and with cache 30 the total is 75.00.
            double nowprice = sellprice / cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate;
            chosemvh.hejiprice.setText("合计: " + Constant.df00.format(nowprice *
                    (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
        } else {
            // With bigFlag the cache counts selected units, so the total is sellprice × count. For
            // example, 30 × 2 gives 60.00.
            chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice *
                    (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
        }
    }

    //开关切换时调用
    public void ChangeSellPriceBySwitchCompatChange() {
        // Switching on divides by compute_unit.get(0).changrate, and switching off multiplies by
        // it. For example, 30 becomes 2.5 and back to 30. Each result goes through format and
        // parse, so sellprice keeps the rounded value.
        if (chosemvh.sc.isChecked()) {
            sellprice = Double.parseDouble(Constant.df0000.format
                    (sellprice / compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df0000.format(getSellPrice()));
        } else {
            sellprice = Double.parseDouble(Constant.df00.format
                    (sellprice * compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df00.format(getSellPrice()));
        }
    }


    public double getSellPrice() {
        return sellprice;
    }


    //获取所有单位
    public List<UnitInfo> getAllunit() {
        return new_unit;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up the item's views once per inflated row. bigjianhao and smalljianhao come from the
     * ids bigjian and smalljian.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox isgift;
        TextView hejiprice;
        TextView price;
        ImageButton bigplus;
        ImageButton bigjianhao;
        TextView bigshuliang;
        TextView bigshuliangtv;
        ImageButton smallplus;
        ImageButton smalljianhao;
        TextView smallshuliang;
        TextView smallshuliangtv;
        SwitchCompat sc;
        TagFlowLayout flowLayout;
        TextView choose_unit;
        LinearLayout bigshulianglayout;
        LinearLayout smallshulianglayout;

        public MyViewHolder(View view) {
            super(view);
            isgift = (CheckBox) view.findViewById(R.id.isgift);
            hejiprice = (TextView) view.findViewById(R.id.hejiprice);
            price = (TextView) view.findViewById(R.id.price);
            bigplus = (ImageButton) view.findViewById(R.id.bigplus);
            bigjianhao = (ImageButton) view.findViewById(R.id.bigjian);
            bigshuliang = (TextView) view.findViewById(R.id.bigshuliang);
            bigshuliangtv = (TextView) view.findViewById(R.id.bigshuliangtv);
            smallplus = (ImageButton) view.findViewById(R.id.smallplus);
            smalljianhao = (ImageButton) view.findViewById(R.id.smalljian);
            smallshuliang = (TextView) view.findViewById(R.id.smallshuliang);
            smallshuliangtv = (TextView) view.findViewById(R.id.smallshuliangtv);
            bigshulianglayout = (LinearLayout) view.findViewById(R.id.bigshulianglayout);
            smallshulianglayout = (LinearLayout) view.findViewById(R.id.smallshulianglayout);
            sc = (SwitchCompat) view.findViewById(R.id.switchbutton);
            flowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
            choose_unit = (TextView) view.findViewById(R.id.chose_unit);
        }

    }

    /**
     * changeInputTv runs before biangengShuliang in every step case, so the step reads the
     * bianjishuliang value just set for the tapped box.
     */
    class InputClickListener implements View.OnClickListener {
        //这个是通过方法穿进来的，所以点击事件里的position是不会变的
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bigjian:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigplus:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smalljian:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallplus:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smallshuliang:
                    //点中小单位
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    // Opens the activity's keypad and scrolls the row to the top so it stays in
                    // view.
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.bigshuliang:
                    //点中数量,切换打键盘时
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.price:
                    //点中价格时
                    //表示当前商品是赠品,不用刷新
                    if (chosemvh.isgift.isChecked()) {
                        CommonUtils.showToast(cont, "当前商品是赠品");
                    } else {
                        // Arms replace-on-first-digit and routes later keypad input to the price.
                        reinputprice = true;
                        isinputprice = true;
                        choseposition = position;
                        changeInputTv("price");
                        cont.popwindowjianpan.setVisibility(View.VISIBLE);
                        llm.scrollToPositionWithOffset(position, 0);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the activity's keypad when a drag starts. Other scroll states are ignored.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //按下拖动时隐藏键盘
                    cont.popwindowjianpan.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
