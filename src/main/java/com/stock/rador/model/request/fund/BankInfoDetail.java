/*
 * Describes one bank card record as public String fields, including per-transaction and daily
 * quota values and timestamps, all kept as text so callers parse any numbers or dates themselves.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class BankInfoDetail {
    public String bankName;
    public String bankNo;
    public String card;
    public String userId;
    public String channel;
    public String channelName;
    public String bankBranch;
    public String logo;
    public String quotaPer;
    public String quotaDaily;
    public String credential;
    public String id;
    public String updatedAt;
    public String createdAt;
}
