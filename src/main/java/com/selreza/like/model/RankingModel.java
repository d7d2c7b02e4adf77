/*
 * Holds a notice string and a list of nested Ranking entries. Each Ranking bundles one user's
 * identity fields with issue counts, reward and rank, all set at once through its constructor.
 */
package com.selreza.like.model;

import java.util.List;

public class RankingModel {


    public String notice;
    public List<Ranking> rank;


    /**
     * Static nested, so entries can be built without an outer RankingModel instance; it has its
     * own notice field, separate from the outer one.
     */
    public static class Ranking {
        public String notice;
        public String user_id;
        public String user_name;
        public String head_img_path;
        public long user_no;
        public long issue_num_done;
        public String issue_reward;
        public long issue_rank;
        public boolean is_vip;

        /**
         * Takes every field in declaration order; user_no, issue_num_done and issue_rank are longs
         * while issue_reward stays a String.
         */
        public Ranking(String notice, String user_id, String user_name, String head_img_path, long user_no, long issue_num_done, String issue_reward, long issue_rank, boolean is_vip) {
            this.notice = notice;
            this.user_id = user_id;
            this.user_name = user_name;
            this.head_img_path = head_img_path;
            this.user_no = user_no;
            this.issue_num_done = issue_num_done;
            this.issue_reward = issue_reward;
            this.issue_rank = issue_rank;
            this.is_vip = is_vip;
        }
    }
}
