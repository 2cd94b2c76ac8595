/*
 * Holds a coin balance; CoinInfoRequest fills money and leaves code unset.
 */
package com.stock.rador.model.request.coin;

public class CoinInfo {
    public int money;
    public int code;


}
