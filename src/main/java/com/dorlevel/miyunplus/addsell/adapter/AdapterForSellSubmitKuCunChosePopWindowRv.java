/*
 * Drives a one-row quantity-and-price picker for the goods line at cont.nowchoseposition in
 * SellSubmitActivity, reading that line's units, price and stock when the adapter is constructed.
 * The chosen quantity lives in a private copy of the cache map under the key "car", and sellprice
 * holds the unit price. Button clicks and keypad keys reach biangengShuliang, which checks stock
 * limits, updates the map, re-reads the price field and calls refreshByPriceMode to redraw the
 * total. The activity's bigFlag and the line's bianjishuliang decide whether "car" counts selected
 * units or smallest units, and which field the keypad edits. onBindViewHolder must run before the
 * other methods, since they all use the holder it stores in chosemvh.
 */
package com.dorlevel.miyunplus.addsell.adapter;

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
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.addsell.activity.SellSubmitActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdapterForSellSubmitKuCunChosePopWindowRv extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener{
  /**
   * Packaging levels of the current line; the code treats index 0 as the large pack, whose
   * changrate is the number of index-1 units it holds.
   */
  private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
  private SellSubmitActivity cont;
  private LinearLayoutManager llm;
  private LayoutInflater lf;
  /**
   * Unit price currently in force; biangengShuliang replaces it from the price field after every
   * call unless the line is a gift.
   */
  private double sellprice=0;
  public int choseposition;
  public TextView shijishoujiaonpopwindow;
  /**
   * Holder of the single row, stored by onBindViewHolder and used by every other method.
   */
  private MyViewHolder chosemvh;
  /**
   * True while keypad keys go to the price field instead of a quantity field.
   */
  public boolean isinputprice=false;
  public boolean isgift=false;
  /**
   * When true, the next digit replaces the price text rather than being appended to it; set when
   * the price field is tapped.
   */
  boolean reinputprice=true;
  /**
   * True means prices are shown per compute_unit index 1, false means per index 0.
   */
  public boolean pricemodecache=true;
  /**
   * Quantity store; only the key "car" is used, and a missing key means zero.
   */
  public HashMap<String,Integer> cache;
  private List<UnitInfo> new_unit =new ArrayList<>();
  private SellGoodInfo goodInfo=new SellGoodInfo();
  private UnitInfo mainUnit=new UnitInfo();
  /**
   * Unit chosen in the tag list; stock limits, and in bigFlag mode the "car" count, are expressed
   * in this unit.
   */
  public UnitInfo selectUnit=new UnitInfo();
  private int selectPosition=-1;
  private UnitInfo sellUnit=new UnitInfo();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_sellbillchosekucunpopwindow_rv, parent, false));
    return mvh;
  }
  @Override
  public int getItemCount() {
    return 1;
  }

  /**
   * The cache argument is copied into a new map, so put and remove here leave the caller's map
   * untouched; pricemodecache starts false whatever value is passed.
   */
  public AdapterForSellSubmitKuCunChosePopWindowRv(SellSubmitActivity cont, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> cache,double sellprice, boolean pricemodecache,TextView shijishoujiaonpopwindow) {
    this.cont=cont;
    this.llm=llm;
    this.lf=LayoutInflater.from(cont);
    this.sellprice=sellprice;
    this.pricemodecache=false;
    this.shijishoujiaonpopwindow=shijishoujiaonpopwindow;
    if(null==cache){
      this.cache=new HashMap<>();
    }else{
      this.cache=new HashMap<>();
      this.cache.putAll(cache);
    }

    // All three values come from the same goods line, so nowchoseposition must be a valid index
    // into goodlist when the adapter is built.
    this.compute_unit=this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
    this.new_unit=this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
    this.goodInfo=this.cont.goodlist.get(this.cont.nowchoseposition);
    // Units are matched by id; if neither id matches, mainUnit and sellUnit stay as the empty
    // UnitInfo objects created at declaration.
    for(UnitInfo ui: new_unit){
      if(goodInfo.main_id.equals(ui.id)){
        mainUnit=ui;
      }else if(goodInfo.sell_id.equals(ui.id)){
        sellUnit=ui;
      }
    }
    // Dragging the list hides the activity's keypad; see RvScrollingListener.
    rv.addOnScrollListener(new RvScrollingListener());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MyViewHolder mvh=(MyViewHolder) holder;
    this.chosemvh=mvh;
    // One listener serves all input views and routes each click by view id.
    InputClickListener ic=new InputClickListener(position,mvh);
    mvh.bigplus.setOnClickListener(ic);
    mvh.bigjianhao.setOnClickListener(ic);
    mvh.smallplus.setOnClickListener(ic);
    mvh.smalljianhao.setOnClickListener(ic);
    mvh.bigshuliang.setOnClickListener(ic);
    mvh.smallshuliang.setOnClickListener(ic);
    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
    mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
    mvh.price.setOnClickListener(ic);
    // The listener is attached before setChecked runs at the end of this method, so a change of
    // the checkbox state there reaches onCheckedChanged.
    mvh.isgift.setOnCheckedChangeListener(this);
    mvh.isgift.setVisibility(View.GONE);
    mvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
    mvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
    mvh.sc.setShowText(true);
    // Despite its name, this holds the "car" quantity and is shown in the big field; the small
    // layout is hidden on the next line.
    int smallshuliangnum=cache.get("car")==null?0:cache.get("car");
    mvh.smallshulianglayout.setVisibility(View.GONE);
    mvh.bigshuliang.setText(""+smallshuliangnum);
    mvh.flowLayout.setMaxSelectCount(1);
    mvh.flowLayout.setAdapter(new TagAdapter<UnitInfo>(new_unit) {
      @Override
      public View getView(FlowLayout parent, int position, UnitInfo info) {
        TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv,
            chosemvh.flowLayout, false);
        tv.setText(info.name);
        return tv;
      }
    });
    // Without a stored line, the sale unit is preselected and its price is derived from the
    // main-unit price; with one, its saved selectUnit is reselected and the current sellprice is
    // kept.
    if(null==cont.goodlist.get(cont.nowchoseposition)){
      mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});
      selectUnit=sellUnit;
      if(!mainUnit.id.equals(selectUnit.id)){
        chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+ Constant.df002.format(selectUnit.translate)+"</font>"+ mainUnit.name+")"));
      }else{
        chosemvh.choose_unit.setText("");
      }
      if( isgift){
        chosemvh.price.setText("0");
      }else{
        chosemvh.price.setText(""+Constant.df00.format(goodInfo.price*selectUnit.translate));
      }
      // Example: a price of 2.5 per main unit and a translate of 12 give 30 per selected unit, and
      // a stock of 60 main units is shown as 5.
      sellprice=goodInfo.price*selectUnit.translate;
      cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+Constant.df002.format(goodInfo.count/selectUnit.translate)+"</big></font>"+selectUnit.name));
      chosemvh.bigshuliangtv.setText(selectUnit.name);
    }else{
      SellGoodInfo info=cont.goodlist.get(cont.nowchoseposition);
      if(null==info) return;
      for(UnitInfo ui:new_unit){
        if(ui.id.equals(info.selectUnit.id)){
          mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(ui)});
        }
      }
      selectUnit=info.selectUnit;
      if(!mainUnit.id.equals(selectUnit.id)){
        chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+ Constant.df002.format(selectUnit.translate)+"</font>"+ mainUnit.name+")"));
      }else{
        chosemvh.choose_unit.setText("");
      }
      if( isgift){
        chosemvh.price.setText("0");
      }else{
        chosemvh.price.setText(""+Constant.df00.format(sellprice));
      }
      cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+Constant.df002.format(goodInfo.count/selectUnit.translate)+"</big></font>"+selectUnit.name));
      chosemvh.bigshuliangtv.setText(selectUnit.name);
    }
    mvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        chosemvh.bigshuliang.setText("0");
        chosemvh.hejiprice.setText("合计: 0.00元");
        cache.clear();
        selectPosition=position;
        selectUnit=new_unit.get(position);
        sellprice=goodInfo.price*selectUnit.translate;
        if(!mainUnit.id.equals(selectUnit.id)){
          chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+ Constant.df002.format(selectUnit.translate)+"</font>"+ mainUnit.name+")"));
        }else{
          chosemvh.choose_unit.setText("");
        }
        if( isgift){
          chosemvh.price.setText("0");
        }else{
          chosemvh.price.setText(""+Constant.df00.format(goodInfo.price*selectUnit.translate));
        }
        cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+Constant.df002.format(goodInfo.count/selectUnit.translate)+"</big></font>"+selectUnit.name));
        chosemvh.bigshuliangtv.setText(selectUnit.name);
        // Forces the tapped tag to be the only selected one.
        chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});
        return true;
      }
    });
    mvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      @Override
      public void onSelected(Set<Integer> selectPosSet) {

      }
    });
    // The unit list is hidden, so the unit stays as bound above, and tvUnit labels the price per
    // compute_unit index 0.
    mvh.linearUnit.setVisibility(View.GONE);
    mvh.flowLayout.setVisibility(View.GONE);
    mvh.tvUnit.setText("/" + compute_unit.get(0).name);
    // Overwrites the price text set in the branches above with the current sellprice.
    mvh.price.setText("" + Constant.df0000.format(sellprice));
    refreshByPriceMode();
    // Lines at or beyond the size of choselist are shown as gifts.
    if(cont.nowchoseposition>=cont.choselist.size()){
      mvh.isgift.setChecked(true);
    }else{
      mvh.isgift.setChecked(false);
    }
  }
  /**
   * "price" highlights the price field. Any other type ends price input and highlights the big or
   * the small field according to the line's bianjishuliang flag. In bigFlag mode the flag is only
   * read; otherwise "big" sets it, "small" clears it and "" toggles it.
   */
  public void changeInputTv(String type){
    if(type.equals("price")){
      chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
      chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
      chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
    }else{
      isinputprice=false;
      if(cont.bigFlag){
        if(chosemvh!=null){
          chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          // A gift's price field keeps the transparent background set by onCheckedChanged.
          if(!chosemvh.isgift.isChecked()){
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          }
        }

          if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
          }else{
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
          }
      }else{
        if(type.equals("")){
          if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
            cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
          }else{
            cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
          }
        }else{
          if(type.equals("big")){
            cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
          }
          if(type.equals("small")){
            cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
          }
        }
        if(chosemvh!=null){
          chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          if(!chosemvh.isgift.isChecked()){
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
          }
        }
          if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
          }else{
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
          }
      }
    }
  }
  // Converts a count in the given compute unit into the smallest unit
  private int getNum(int num,int id){
    if(id==1){
      return num*1;
    }else{
      // Example: with a changrate of 24, num 2 gives 48; any id other than 1 multiplies, and the
      // cast truncates a fractional result.
      return (int) (num*compute_unit.get(id).changrate);
    }
  }
  /**
   * fangshi "single" means a plus or minus step with num "1" or "-1"; anything else is a keypad
   * key: a digit, "C", or "." for the price. Every call ends by re-reading the price field into
   * sellprice and redrawing the totals, so the price text must always parse as a number.
   */
  public void biangengShuliang(String num, String fangshi){

    cont.ischanged=true;
    if(fangshi.equals("single")){
      // In bigFlag mode "car" counts selectUnit units and may not exceed the stock count divided
      // by translate.
      if(cont.bigFlag){
        if(cache.get("car")==null){
          // A minus step on an empty quantity does nothing.
          if(Integer.parseInt(num)<0) return;
          if(Integer.parseInt(num)>goodInfo.count/selectUnit.translate){
            Constant.showToast(cont,"不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count/selectUnit.translate)
                +selectUnit.name);
            return;
          }
          cache.put("car", Integer.parseInt(num));
        }else{
          // Stepping below 1 removes the key, so zero is never stored.
          if(Integer.parseInt(num)+cache.get("car")<1){
            cache.remove("car");
          }else if(Integer.parseInt(num)+cache.get("car")>goodInfo.count/selectUnit.translate){
            Constant.showToast(cont,"不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count/selectUnit.translate)
                +selectUnit.name);
            return;
          }else{
            cache.put("car", Integer.parseInt(num)+cache.get("car"));
          }
        }
        chosemvh.bigshuliang.setText(""+(cache.get("car")==null?0:cache.get("car")));
      }else{
        // Otherwise "car" counts smallest units; editing the big field steps by one whole pack,
        // for example 24 smallest units when changrate is 24, limited by available_quantity.
        if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
          if(cache.get("car") == null){

            if(Integer.parseInt(num)<0) return;
            if(getNum(Integer.parseInt(num),0)>cont.goodlist.get(cont.nowchoseposition).available_quantity){
              Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
              return;
            }
            cache.put("car", getNum(Integer.parseInt(num),0));
          }else{
            if(getNum(Integer.parseInt(num),0)+cache.get("car")<1){
              cache.remove("car");
            }else{
              if(getNum(Integer.parseInt(num),0)+cache.get("car")>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                return;
              }
              cache.put("car", getNum(Integer.parseInt(num),0)+cache.get("car"));
            }
          }
        }else{
          // Editing the small field steps by one smallest unit.
          if(cache.get("car") == null){
            if(Integer.parseInt(num)<0) return;
            cache.put("car", getNum(Integer.parseInt(num),1));
          }else{
            if(getNum(Integer.parseInt(num),1)+cache.get("car")<1){
              cache.remove("car");
            }else{
              // The loose part must stay below one pack: with a changrate of 24 and "car" at 47
              // the remainder is 23, so another +1 would reach 24 and is refused.
              if(cache.get("car")%compute_unit.get(0).changrate+getNum(Integer.parseInt(num),1)>=compute_unit.get(0).changrate){
                Constant.showToast(cont,"不能超过大包装数量: " + (int)(compute_unit.get(0).changrate/1) + compute_unit.get(1).name+"/"+compute_unit.get(0).name);
                return;
              }
              if( getNum(Integer.parseInt(num),1)+cache.get("car")>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                return;
              }
              cache.put("car", getNum(Integer.parseInt(num),1)+cache.get("car"));
            }
          }
        }
      }
    } else{
      // Price keys: "C" resets the price to 0 and "." is accepted only once. A digit replaces a
      // "0", replaces the old price if it is the first key after tapping the field, and is
      // appended otherwise.
      if(isinputprice){
        if(num.equals("C")){
          reinputprice=false;
          chosemvh.price.setText("0");
        }else if(num.equals(".")){
          if(chosemvh.price.getText().toString().contains(".")){
            return;
          }
          chosemvh.price.setText(chosemvh.price.getText().toString()+num);
        }else{
          if(chosemvh.price.getText().toString().equals("0")){
            reinputprice=false;
            chosemvh.price.setText(""+num);
          }else if(reinputprice){
            reinputprice=false;
            chosemvh.price.setText(num);
          }else{
            chosemvh.price.setText(chosemvh.price.getText().toString()+num);
          }
        }
      }else{
        if(cont.bigFlag){
          if(num.equals("C")){
            cache.remove("car");
          }else{
            // Digits build the number left to right from the shown text, with "0" treated as
            // empty, so keys 1 then 2 give 12; a number that stays 0 returns without change.
            String bigshuliangtext=chosemvh.bigshuliang.getText().equals("0")?"":chosemvh.bigshuliang.getText().toString();
            String aftershuliangtext=bigshuliangtext+num;
            if(Integer.parseInt(aftershuliangtext)==0){
              return;
            }else{
              Constant.print(chosemvh.bigshuliang.getText()+"%%"+num);

              if(Integer.parseInt(aftershuliangtext)>goodInfo.count/selectUnit.translate){
                Constant.showToast(cont,"不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count/selectUnit.translate)
                    +selectUnit.name);
                return;
              }else{
                cache.put("car", Integer.parseInt(aftershuliangtext));
              }

            }

          }
          chosemvh.bigshuliang.setText(""+(cache.get("car")==null?0:cache.get("car")+""));
        }else{
          // "C" removes only the part shown in the field being edited: with a changrate of 24,
          // "car" at 50 and the big field at 2, clearing the big part leaves 50 - 48 = 2.
          if(num.equals("C")){
            if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
              if(cache.get("car")==null){
                return;
              }else{
                int carshuliang=cache.get("car")- getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0);
                if(carshuliang<1){
                  cache.remove("car");
                }else{
                  cache.put("car", carshuliang);
                }
              }

            }else{
              if(cache.get("car")==null){
                return;
              }else{
                int carshuliang=cache.get("car")- getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1);
                if(carshuliang<1){
                  cache.remove("car");
                }else{
                  cache.put("car", carshuliang);
                }
              }
            }
          }else{
            if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
              String bigshuliangtext=chosemvh.bigshuliang.getText().toString().equals("0")?"":chosemvh.bigshuliang.getText().toString() ;
              String aftershuliangtext=bigshuliangtext+num;
              // The new total is the typed big count converted to smallest units plus the small
              // field's count.
              int carshuliang=getNum(Integer.parseInt(aftershuliangtext),0)+getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1);
              if(carshuliang>cont.goodlist.get(cont.nowchoseposition).available_quantity ){
                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                return;
              }
              if(carshuliang<1){
                cache.remove("car");
              }else{
                cache.put("car", carshuliang);
              }
            }else{
              String smallshuliangtext=chosemvh.smallshuliang.getText().toString().equals("0")?"":chosemvh.smallshuliang.getText().toString();
              String aftershuliangtext=smallshuliangtext+num;
              int carshuliang=getNum(Integer.parseInt(aftershuliangtext),1);
              // The typed small count must stay under one pack before the big part is added and
              // the sum is checked against stock.
              if(carshuliang>=compute_unit.get(0).changrate){
                Constant.showToast(cont,"不能超过大包装数量: " + (int)(compute_unit.get(0).changrate/1) + compute_unit.get(1).name+"/"+compute_unit.get(0).name);
                return;
              }
              int bigpluscarshuliang=carshuliang+getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0);
              if(bigpluscarshuliang>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                return;
              }
              if(bigpluscarshuliang<1){
                cache.remove("car");
              }else{
                cache.put("car", bigpluscarshuliang);
              }
            }
          }
        }
      }
    }
    // A trailing "." left from price typing is dropped so parsing succeeds; gifts keep their
    // earlier sellprice so it can be restored when the box is unchecked.
    String price=chosemvh.price.getText().toString().endsWith(".")?chosemvh.price.getText().toString().substring(0, chosemvh.price.getText().toString().length()-1):chosemvh.price.getText().toString();
    double thisprice;
    thisprice=Double.parseDouble(price);
    if(!isgift)  sellprice=thisprice;
    refreshByPriceMode();
  }

  /**
   * The gift checkbox hides the keypad and zeros the price and total; unchecking restores the
   * price from sellprice, which biangengShuliang leaves unchanged while the line is a gift. The
   * switch stores the price mode and converts sellprice between per-pack and per-smallest-unit,
   * but for a gift only the mode is recorded.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    cont.ischanged=true;
    if(buttonView.getId()==R.id.isgift){
      cont.popwindowjianpan.setVisibility(View.GONE);
      if(chosemvh.isgift.isChecked()){
        isgift=true;
        chosemvh.price.setText("0");
        chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
        chosemvh.hejiprice.setText("合计: 0元");
      }else{
        isgift=false;
        chosemvh.price.setText(""+ Constant.df0000.format(sellprice));
        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        refreshByPriceMode();
      }
    }
    if(buttonView.getId()==R.id.switchbutton){
      this.pricemodecache=isChecked;
      if(this.isgift) return;
      ChangeSellPriceBySwitchCompatChange();
      refreshByPriceMode();
    }
  }

  /**
   * When the line has several compute units, the big field shows 0 and the switch is off, this
   * clicks the switch to turn it on and returns true; otherwise it returns false.
   */
  public boolean chagnge() {
    if(cont.goodlist.get(cont.nowchoseposition).compute_unit.size()>1&&Integer.parseInt(chosemvh.bigshuliang.getText().toString().trim())==0){
      if(!chosemvh.sc.isChecked()){
        chosemvh.sc.performClick();
        return true;
      }
    }
    return false;
  }

  /**
   * Labels the price per index-1 unit when pricemodecache is set and per index-0 unit otherwise,
   * then sets the total to sellprice times "car", or to zero for a gift.
   */
  public void refreshByPriceMode() {
    if(pricemodecache){
      shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice())+"元/"+compute_unit.get(1).name);
      if(isgift){
        chosemvh.hejiprice.setText("合计: 0元");
      }else{
        chosemvh.hejiprice.setText("合计: "+ Constant.df00.format(sellprice*(cache.get("car")==null?0:cache.get("car")))+"元");
      }
    }else{
      shijishoujiaonpopwindow.setText(Constant.df00.format(getSellPrice())+"元/"+compute_unit.get(0).name);
      if(isgift){
        chosemvh.hejiprice.setText("合计: 0元");
      }else{
        if(cont.bigFlag){
          chosemvh.hejiprice.setText("合计: "+ Constant.df00.format(sellprice*(cache.get("car")==null?0:cache.get("car")))+"元");
        }else{
          // Outside bigFlag mode "car" counts smallest units, so the per-pack price is divided
          // first: 48 per pack, a changrate of 24 and "car" at 50 give 2 × 50 = 100.
          double small=sellprice/cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate;
          chosemvh.hejiprice.setText("合计: "+ Constant.df00.format(small*(cache.get("car")==null?0:cache.get("car")))+"元");
        }
      }
    }
  }
  /**
   * When checked, the per-pack price is divided by changrate; when unchecked, it is multiplied
   * back, for example 48 and 2 with a changrate of 24. Each result is rounded by formatting and
   * then parsed, so the stored value matches the displayed text.
   */
  public void ChangeSellPriceBySwitchCompatChange() {
    if(chosemvh.sc.isChecked()){
      sellprice=Double.parseDouble(Constant.df0000.format(sellprice/compute_unit.get(0).changrate));
      chosemvh.price.setText(Constant.df0000.format(getSellPrice()));
    }else{
      sellprice=Double.parseDouble(Constant.df00.format(sellprice*compute_unit.get(0).changrate));
      chosemvh.price.setText(Constant.df00.format(getSellPrice()));
    }
  }
  public double getSellPrice() {
    return sellprice;
  }

  public void setSellPrice(double sellprice) {
    this.sellprice=sellprice;
  }
  /**
   * Hides the activity's keypad as soon as the user starts dragging the list.
   */
  class RvScrollingListener extends RecyclerView.OnScrollListener{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if(RecyclerView.SCROLL_STATE_DRAGGING==newState){
        cont.popwindowjianpan.setVisibility(View.GONE);
      }
    }

  }
  /**
   * Caches the row's views; the minus buttons are looked up by the ids bigjian and smalljian.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    CheckBox isgift;
    TextView hejiprice,price,bigshuliang, bigshuliangtv, smallshuliangtv, smallshuliang,choose_unit,tvUnit;
    ImageButton bigplus,bigjianhao,smalljianhao,smallplus;
    LinearLayout bigshulianglayout,smallshulianglayout,linearUnit;
    SwitchCompat sc;
    TagFlowLayout flowLayout;
    public MyViewHolder(View itemView) {
      super(itemView);
      isgift=(CheckBox) itemView.findViewById(R.id.isgift);
      hejiprice=(TextView) itemView.findViewById(R.id.hejiprice);
      price=(TextView) itemView.findViewById(R.id.price);

      bigplus=(ImageButton) itemView.findViewById(R.id.bigplus);
      bigjianhao=(ImageButton) itemView.findViewById(R.id.bigjian);
      bigshuliang=(TextView) itemView.findViewById(R.id.bigshuliang);
      bigshuliangtv=(TextView) itemView.findViewById(R.id.bigshuliangtv);

      smallplus=(ImageButton) itemView.findViewById(R.id.smallplus);
      smalljianhao=(ImageButton) itemView.findViewById(R.id.smalljian);
      smallshuliang=(TextView) itemView.findViewById(R.id.smallshuliang);
      smallshuliangtv=(TextView) itemView.findViewById(R.id.smallshuliangtv);

      bigshulianglayout=(LinearLayout) itemView.findViewById(R.id.bigshulianglayout);
      smallshulianglayout=(LinearLayout) itemView.findViewById(R.id.smallshulianglayout);
      sc=(SwitchCompat) itemView.findViewById(R.id.switchbutton);
      flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
      choose_unit = (TextView) itemView.findViewById(R.id.chose_unit);
      tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
      linearUnit = (LinearLayout) itemView.findViewById(R.id.linearUnit);
    }

  }
  /**
   * Maps each tapped view to an input action for one row position.
   */
  class InputClickListener implements View.OnClickListener{
    public int position;
    public MyViewHolder mvh;

    public InputClickListener(int location,MyViewHolder mvh) {
      this.position=location;
      this.mvh=mvh;
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        // changeInputTv runs before biangengShuliang because, outside bigFlag mode, it sets
        // bianjishuliang, which decides whether the step is one pack or one smallest unit.
        case R.id.bigjian:
          isinputprice=false;
          choseposition=position;
          changeInputTv("big");
          biangengShuliang("-1", "single");
          break;
        case R.id.bigplus:
          isinputprice=false;
          choseposition=position;
          changeInputTv("big");
          biangengShuliang("1", "single");
          break;
        // Tapping a quantity field selects it for keypad input, shows the keypad and scrolls the
        // row to the top.
        case R.id.bigshuliang:
          isinputprice=false;
          choseposition=position;
          changeInputTv("big");
          cont.popwindowjianpan.setVisibility(View.VISIBLE);
          llm.scrollToPositionWithOffset(position, 0);
          break;
        case R.id.smalljian:
          isinputprice=false;
          choseposition=position;
          changeInputTv("small");
          biangengShuliang("-1", "single");
          break;
        case R.id.smallplus:
          isinputprice=false;
          choseposition=position;
          changeInputTv("small");
          biangengShuliang("1", "single");
          break;
        case R.id.smallshuliang:
          isinputprice=false;
          choseposition=position;
          changeInputTv("small");
          cont.popwindowjianpan.setVisibility(View.VISIBLE);
          llm.scrollToPositionWithOffset(position, 0);
          break;
        case R.id.price:
          // A gift's price cannot be edited; otherwise reinputprice makes the first key replace
          // the old price.
          if(chosemvh.isgift.isChecked()){
            Toast.makeText(cont, "当前商品是赠品", Toast.LENGTH_SHORT).show();
          }else{
            reinputprice=true;
            isinputprice=true;
            choseposition=position;
            changeInputTv("price");
            cont.popwindowjianpan.setVisibility(View.VISIBLE);
            llm.scrollToPositionWithOffset(position, 0);
          }
          break;
      }
    }
  }

}
