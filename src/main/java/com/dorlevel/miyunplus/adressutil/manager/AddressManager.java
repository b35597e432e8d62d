package com.dorlevel.miyunplus.adressutil.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions the address picker offers, four levels deep (province, city, district, street),
 * each region known by its code and its parent's code. The table is a small built-in sample;
 * a district's streets start with ALL, which stands for the whole district.
 */
public class AddressManager {

    /**
     * Name of the street entry that means "the whole district".
     */
    public static final String ALL = "全部";

    /**
     * {code, parent code, name}; provinces have parent "0".
     */
    private static final String[][] REGIONS = {
            {"110000", "0", "北京市"},
            {"110100", "110000", "市辖区"},
            {"110101", "110100", "东城区"},
            {"110101000", "110101", ALL},
            {"110101001", "110101", "东华门街道"},
            {"110101002", "110101", "景山街道"},
            {"110105", "110100", "朝阳区"},
            {"110105000", "110105", ALL},
            {"110105001", "110105", "建外街道"},
            {"110108", "110100", "海淀区"},
            {"110108000", "110108", ALL},
            {"110108001", "110108", "中关村街道"},
            {"330000", "0", "浙江省"},
            {"330100", "330000", "杭州市"},
            {"330102", "330100", "上城区"},
            {"330102000", "330102", ALL},
            {"330102001", "330102", "湖滨街道"},
            {"330102002", "330102", "清波街道"},
            {"330106", "330100", "西湖区"},
            {"330106000", "330106", ALL},
            {"330106001", "330106", "北山街道"},
            {"330106002", "330106", "西溪街道"},
            {"330106003", "330106", "灵隐街道"},
            {"330200", "330000", "宁波市"},
            {"330203", "330200", "海曙区"},
            {"330203000", "330203", ALL},
            {"330203001", "330203", "鼓楼街道"},
            {"320000", "0", "江苏省"},
            {"320100", "320000", "南京市"},
            {"320102", "320100", "玄武区"},
            {"320102000", "320102", ALL},
            {"320102001", "320102", "梅园新村街道"},
            {"320106", "320100", "鼓楼区"},
            {"320106000", "320106", ALL},
            {"320106001", "320106", "宁海路街道"},
            {"320500", "320000", "苏州市"},
            {"320508", "320500", "姑苏区"},
    };

    public static AddressManager newInstance() {
        return new AddressManager();
    }

    /**
     * The regions directly under parentCode ("0" for the provinces), in table order.
     */
    public List<Region> getList(String parentCode) {
        List<Region> list = new ArrayList<>();
        for (String[] r : REGIONS) {
            if (r[1].equals(parentCode)) {
                list.add(new Region(r[0], r[2]));
            }
        }
        return list;
    }

    /**
     * The region's name, or "" for a code that is not in the table.
     */
    public String getName(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equals(code)) {
                return r[2];
            }
        }
        return "";
    }

    /**
     * The names of province, city, district and street joined, e.g. "浙江省杭州市西湖区西溪街道".
     */
    public String getAddress(String provinceCode, String cityCode, String areaCode, String townCode) {
        return getAddress(provinceCode, cityCode, areaCode) + getName(townCode);
    }

    public String getAddress(String provinceCode, String cityCode, String areaCode) {
        return getName(provinceCode) + getName(cityCode) + getName(areaCode);
    }

    public static class Region {
        public String code;
        public String name;

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
