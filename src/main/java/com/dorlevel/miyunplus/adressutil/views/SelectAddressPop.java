package com.dorlevel.miyunplus.adressutil.views;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.miyunplus.adressutil.manager.AddressManager;
import com.dorlevel.miyunplus.adressutil.tool.StringUtils;
import com.dorlevel.miyunplus.sell.activity.AddKeHuActivity;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: province, then city, then district, then street, each chosen from a list. The
 * tabs on top show what is chosen so far; tapping one goes back to that level. Choosing a region
 * that has nothing under it ends the choice: submitDate then holds the chosen names joined
 * (without ALL), isLast tells whether the street chosen was ALL ("the whole district"), the
 * listener gets the four codes (the street code "" when the district has no streets) and the
 * dialog closes.
 */
public class SelectAddressPop extends DialogFragment {

    /**
     * True when the street chosen was AddressManager.ALL, whose name ends the joined address.
     */
    public boolean isLast = false;
    /**
     * The chosen region's full name, sent as the customer's region_name.
     */
    public String submitDate = "";

    private AddKeHuActivity.SelectAddresFinish selectAddresFinish;
    private AddressManager manager = AddressManager.newInstance();
    /**
     * Codes of province, city, district and street; null or "" where nothing is chosen.
     */
    private String[] codes = new String[4];
    private TextView[] tabs = new TextView[4];
    private int level = 0;
    private List<AddressManager.Region> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public void setSelectAddresFinish(AddKeHuActivity.SelectAddresFinish selectAddresFinish) {
        this.selectAddresFinish = selectAddresFinish;
    }

    /**
     * The region chosen before; the picker opens on it.
     */
    public void setAddress(String provinceCode, String cityCode, String areaCode, String townCode) {
        codes = new String[]{provinceCode, cityCode, areaCode, townCode};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity context = getActivity();
        getDialog().setTitle("选择区域");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Constant.dip2px(context, 10);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);

        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.dip2px(context, 300)));

        showLevel(keepValidCodes());
        return root;
    }

    /**
     * Keeps the given codes only as far as each lies under the one before, and returns the level
     * to open on: the deepest kept one, so its choice shows marked among its siblings.
     */
    private int keepValidCodes() {
        String parent = "0";
        int kept = 0;
        while (kept < codes.length && contains(manager.getList(parent), codes[kept])) {
            parent = codes[kept];
            kept++;
        }
        for (int i = kept; i < codes.length; i++) {
            codes[i] = null;
        }
        return kept == 0 ? 0 : kept - 1;
    }

    private boolean contains(List<AddressManager.Region> list, String code) {
        for (AddressManager.Region r : list) {
            if (r.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the regions of level lv (under the region chosen on the level above) and marks the one
     * chosen on it, if any.
     */
    private void showLevel(int lv) {
        level = lv;
        items = manager.getList(lv == 0 ? "0" : codes[lv - 1]);
        adapter.clear();
        listView.clearChoices();
        for (int i = 0; i < items.size(); i++) {
            adapter.add(items.get(i).name);
            if (items.get(i).code.equals(codes[lv])) {
                listView.setItemChecked(i, true);
            }
        }
        adapter.notifyDataSetChanged();

        // Tabs up to this level show the chosen names (this level's "请选择" until chosen);
        // deeper tabs are hidden.
        for (int i = 0; i < tabs.length; i++) {
            if (i < lv) {
                tabs[i].setText(manager.getName(codes[i]));
                tabs[i].setVisibility(View.VISIBLE);
            } else if (i == lv) {
                tabs[i].setText(StringUtils.isNoEmpty(codes[i]) ? manager.getName(codes[i]) : "请选择");
                tabs[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setVisibility(View.GONE);
            }
        }
    }

    private void choose(int position) {
        AddressManager.Region region = items.get(position);
        if (!region.code.equals(codes[level])) {
            codes[level] = region.code;
            for (int i = level + 1; i < codes.length; i++) {
                codes[i] = null;
            }
        }
        if (level < codes.length - 1 && manager.getList(region.code).size() > 0) {
            showLevel(level + 1);
        } else {
            finishSelect();
        }
    }

    private void finishSelect() {
        String townCode = codes[3] == null ? "" : codes[3];
        isLast = AddressManager.ALL.equals(manager.getName(townCode));
        String address = manager.getAddress(codes[0], codes[1], codes[2], townCode);
        submitDate = isLast ? address.substring(0, address.length() - AddressManager.ALL.length()) : address;
        selectAddresFinish.finish(codes[0], codes[1], codes[2], townCode);
        dismiss();
    }
}
