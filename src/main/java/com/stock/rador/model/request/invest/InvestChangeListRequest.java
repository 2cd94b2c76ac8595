/*
 * Builds a GET to /invest/change with the portfolio id, the offset and the device id. It parses
 * the whole reply into FundInvestChange and returns only that object's list of
 * FundInvestChangeInfo entries.
 */
package com.stock.rador.model.request.invest;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.fund.FundInvestChange;
import com.stock.rador.model.request.fund.FundInvestChange$FundInvestChangeInfo;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

import java.util.List;

/**
 * The position changes of one portfolio, newest first, 20 a page (FundInvestChange's envelope).
 */
public class InvestChangeListRequest extends BaseRequest<List<FundInvestChange$FundInvestChangeInfo>> {
    /**
     * Both fields are final and fixed at construction, so each page needs a new request object.
     */
    private final String id;
    private final int offset;

    public InvestChangeListRequest(String id, int offset) {
        this.id = id;
        this.offset = offset;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/invest/change").buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("device_id", Consts.DEVICE_ID).build();
        return new HttpGet(uri.toString());
    }

    @Override
    protected List<FundInvestChange$FundInvestChangeInfo> convertJsonStr(String json) throws JSONException {
        FundInvestChange change = new Gson().fromJson(json, FundInvestChange.class);
        // Gson returns null for an empty body, and this check turns that into a null result
        // instead of a NullPointerException. A reply with no list also gives null.
        return change == null ? null : change.list;
    }
}
