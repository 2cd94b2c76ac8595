/*
 * Groups a titled, typed list of FeedExpert entries with an integer threshold, all as public
 * fields with no accessors.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.home.FeedExpert;

import java.util.List;

@JsonBean
public class RecommendsInfo {
    public String title;
    public String type;
    public List<FeedExpert> feedExpertList;
    public int threshold;
}
