/*
 * Holds one ranking: its name and id, the rankingShowFiled and rankingFiledSuffix strings, and its
 * list of RankingStock entries. It is a plain holder with getters and setters and no checks.
 */
package com.stock.rador.model.request.selfstock;

import java.util.List;

public class Ranking {

    private String rankingName;
    private String rankingId;
    private String rankingShowFiled;
    private String rankingFiledSuffix;
    /**
     * setRankings stores the caller's list reference, so later changes to that list show through
     * getRankings.
     */
    private List<RankingStock> rankings;

    public String getRankingName() {
        return rankingName;
    }

    public void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }

    public String getRankingId() {
        return rankingId;
    }

    public void setRankingId(String rankingId) {
        this.rankingId = rankingId;
    }

    public String getRankingShowFiled() {
        return rankingShowFiled;
    }

    public void setRankingShowFiled(String rankingShowFiled) {
        this.rankingShowFiled = rankingShowFiled;
    }

    public String getRankingFiledSuffix() {
        return rankingFiledSuffix;
    }

    public void setRankingFiledSuffix(String rankingFiledSuffix) {
        this.rankingFiledSuffix = rankingFiledSuffix;
    }

    public List<RankingStock> getRankings() {
        return rankings;
    }

    public void setRankings(List<RankingStock> rankings) {
        this.rankings = rankings;
    }
}
