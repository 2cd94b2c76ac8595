/*
 * Maps a domain lookup result to an ip, a long ttl and a URL.
 */
package com.stock.rador.model.request.dns;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class DomainModel implements Serializable{
    public String ip;
    public long ttl;
    public String URL;
}
