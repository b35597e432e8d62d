package com.dorlevel.miyunplus.activity.sort;

import java.util.ArrayList;

/**
 * Reply of statistics/rankView: the ranking, best first.
 */
public class SortListPojo {
    private ArrayList<RankingList> dataList = new ArrayList<>();

    public ArrayList<RankingList> getDataList() {
        return dataList;
    }

    /**
     * One salesman's place: rank (1 is best), name and the total counted for the period.
     */
    public static class RankingList {
        private int rank;
        private String userName;
        private int totalNum;

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }
}
